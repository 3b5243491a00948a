/*
 * Defines five fixed picker styles, each an index with visible and enabled switches; STYLES keeps
 * them in index order, so STYLES[i].index equals i.
 */
package mode;

public class PickerStyle {

    public static final PickerStyle STYLE_0 = new PickerStyle(0, true, false);
    /**
     * This is the only style whose enabled switch is true.
     */
    @Deprecated
    public static final PickerStyle STYLE_1 = new PickerStyle(1, true, true);
    public static final PickerStyle STYLE_2 = new PickerStyle(2, false, false);
    public static final PickerStyle STYLE_3 = new PickerStyle(3, true, false);
    public static final PickerStyle STYLE_4 = new PickerStyle(4, true, false);

    public static final PickerStyle[] STYLES = {
            STYLE_0, STYLE_1, STYLE_2, STYLE_3, STYLE_4
    };

    public final int index;

    public final boolean visible;

    public final boolean enabled;

    public PickerStyle(int index, boolean visible, boolean enabled) {
        this.index = index;
        this.visible = visible;
        this.enabled = enabled;
    }
}
