// Stand-in for AndroidPicker's DialogConfig (com.github.gzuliyujiang.dialog): the process-wide dialog style.
package com.github.gzuliyujiang.dialog;

public class DialogConfig {
    /**
     * The style is only stored: ModalDialog here builds one header layout whatever it holds,
     * unlike AndroidPicker, which chooses the layout by this style.
     */
    private static int dialogStyle;

    public static int getDialogStyle() {
        return dialogStyle;
    }

    public static void setDialogStyle(int style) {
        dialogStyle = style;
    }
}
