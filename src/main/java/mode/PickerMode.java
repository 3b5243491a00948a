/*
 * Defines a fixed ladder of picker modes, each an index with a flag, and the moves between them.
 * next() steps an unflagged mode to the array entry after it. previous() steps a flagged mode back
 * to an unflagged one. covers() orders modes by index and breaks ties with the flag.
 */
package mode;

public class PickerMode {

    public static final PickerMode VARIANT_0 = new PickerMode(0, false);
    public static final PickerMode VARIANT_1 = new PickerMode(1, true);
    public static final PickerMode VARIANT_2 = new PickerMode(2, false);
    public static final PickerMode VARIANT_3 = new PickerMode(3, true);
    public static final PickerMode VARIANT_4 = new PickerMode(4, false);
    public static final PickerMode VARIANT_5 = new PickerMode(5, true);
    public static final PickerMode VARIANT_6 = new PickerMode(6, false);
    public static final PickerMode VARIANT_7 = new PickerMode(7, true);
    public static final PickerMode VARIANT_8 = new PickerMode(8, false);
    public static final PickerMode VARIANT_9 = new PickerMode(9, true);
    public static final PickerMode VARIANT_10 = new PickerMode(10, false);
    /**
     * Shares index 10 with VARIANT_10 but is flagged, so it is the step next() takes from
     * VARIANT_10 through VARIANTS[11].
     */
    public static final PickerMode VARIANT_11 = new PickerMode(10, true);

    /**
     * Array position equals index for entries 0 to 10, and position 11 holds VARIANT_11; next()
     * and previous() look modes up here by index.
     */
    public static final PickerMode[] VARIANTS = {
            VARIANT_0, VARIANT_1, VARIANT_2, VARIANT_3, VARIANT_4, VARIANT_5, VARIANT_6, VARIANT_7,
            VARIANT_8, VARIANT_9, VARIANT_10, VARIANT_11
    };

    public final int index;

    public final boolean flag;

    public PickerMode(int index, boolean flag) {
        this.index = index;
        this.flag = flag;
    }

    /**
     * True when this mode has a lower index, or the same index and this mode is unflagged or is
     * VARIANT_9 itself by identity. For example, VARIANT_10 covers VARIANT_11, but VARIANT_11 does
     * not cover VARIANT_10, and a separately built (9, true) instance gets no tie exception.
     */
    public boolean covers(PickerMode other) {
        return index < other.index ||
                ((!flag || VARIANT_9 == this) && index == other.index);
    }

    /**
     * Flagged modes return themselves, while unflagged ones return VARIANTS[index + 1], so an
     * unflagged index must be at most 10.
     */
    public PickerMode next() {
        if (!flag) {
            return VARIANTS[index + 1];
        }
        return this;
    }

    /**
     * 回退到上一个 flag 为 false 的值，否则返回 VARIANT_0
     */
    public PickerMode previous() {
        // For example, VARIANT_11 looks up VARIANTS[9], which is VARIANT_9 and flagged, so
        // VARIANT_0 is returned; VARIANT_3 gives VARIANT_2.
        if (flag) {
            final PickerMode mode = VARIANTS[index - 1];
            if (!mode.flag) {
                return mode;
            }
            return VARIANT_0;
        }
        return this;
    }
}
