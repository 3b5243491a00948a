/*
 * Debug logging under the "AndroidPicker" tag, off until enabled is set to true. While off,
 * o.toString() is never called.
 */
package app.picker;

import android.util.Log;

import androidx.annotation.NonNull;

public final class PickerLog {
  public static boolean enabled = false;

  public static void log(@NonNull Object o) {
    if (!enabled) {
      return;
    }
    Log.d("AndroidPicker", o.toString());
  }
}
