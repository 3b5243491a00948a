package app.bratavio;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.mp4.MotionPhotoMetadata;

import java.util.List;

/**
 * Index of the items embedded in a motion photo.
 */
public final class BrataVioIndex {

  /** A mapping from the declared mimetype and name for an embedded file, to its start and length. */
  public static final class Entry {

    /** The mimetype of the file. */
    public final String mimeType;
    public final String name;
    public final long start;
    public final long length;

    public Entry(String mimeType, String name, long start, long length) {
      this.mimeType = mimeType;
      this.name = name;
      this.start = start;
      this.length = length;
    }
  }

  public final long photoOffset;

  /** The index of composite media items that may have been embedded. */
  public final List<Entry> entries;

  public BrataVioIndex(long photoOffset, List<Entry> entries) {
    this.photoOffset = photoOffset;
    this.entries = entries;
  }

  /**
   * Builds motion photo metadata using the current state stored in this container. If there's not
   * enough information to correctly construct the metadata, this method returns {@code null}.
   *
   * @param fileLengthBytes The length of the file containing the motion photo.
   * @return The assembled metadata, or {@code null} if not enough information was found.
   */
  @Nullable
  public MotionPhotoMetadata buildMetadata(long fileLengthBytes) {
    // At least a photo and one embedded item are needed.
    if (entries.size() < 2) {
      return null;
    }
    long photoSize = -1L;
    long photoStart = -1L;
    long videoSize = -1L;
    long videoStart = -1L;

    // Entries are walked backwards from the end of the file.
    boolean firstEntrySkiped = false;
    // Example: for a 1000-byte file whose last entry is video/mp4 with start 300, the video spans
    // 700–1000. A first entry with length 0 makes the photo span 0–700.
    long boxStart = fileLengthBytes;
    for (int i = entries.size() - 1; i >= 0; i--) {
      Entry entry = entries.get(i);
      // The flag stays set until a non-empty box is found, so an empty video box passes the video
      // role to the next earlier box.
      firstEntrySkiped |= "video/mp4".equals(entry.mimeType);
      // boxStart/boxStop identify the [start-stop) offsets of this mpf entry.
      long boxStop = boxStart;
      if (i == 0) {
        boxStop -= entry.length;
        boxStart = 0;
      } else {
        boxStart -= entry.start;
      }
      if (firstEntrySkiped && boxStart != boxStop) {
        videoSize = boxStop - boxStart;
        videoStart = boxStart;
        firstEntrySkiped = false;
      }
      if (i == 0) {
        photoStart = boxStart;
        // boxStart is 0 here, so boxStop is also the size.
        photoSize = boxStop;
      }
    }
    // -1 marks a part that was never found.
    if (videoSize == -1L
        || videoStart == -1L
        || photoSize == -1L
        || photoStart == -1L) {
      return null;
    }
    return new MotionPhotoMetadata(photoStart, photoSize, photoOffset, videoStart, videoSize);
  }
}
