/*
 * Converts between byte arrays and hex text, between longs and fixed-width byte arrays, and
 * between two ints and one long, and formats time strings. All helpers except formatTime keep no
 * state. formatTime reuses one shared formatter and remembers the last pattern it applied; it is
 * synchronized so threads take turns with that formatter.
 */
package app.util;

import app.core.ServiceRegistry;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 编解码方法
 */
public class CodecUtils {

    /**
     * Created on the first formatTime call and reused after that. If it is still null,
     * construction failed and formatTime returns "NULL".
     */
    public static SimpleDateFormat dateFormat = null;
    /**
     * Compared on each call so that applyPattern only runs when the pattern changes.
     */
    public static String lastPattern = null;

    /**
     * 字节数组转十六进制字符串
     * @param src
     * @param split 每个字节前的前缀
     * @param split2 字节之间的分隔符
     * @return 空数组时返回null
     */
    public static String bytesToHex(byte[] src, String split, String split2) {
        StringBuilder stringBuilder = new StringBuilder();
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF stops sign extension, so byte -1 gives "ff". toHexString gives
            // lowercase digits and a single digit below 16, which the next check pads. Example:
            // {0x0A, 0xFF} with prefix "0x" and separator "," gives "0x0a,0xff".
            String hex = Integer.toHexString(src[i] & 0xFF);
            if (split != null && split.length() > 0) {
                stringBuilder.append(split);
            }
            if (hex.length() < 2) {
                stringBuilder.append("0");
            }
            stringBuilder.append(hex);
            if (split2 != null && split2.length() > 0 && (i < (src.length - 1))) {
                stringBuilder.append(split2);
            }
        }

        return stringBuilder.toString();
    }

    /**
     * long类型转字节数组（与hex转字节数组兼容的大端字节数组）
     * @param value 要转换的long值
     * @param width 转换后需要得到的大小(0-8个字节)
     * @param isBigEndian true 大端转换法  false 小端转换法
     * @return 得到长度为width的有效字节数组
     * @throws IllegalArgumentException  width 应该在 0-8 之间
     */
    public static byte[] longToBytes(long value, int width, boolean isBigEndian) {
        if (width < 0 || width > 8) {
            throw new IllegalArgumentException("width 应该在 0-8 之间");
        }
        byte[] data = new byte[width];
        //大端转换法
        if (isBigEndian) {
            for (int i = 0; i < width; ++i) {
                // Bytes are filled from the high end down: width 2 and value 0x0102 give {0x01,
                // 0x02}. Bytes above width are dropped.
                data[i] = (byte) ((value >> (width - i - 1) * 8) & 0xFF);
            }
        } else {
            //小端转换法
            for (int i = 0; i < width; ++i) {
                // Least significant byte comes first, so the same value gives {0x02, 0x01}.
                data[i] = (byte) ((value >> (i * 8)) & 0xFF);
            }
        }
        return data;
    }

    /**
     * 根据time值按指定时间格式格式化出时间字符串
     * 默认时间格式为 yyyy-MM-dd HH:mm:ss:SSS
     * time不大于0时使用当前时间
     */
    public static synchronized String formatTime(long time, String pattern) {
        if (pattern == null || pattern.length() == 0) {
            pattern = "yyyy-MM-dd HH:mm:ss:SSS";
        }

        if (dateFormat == null) {
            try {
                // A pattern the formatter rejects throws here and leaves dateFormat null.
                dateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
                lastPattern = pattern;
            } catch (Exception e) {

            }
        } else {
            if (!pattern.equals(lastPattern)) {
                dateFormat.applyPattern(pattern);
                lastPattern = pattern;
            }
        }

        if (time <= 0) {
            time = ServiceRegistry.getTracker().getCurrentTime();
        }

        if (dateFormat == null) {
            return "NULL";
        }

        return dateFormat.format(time);
    }

    /**
     * 将两个int合并成一个long
     * @param x 高位
     * @param y 低位
     */
    public static long packInts(int x, int y) {
        // Masking y keeps its sign bits out of the high half. packInts(1, -1) is
        // 0x00000001FFFFFFFF; without the mask it would be -1.
        long result = (((long)x) << 32) | (((long)y) & 0x00000000ffffffffL);
        return result;
    }

	/**
     * 将long拆分成两个int，高位及低位
     * @param val 要拆分的long值
     * @return [0]为高位，[1]为低位
     */
    public static int[] splitLong(long val) {
        // Inverse of packInts: the shift takes the high half and the int cast keeps the low 32
        // bits, so 0x00000001FFFFFFFFL gives {1, -1}.
        int[] result = new int[2];
        result[0] = (int) (val >> 32);
        result[1] = (int) val;
        return result;
    }

}
