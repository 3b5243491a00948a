package app.bratavio;

import static com.google.android.exoplayer2.util.Assertions.checkArgument;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ForwardingExtractorInput;

/** An {@link ExtractorInput} that offsets position retrieval by a given value. */
public final class OffsetExtractorInput extends ForwardingExtractorInput {

  private final long streamOffset;

  /** Reports positions of {@code input} relative to {@code streamOffset}. */
  public OffsetExtractorInput(ExtractorInput input, long streamOffset) {
    super(input);
    // The wrapped input must already be at or past the offset, so relative positions start at zero
    // or above.
    checkArgument(input.getPosition() >= streamOffset);
    this.streamOffset = streamOffset;
  }

  @Override
  public long getPosition() {
    // For example, with an offset of 1000, an underlying position of 1040 reports 40.
    return super.getPosition() - streamOffset;
  }

  @Override
  public long getLength() {
    return super.getLength() - streamOffset;
  }

  @Override
  public long getPeekPosition() {
    return super.getPeekPosition() - streamOffset;
  }
}
