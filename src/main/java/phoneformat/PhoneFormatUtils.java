/*
 * Static helpers for phone formatting: a new GroupingFormatter on every call, and a check that
 * accepts only the ASCII digits '0' to '9'.
 */
package phoneformat;

/**
 * Helpers for {@link PhoneTextWatcher}.
 */
public final class PhoneFormatUtils {

    public static GroupingFormatter createFormatter() {
        return new GroupingFormatter();
    }

    /**
     * Whether the character is one the formatter keeps: a digit of the phone number.
     */
    public static boolean isSpecialChar(char c) {
        return c >= '0' && c <= '9';
    }
}
