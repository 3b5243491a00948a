/*
 * Converts MAC addresses between a long that holds 48 bits and colon-separated hex text.
 */
package app.util;

public class MacAddressUtils {
    /** 格式化mac地址
     * mac地址用long表示只占用低48位
     */
    public static String formatMac(long mac) {
        String ret = null;

        // Values outside 0 to 0xFFFFFFFFFFFF return null. Example: 0x001A2B3C4D5E becomes
        // "00:1a:2b:3c:4d:5e", in lowercase.
        if (mac >= 0 && mac <= 0x0000ffffffffffffL) {
            byte[] bytes = CodecUtils.longToBytes(mac, 6, true);
            ret = CodecUtils.bytesToHex(bytes, null, ":");
        }

        return ret;
    }

    public static long parseMac(String mac) {
        if (mac == null || mac.length() == 0) {
            return 0L;
        }

        long data = 0L;
        int bitOffset = 0;

        // Reads from the last character backwards and places each hex digit 4 bits higher than the
        // one before. ':' and '|' are skipped; any other non-hex character returns 0.
        for (int i = mac.length() - 1; i >= 0; --i) {
            char value = mac.charAt(i);
            long half = 0;

            if ((value >= '0') && (value <= '9')) {
                half = value - '0' + 0x0;
            } else if ((value >= 'a') && (value <= 'f')) {
                half = value - 'a' + 0xa;
            } else if ((value >= 'A') && (value <= 'F')) {
                half = value - 'A' + 0xa;
            } else if (value == ':' || value == '|') {
                continue;
            } else {
                return 0L;
            }

            data += (half << bitOffset);
            bitOffset += 4;
        }

        // Exactly 12 hex digits are needed, so "00:1A" or a 13-digit string returns 0.
        if (bitOffset != 48) {
            return 0L;
        }

        return data;
    }
}
