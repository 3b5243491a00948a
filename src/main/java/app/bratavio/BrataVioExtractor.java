/*
 * Reads a JPEG motion photo one segment at a time, takes the embedded video's byte offset from XMP
 * metadata in an APP1 segment, then hands the bytes from that offset to an Mp4Extractor. read() is
 * a state machine driven by the state field: for each segment it reads the marker, then the
 * length, then the data, until start-of-scan; it then seeks to videoStartOffset, sniffs for MP4
 * and forwards reads. OffsetExtractorInput makes the MP4 extractor see positions starting at zero.
 * OffsetExtractorOutput and the seek adjustment in read() turn its positions back into file
 * positions. With no metadata or no MP4 it emits a metadata-only track and an unseekable seek map,
 * then ends. init() must come before read(), because output is dereferenced through checkNotNull.
 */
package app.bratavio;

import static com.google.android.exoplayer2.util.Assertions.checkNotNull;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.mp4.MotionPhotoMetadata;

import java.io.IOException;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.util.ParsableByteArray;

/** Extracts data from motion photos. */
public final class BrataVioExtractor implements Extractor {

  private static final int JPEG_SOI_MARKER = 0xFFD8;
  private static final int JPEG_EOI_MARKER = 0xFFD9;
  private static final int JPEG_APP0_MARKER = 0xFFE0;
  private static final int JPEG_APP1_MARKER = 0xFFE1;
  private static final int JPEG_START_OF_STREAM_MARKER = 0xFFDA;
  /**
   * Checked in sniff together with the two zero bytes that follow it.
   */
  private static final int EXIF_HEADER_VALUE = 0x45_78_69_66; // "Exif" in ASCII.

  private static final int SECTION_READING_MARKER = 0;
  private static final int SECTION_READING_LENGTH = 1;
  private static final int SECTION_READING_DATA = 2;
  private static final int SECTION_APP_1 = 4;
  private static final int SECTION_VIDEO = 5;
  private static final int SECTION_END = 6;

  private static final int RESULT_CONTINUE = 0;
  private static final int RESULT_SEEK = 1;
  private static final int RESULT_END_OF_INPUT = -1;

  /**
   * Scratch buffer shared by every marker and length read; each user resets it to the size it
   * needs.
   */
  public final ParsableByteArray scratch;

  @Nullable
  public Mp4Extractor mp4Extractor;
  public ExtractorOutput output;

  /**
   * -1 means no video offset is known; the start-of-scan branch of readSegmentHeader tests for it.
   */
  public long videoStartOffset;
  /**
   * Last marker read, which readApp1Segment uses to tell APP1 payloads from others.
   */
  public int marker;
  /**
   * Payload bytes only, with the two bytes of the length field already subtracted.
   */
  public int segmentLength;
  @Nullable
  public MotionPhotoMetadata motionMetadata;
  public int state;
  /**
   * Cached wrapper, rebuilt whenever read() is handed a different ExtractorInput instance.
   */
  public OffsetExtractorInput offsetInput;
  public ExtractorInput input;

  /** Creates a new extractor for unpacking Motion Photos. */
  public BrataVioExtractor() {
    // Six bytes fit the four-byte Exif tag plus the two bytes after it checked in sniff.
    scratch = new ParsableByteArray(6);
    videoStartOffset = -1;
  }

  /**
   * Returns the {@link MotionPhotoMetadata} parsed from the given XMP data, or {@code null} if the
   * length is unknown or the data doesn't describe a motion photo.
   */
  @Nullable
  public static MotionPhotoMetadata readBrataVioMetadata(String xmpString, long fileLengthBytes)
      throws IOException {
    // Metadata offsets are computed backwards from the end of the file, so an unknown length (-1)
    // gives no result.
    if (fileLengthBytes == -1L) {
      return null;
    }
    @Nullable BrataVioIndex container = XmpParser.parse(xmpString);
    if (container == null) {
      return null;
    } else {
      return container.buildMetadata(fileLengthBytes);
    }
  }

  @Override
  public boolean sniff(ExtractorInput extractorInput) throws IOException {
    int firstMarker = readMarker(extractorInput);
    if (firstMarker != JPEG_SOI_MARKER) {
      return false;
    }
    // readMarker only peeks, so each call looks at the next two bytes after the previous peek.
    marker = readMarker(extractorInput);
    if (marker == JPEG_APP0_MARKER) {
      // Skip an APP0 segment that may come right after the SOI marker.
      skipSegment(extractorInput);
      marker = readMarker(extractorInput);
    }
    if (marker != JPEG_APP1_MARKER) {
      return false;
    }
    // Skip the segment length.
    extractorInput.advancePeekPosition(2);
    scratch.reset(6);
    extractorInput.peekFully(scratch.getData(), 0, 6);
    // Accepts only an APP1 segment whose payload starts with the Exif tag followed by two zero
    // bytes.
    return scratch.readUnsignedInt() == EXIF_HEADER_VALUE && (scratch.readUnsignedShort() == 0);
  }

  public final void skipSegment(ExtractorInput input) throws IOException {
    scratch.reset(2);
    input.peekFully(scratch.getData(), 0, 2);
    // The length field counts its own two bytes; for example, a length of 16 skips 14 more bytes
    // after the field.
    input.advancePeekPosition(scratch.readUnsignedShort() - 2);
  }

  @Override
  public void init(ExtractorOutput output) {
    this.output = output;
  }

  @Override
  public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
    // Each call performs one step and returns RESULT_CONTINUE, so the caller keeps calling until a
    // seek or end result.
    switch (state) {
      case SECTION_READING_MARKER:
        readSegmentHeader(input);
        return RESULT_CONTINUE;
      case SECTION_READING_LENGTH:
        readSegmentLength(input);
        return RESULT_CONTINUE;
      case SECTION_READING_DATA:
        readApp1Segment(input);
        return RESULT_CONTINUE;
      case SECTION_APP_1:
        // Requests a seek and stays in this state, so the next call arrives at videoStartOffset
        // and reaches detectMp4Start.
        if (input.getPosition() != videoStartOffset) {
          seekPosition.position = videoStartOffset;
          return RESULT_SEEK;
        }
        detectMp4Start(input);
        return RESULT_CONTINUE;
      case SECTION_VIDEO:
        if (offsetInput == null || input != this.input) {
          this.input = input;
          offsetInput = new OffsetExtractorInput(input, videoStartOffset);
        }
        int extractorReturnCode =
            checkNotNull(mp4Extractor).read(offsetInput, seekPosition);
        // The MP4 extractor computes seek positions relative to the video start; for example,
        // offset 50000 and a requested 1200 become file position 51200.
        if (extractorReturnCode == RESULT_SEEK) {
          seekPosition.position += videoStartOffset;
        }
        return extractorReturnCode;
      case SECTION_END:
        return RESULT_END_OF_INPUT;
      default:
        throw new IllegalStateException();
    }
  }

  @Override
  public void seek(long position, long timeUs) {
    // A seek to 0 restarts marker parsing from the top and drops the MP4 extractor; other
    // positions are forwarded only while video is being extracted.
    if (position == 0) {
      // Reset, and let state determine responsibility for seeking the sub-extractor.
      state = SECTION_READING_MARKER;
      mp4Extractor = null;
    } else if (state == SECTION_VIDEO) {
      checkNotNull(mp4Extractor).seek(position, timeUs);
    }
  }

  @Override
  public void release() {
    if (mp4Extractor != null) {
      mp4Extractor.release();
    }
  }

  public final int readMarker(ExtractorInput extractorInput) throws IOException {
    scratch.reset(2);
    extractorInput.peekFully(scratch.getData(), 0, 2);
    return scratch.readUnsignedShort();
  }

  public final void readSegmentHeader(ExtractorInput extractorInput) throws IOException {
    scratch.reset(2);
    extractorInput.readFully(scratch.getData(), 0, 2);
    marker = scratch.readUnsignedShort();

    if (marker == JPEG_START_OF_STREAM_MARKER) {
      if (videoStartOffset != -1L) {
        state = SECTION_APP_1;
      } else {
        finishWithoutVideo();
      }
    } else if ((marker < 0xFFD0 || marker > JPEG_EOI_MARKER) &&
               marker != 0xFF01 /* TEM */) {
      state = SECTION_READING_LENGTH;
    }
  }

  public final void readApp1Segment(ExtractorInput extractorInput) throws IOException {
    if (marker == JPEG_APP1_MARKER) {
      ParsableByteArray payload = new ParsableByteArray(segmentLength);
      extractorInput.readFully(payload.getData(), 0, segmentLength);
      // The XMP namespace is a null-terminated prefix, and the XMP packet is the null-terminated
      // string that follows it.
      if (motionMetadata == null && "http://ns.adobe.com/xap/1.0/".equals(payload.readNullTerminatedString())) {
        @Nullable String xmpString = payload.readNullTerminatedString();
        if (xmpString != null) {
          // This may be -1 when the length is unknown, in which case readBrataVioMetadata returns
          // null.
          long inputLength = extractorInput.getLength();
          motionMetadata = readBrataVioMetadata(xmpString, inputLength);
          if (motionMetadata != null) {
            videoStartOffset = motionMetadata.videoStartPosition;
          }
        }
      }
    } else {
      extractorInput.skipFully(segmentLength);
    }

    // Reset for the next segment.
    state = SECTION_READING_MARKER;
  }

  public final void readSegmentLength(ExtractorInput extractorInput) throws IOException {
    scratch.reset(2);
    extractorInput.readFully(scratch.getData(), 0, 2);
    // For example, a length field of 0x0010 leaves 14 payload bytes.
    segmentLength = scratch.readUnsignedShort() - 2;
    state = SECTION_READING_DATA;
  }

  public final void detectMp4Start(ExtractorInput extractorInput) throws IOException {
    // End of input is allowed here, so a false result means the file stops exactly at the video
    // offset.
    if (!extractorInput.peekFully(scratch.getData(), 0, 1, true)) {
      // The file ended with no video section.
      finishWithoutVideo();
      return;
    }
    // Rewinds the peek so the MP4 sniff starts at videoStartOffset.
    extractorInput.resetPeekPosition();
    if (mp4Extractor == null) {
      mp4Extractor = new Mp4Extractor();
    }
    // The input is now at videoStartOffset, which satisfies the wrapper's check that position >=
    // offset.
    offsetInput = new OffsetExtractorInput(extractorInput, videoStartOffset);
    if (mp4Extractor.sniff(offsetInput)) {
      // The MP4 extractor is initialised only after a successful sniff, and its seek maps are
      // shifted by the video offset.
      mp4Extractor.init(new OffsetExtractorOutput(videoStartOffset, checkNotNull(output)));
      startVideoExtraction();
    } else {
      // The video section isn't an MP4 stream; treat it like end of input.
      finishWithoutVideo();
    }
  }

  /**
   * Called with no arguments, so the track's Metadata has no entries.
   */
  public final void finishWithoutVideo() {
    outputMetadata();
    checkNotNull(output).endTracks();
    // The duration passed is ExoPlayer's unset-time constant.
    output.seekMap(new SeekMap.Unseekable(-9223372036854775807L));
    state = SECTION_END;
  }

  public final void startVideoExtraction() {
    // motionMetadata is non-null here because videoStartOffset is set only together with non-null
    // metadata.
    outputMetadata(checkNotNull(motionMetadata));
    state = SECTION_VIDEO;
  }

  public final void outputMetadata(Metadata.Entry... entries) {
    // Every path writes its metadata as the format of the same fixed track id.
    checkNotNull(output)
        .track(/* id= */ 1024, /* type= */ 4)
        .format(new Format.Builder().setMetadata(new Metadata(entries)).build());
  }
}
