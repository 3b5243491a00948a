/*
 * Holds a shared DialogColor and a theme int as static state. getDialogColor recreates the color
 * object if the field has been set to null. theme starts at 0.
 */
package app.picker;

import com.github.gzuliyujiang.dialog.DialogColor;

public final class PickerColors {
  public static DialogColor dialogColor = new DialogColor();
  public static int theme;

  public static DialogColor getDialogColor() {
    if (dialogColor == null) {
      dialogColor = new DialogColor();
    }
    return dialogColor;
  }

  public static int getTheme() {
    return theme;
  }

  public static void setTheme(int theme) {
    PickerColors.theme = theme;
  }

}
