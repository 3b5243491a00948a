package phoneformat;

/**
 * Groups characters as 3-4-4 with a separator, e.g. "13812345678" becomes "138 1234 5678".
 */
public class GroupingFormatter {
    public static char defaultSeparator = ' ';

    public final StringBuilder buffer;
    public char separator;

    public GroupingFormatter() {
        buffer = new StringBuilder();
        // This copies the static default, so later changes to defaultSeparator only affect
        // formatters created afterwards.
        separator = defaultSeparator;
    }

    public char getSeparator() {
        return separator;
    }

    /**
     * Append a character to the standard phone number.
     *
     * @param c the digit to append
     * @return the formatted phone number
     */
    public String append(char c) {
        buffer.append(c);

        String phoneNumber = buffer.toString();
        String formattedNumber = formatWithSeparators(phoneNumber);

        // Formatting gives an empty string only when every buffered character is a separator. In
        // that case the raw buffer is returned.
        return formattedNumber.length() > 0 ? formattedNumber : phoneNumber;
    }

    /**
     * Add the separators to the string.
     * Take the current separator.
     *
     * @param numbers should be standard phone number with no formatting applied
     * @return phone number with separators applied
     */
    public final String formatWithSeparators(String numbers) {
        StringBuilder sb = new StringBuilder();

        if (!numbers.isEmpty()) {
            for(int i = 0; i < numbers.length(); i++) {
                // characters at positions 3 and 8 are always kept, even if they are separators
                if (i == 3 || i == 8 || numbers.charAt(i) != separator) {
                    sb.append(numbers.charAt(i));
                    // Reaching length 4 or 9 means the new character starts a group. The separator
                    // goes before it unless that character already is one.
                    if (sb.length() == 4 || sb.length() == 9) {
                        if (sb.charAt(sb.length() - 1) != separator) {
                            sb.insert(sb.length() - 1, separator);
                        }
                    }
                }
            }
        }
        return sb.toString();
    }

    public void clear() {
        buffer.setLength(0);
    }

    public void setSeparator(char separator) {
        this.separator = separator;
    }
}
