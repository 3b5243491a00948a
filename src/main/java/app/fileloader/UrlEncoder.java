package app.fileloader;

import logging.Logger2;

public class UrlEncoder {
    public static String encode(String value) {
        return encodeWithExtraChars(value, (String) null);
    }

    /**
     * Percent-encodes every run of reserved characters as UTF-8 bytes. For example "a b" becomes
     * "a%20b" and "é" becomes "%C3%A9". Returns the same instance when nothing needs encoding, and
     * null for null.
     */
    public static String encodeWithExtraChars(String value, String extraUnreservedChars) {
        if (value == null) {
            return null;
        } else {
            StringBuilder builder = null;
            int length = value.length();
            int pos = 0;

            while (pos < length) {
                int unreservedPos;
                for (unreservedPos = pos; unreservedPos < length; ++unreservedPos) {
                    char ch = value.charAt(unreservedPos);
                    if (!isUnreserved(ch, extraUnreservedChars)) {
                        break;
                    }
                }

                if (unreservedPos == length) {
                    if (pos == 0) {
                        return value;
                    }

                    // The builder is non-null here because pos > 0 only after an earlier pass
                    // created it.
                    builder.append(value, pos, length);
                    return builder.toString();
                }

                if (builder == null) {
                    builder = new StringBuilder();
                }

                if (unreservedPos > pos) {
                    builder.append(value, pos, unreservedPos);
                }

                for (pos = unreservedPos + 1; pos < length; ++pos) {
                    char ch = value.charAt(pos);
                    if (isUnreserved(ch, extraUnreservedChars)) {
                        break;
                    }
                }

                String reservedPart = value.substring(unreservedPos, pos);

                try {
                    byte[] bytes = reservedPart.getBytes("UTF-8");

                    for (byte byteValue : bytes) {
                        builder.append('%');
                        // Masking before shifting keeps negative bytes from sign-extending. The
                        // byte 0xC3 (-61) masks to 192, and 192 >> 4 = 12 gives 'C'.
                        char upperHex = HEX_DIGITS[(byteValue & 240) >> 4];
                        builder.append(upperHex);
                        char lowerHex = HEX_DIGITS[byteValue & 15];
                        builder.append(lowerHex);
                    }
                } catch (Exception exception) {
                    Logger2.logError(exception);
                }
            }

            return builder != null ? builder.toString() : value;
        }
    }

    /**
     * Letters, digits and _-!.~'()* pass through. extraUnreservedChars may be null.
     */
    public static boolean isUnreserved(char ch, String extraUnreservedChars) {
        return ch >= 'A' && ch <= 'Z'
                || ch >= 'a' && ch <= 'z'
                || ch >= '0' && ch <= '9'
                || "_-!.~'()*".indexOf(ch) != -1
                || extraUnreservedChars != null && extraUnreservedChars.indexOf(ch) != -1;
    }

    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
}
