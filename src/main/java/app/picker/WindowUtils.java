/*
 * Sets the display cutout mode on window layout params. This field exists only from Android API
 * level 28.
 */
package app.picker;

import android.view.WindowManager;

public final class WindowUtils {
  public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams attributes, int mode) {
    attributes.layoutInDisplayCutoutMode = mode;
  }
}
