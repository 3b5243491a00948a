package video;

import androidx.annotation.Nullable;

/** Represents the width, height, and rotation degree of a video frame. */
public final class FrameSize {

  /** A frame size with all values zero. */
  public static final FrameSize NONE = new FrameSize(0, 0,  0);

  /**
   * The width of the frame.
   */
  public final int width;
  /**
   * The height of the frame.
   */
  public final int height;
  /**
   * The frame rotation degree.
   */
  public final int unappliedRotationDegrees;


  /**
   * Creates a frame size with the specified {@link #width}, {@link #height}, and {@link
   * #unappliedRotationDegrees}.
   *
   * @param width The width of the frame.
   * @param height The height of the frame.
   * @param unappliedRotationDegrees The rotation of the frame, in degrees.
   */
  public FrameSize(int width, int height, int unappliedRotationDegrees) {
    // No checks are made here. Zero and negative values are accepted, and NONE uses all zeros.
    this.width = width;
    this.height = height;
    this.unappliedRotationDegrees = unappliedRotationDegrees;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof FrameSize)) {
      return false;
    }
    FrameSize other = (FrameSize) obj;
    // Rotation is part of equality, so 640x480 at 0 degrees differs from 640x480 at 90 degrees.
    return width == other.width
        && height == other.height
        && unappliedRotationDegrees == other.unappliedRotationDegrees;
  }

  @Override
  public int hashCode() {
    // Uses the same three fields as equals. For NONE: 17*31 = 527, 527*31 = 16337, 16337*31 =
    // 506447.
    int result = 17;
    result = 31 * result + width;
    result = 31 * result + height;
    result = 31 * result + unappliedRotationDegrees;
    return result;
  }
}
