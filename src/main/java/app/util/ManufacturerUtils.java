/*
 * Checks whether the manufacturer string from SdkConfig's provider equals one fixed vendor name,
 * with one method per vendor. Every method asks the provider again on each call and compares
 * without regard to case. On any exception it logs under the same tag and returns false.
 */
package app.util;

import device.SdkConfig;
import logging.Logger2;

public class ManufacturerUtils {
    public static boolean isHonor() {
        try {
            String manufacturer = SdkConfig.getProvider().getManufacturer();
            // A null manufacturer compares unequal, so the result is false without an exception.
            return "HONOR".equalsIgnoreCase(manufacturer);
        } catch (Exception e) {
            Logger2.logError("ManuUtil", e);
        }

        return false;
    }

    public static boolean isHuawei() {
        try {
            String manufacturer = SdkConfig.getProvider().getManufacturer();
            return "HUAWEI".equalsIgnoreCase(manufacturer);
        } catch (Exception e) {
            Logger2.logError("ManuUtil", e);
        }

        return false;
    }

    public static boolean isOppo() {
        try {
            String manufacturer = SdkConfig.getProvider().getManufacturer();
            return "OPPO".equalsIgnoreCase(manufacturer);
        } catch (Exception e) {
            Logger2.logError("ManuUtil", e);
        }

        return false;
    }

    public static boolean isVivo() {
        try {
            String manufacturer = SdkConfig.getProvider().getManufacturer();
            return "VIVO".equalsIgnoreCase(manufacturer);
        } catch (Exception e) {
            Logger2.logError("ManuUtil", e);
        }

        return false;
    }

    public static boolean isXiaomi() {
        try {
            String manufacturer = SdkConfig.getProvider().getManufacturer();
            return "XIAOMI".equalsIgnoreCase(manufacturer);
        } catch (Exception e) {
            Logger2.logError("ManuUtil", e);
        }

        return false;
    }
}
