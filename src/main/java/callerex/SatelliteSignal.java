/*
 * Resolves one GNSS signal from constellation type, carrier frequency, code type, svid and a
 * nanosecond time. It yields a satellite label such as "G5", a two-character signal code, a
 * nominal frequency and the time within that system's week or day. resolveSignal sets label and
 * time, then hands off to a per-constellation method that matches the frequency within 1 MHz and
 * may set a default frequency when none was reported. The string "null" marks an unresolved
 * signal, which GnssConverter.buildMeasurement discards.
 */
package callerex;

import java.util.concurrent.TimeUnit;

/**
 * 卫星信号
 */
public class SatelliteSignal {

    /**
     * 卫星标号
     */
    public String satelliteLabel;
    /**
     * 信号码
     */
    public String signalCode = "null";
    /**
     * 频点
     */
    public float frequency = 0f;
    /**
     * 卫星系统内的时间（纳秒）
     */
    public long timeNanos = 0L;

    /**
     * 一天和一周的纳秒数
     */
    public final static long dayNanos = TimeUnit.DAYS.toNanos(1);
    public final static long weekNanos = TimeUnit.DAYS.toNanos(7);
    // GLONASS 各卫星的频道号
    public final static int[] gpsTable = new int[]{
            1, -4, 5, 6, 1, -4, 5, 6,
            -2, -7, 0, -1, -2, -7, 0, -1,
            4, -3, 3, 2, 4, -3, 3, 2,
    };

    /**
     * A reported hz at least 1 MHz from zero overrides any frequency the per-constellation methods
     * set, so their defaults only stick when hz is missing; a GLONASS hz of 1599.75 MHz replaces
     * the channel-based value.
     */
    public SatelliteSignal(int constellationType, float hz, String codeType, int svid, long t) {
        signalCode = resolveSignal(constellationType, hz, codeType, svid, t);
        if (Math.abs(hz - 0f) >= 1e6) {
            frequency = hz;
        }
    }

    /**
     * 解析信号码，同时设置卫星标号、频点和卫星系统内的时间
     */
    public String resolveSignal(int constellationType, float hz, String codeType, int svid, long t) {

        String signal = "null";

        // A non-positive svid returns before any field is set, leaving satelliteLabel null and
        // timeNanos 0; an unlisted constellation type does the same through the switch.
        if (svid <= 0) {
            return signal;
        }


        switch (constellationType) {
            case 1:// 常量型gps
                satelliteLabel = "G" + svid;
                timeNanos = floorMod(t, weekNanos);
                signal = gpsSignal(hz, codeType, svid);
                break;
            case 2: // 常量型sbas
                // SBAS svids from 120 drop by 100, e.g. 133 becomes "S33", and the shifted value
                // reaches sbasSignal.
                if (svid >= 120) {
                    svid -= 100;
                }
                satelliteLabel = "S" + svid;
                timeNanos = floorMod(t, weekNanos);
                signal = sbasSignal(hz, codeType, svid);
                break;
            case 3: // 常量型glonass
                satelliteLabel = "R" + svid;
                // GLONASS time wraps by day plus 10782 seconds, BeiDou subtracts 14 seconds, and
                // the other systems use plain time of week.
                timeNanos = floorMod(t, dayNanos) + TimeUnit.SECONDS.toNanos(10782);
                signal = glonassSignal(hz, codeType, svid);
                break;
            case 4: // 常量型qzss
                // QZSS svids from 193 drop by 192, so 193 becomes "J1".
                if (svid >= 193) {
                    svid -= 192;
                }
                satelliteLabel = "J" + svid;
                timeNanos = floorMod(t, weekNanos);
                signal = qzssSignal(hz, codeType, svid);
                break;
            case 5: // 常量型beidou
                satelliteLabel = "C" + svid;
                timeNanos = floorMod(t, weekNanos) - TimeUnit.SECONDS.toNanos(14);
                signal = beidouSignal(hz, codeType, svid);
                break;
            case 6: // 常量型galileo
                satelliteLabel = "E" + svid;
                timeNanos = floorMod(t, weekNanos);
                signal = galileoSignal(hz, codeType, svid);
                break;
            case 7: // 常量型irnss
                satelliteLabel = "I" + svid;
                timeNanos = floorMod(t, weekNanos);
                signal = irnssSignal(hz, codeType, svid);
                break;
        }

        return signal;
    }

    /**
     * Rounds toward negative infinity like Math.floorDiv: for -7 and 2, -7 / 2 is -3, the signs
     * differ and -3 * 2 is not -7, so the result is -4.
     */
    public static long floorDiv(long x, long y) {
        long r = x / y;
        // if the signs are different and modulo not zero, round down
        if ((x ^ y) < 0 && (r * y != x)) {
            r--;
        }
        return r;
    }

    /**
     * With positive y the result lies in [0, y), so a negative time still maps into the period;
     * floorMod(-1, weekNanos) is weekNanos - 1.
     */
    public static long floorMod(long x, long y) {
        return x - floorDiv(x, y) * y;
    }

    /**
     * GPS信号码,此处归一化处理
     */
    public String gpsSignal(float hz, String codeType, int svid) {
        String signal = "null";
        // A frequency within 1 MHz of zero means none was reported, so the default code and
        // frequency are set; any unmatched frequency gives "null". Code type Q selects 5Q,
        // anything else, null included, 5I.
        if (Math.abs(hz - 1575420000.0f) < 1e6) {
            signal = "1C";
        } else if (Math.abs(hz - 1176450000.0f) < 1e6) {
            if ("Q".equals(codeType)) {
                signal = "5Q";
            } else {
                signal = "5I";
            }
        } else if (Math.abs(hz - 0f) < 1e6) {
            signal = "1C";
            frequency = 1575420000.0f;
        }
        return signal;
    }

    /**
     * SBAS卫星信号编码,此处归一化处理
     */
    public String sbasSignal(float hz, String codeType, int svid) {
        String signal = "null";
        if (Math.abs(hz - 1575420000.0f) < 1e6) {
            signal = "1C";
        } else if (Math.abs(hz - 0f) < 1e6) {
            signal = "1C";
            frequency = 1575420000.0f;
        }
        return signal;
    }

    /**
     * Galileo信号
     */
    public String galileoSignal(float hz, String codeType, int svid) {
        String signal = "null";
        if (Math.abs(hz - 1575420000.0f) < 1e6) {
            // Code type A selects 1A, anything else 1C.
            if ("A".equals(codeType)) {
                signal = "1A";
            } else {
                signal = "1C";
            }
        } else if (Math.abs(hz - 1207140000.0f) < 1e6) {
            signal = "7X";
        } else if (Math.abs(hz - 1176450000.0f) < 1e6) {
            if ("Q".equals(codeType)) {
                signal = "5Q";
            } else {
                signal = "5I";
            }
        } else if (Math.abs(hz - 0f) < 1e6) {
            signal = "1C";
            frequency = 1575420000.0f;
        }
        return signal;
    }

    /**
     * Glonass信号
     */
    public String glonassSignal(float hz, String codeType, int svid) {
        String signal = "null";
        // Truncated to whole megahertz; 1598 to 1605 covers every channel in gpsTable. The
        // frequency is 1602 MHz plus channel times 562.5 kHz, e.g. svid 2, channel -4, gives
        // 1599.75 MHz; svids above 24 have no entry and get 0.
        int gloFrequency = (int) (hz / 1e6);
        if (1598 <= gloFrequency && gloFrequency <= 1605) {
            signal = "1C";
            if (svid <= 24) {
                frequency = 1602000000.0f + gpsTable[svid - 1] * 562500.0f;
            } else {
                frequency = 0f;
            }
        } else if (Math.abs(hz - 0f) < 1e6) {
            signal = "1C";
            frequency = 1575420000.0f;
        }
        return signal;
    }

    /**
     * Beidou信号
     */
    public String beidouSignal(float hz, String codeType, int svid) {
        String signal = "null";
        if (Math.abs(hz - 1575420000.0f) < 1e6) {
            signal = "1D";
        } else if (Math.abs(hz - 1561098000.0f) < 1e6) {
            signal = "2I";
        } else if (Math.abs(hz - 1176450000.0f) < 1e6) {
            signal = "5D";
        } else if (Math.abs(hz - 0f) < 1e6) {
            // A missing BeiDou frequency defaults to 2I at 1561.098 MHz rather than 1C.
            signal = "2I";
            frequency = 1561098000.0f;
        }
        return signal;
    }

    /**
     * Irnss信号
     */
    public String irnssSignal(float hz, String codeType, int svid) {
        String signal = "null";
        if (Math.abs(hz - 1176450000.0f) < 1e6) {
            signal = "5C";
        } else if (Math.abs(hz - 0f) < 1e6) {
            signal = "5C";
            frequency = 1176450000.0f;
        }
        return signal;
    }

    /**
     * Qzss信号
     */
    public String qzssSignal(float hz, String codeType, int svid) {
        String signal = "null";
        if (Math.abs(hz - 1575420000.0f) < 1e6) {
            signal = "1C";
        } else if (Math.abs(hz - 1176450000.0f) < 1e6) {
            if ("Q".equals(codeType)) {
                signal = "5Q";
            } else {
                signal = "5I";
            }
        } else if (Math.abs(hz - 0f) < 1e6) {
            signal = "1C";
            frequency = 1575420000.0f;
        }
        return signal;
    }

    /**
     * 获取信号编码
     */
    public String getSignalCode() {
        // buildMeasurement reads this and the three getters below right after construction.
        return signalCode;
    }

    /**
     * 获取频点
     */
    public float getFrequency() {
        return frequency;
    }

    /**
     * 卫星系统内的时间（纳秒）
     */
    public long getTimeNanos() {
        return timeNanos;
    }

    /**
     * 卫星标号
     */
    public String getLabel() {
        return satelliteLabel;
    }
}
