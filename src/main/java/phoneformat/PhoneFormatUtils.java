package phoneformat;

/**
 * What the phone watcher formats with: a 3-4-4 grouping formatter, and the test for the
 * characters a phone number keeps (its digits; everything else counts as a separator).
 */
public class PhoneFormatUtils {
    public static GroupingFormatter createFormatter() {
        return new GroupingFormatter();
    }

    public static boolean isSpecialChar(char c) {
        return c >= '0' && c <= '9';
    }
}
