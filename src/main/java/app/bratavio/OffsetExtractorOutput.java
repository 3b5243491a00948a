/*
 * Wraps an ExtractorOutput: tracks and endTracks pass straight through, but every seek map is
 * wrapped so that each seek point's byte position gains offset. Timestamps, seekability and
 * duration are unchanged. This lets an extractor that sees positions from zero report seek
 * positions in the enclosing file.
 */
package app.bratavio;

import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekPoint;
import com.google.android.exoplayer2.extractor.TrackOutput;

/** An implementation of {@link ExtractorOutput} that produces seek maps with offset positions. */
public final class OffsetExtractorOutput implements ExtractorOutput {

  private final ExtractorOutput output;
  private final long offset;

  /** Creates a proxy for {@code output} that offsets seek positions. */
  public OffsetExtractorOutput(long offset, ExtractorOutput output) {
    this.offset = offset;
    this.output = output;
  }

  @Override
  public void endTracks() {
    output.endTracks();
  }

  @Override
  public TrackOutput track(int id, int type) {
    return output.track(id, type);
  }

  @Override
  public void seekMap(SeekMap seekMap) {
    output.seekMap(
        new SeekMap() {
          @Override
          public SeekMap.SeekPoints getSeekPoints(long timeUs) {
            SeekMap.SeekPoints originalSeekPoints = seekMap.getSeekPoints(timeUs);
            // Both points are shifted; for example, with offset 50000, points at 1200 and 3400
            // become 51200 and 53400.
            return new SeekMap.SeekPoints(
                new SeekPoint(originalSeekPoints.first.timeUs, originalSeekPoints.first.position + offset),
                new SeekPoint(originalSeekPoints.second.timeUs, originalSeekPoints.second.position + offset));
          }

          @Override
          public boolean isSeekable() {
            return seekMap.isSeekable();
          }

          @Override
          public long getDurationUs() {
            return seekMap.getDurationUs();
          }
        });
  }
}
