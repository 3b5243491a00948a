// Stand-in for AndroidPicker's DialogColor (com.github.gzuliyujiang.dialog): colours of the picker dialogs.
package com.github.gzuliyujiang.dialog;

public class DialogColor {
    public int contentBackgroundColor = 0xFFFFFFFF;
    public int cancelTextColor = 0xFF666666;
    public int okTextColor = 0xFF2A74FE;
    public int titleTextColor = 0xFF333333;
    public int topLineColor = 0xFFDDDDDD;
}
