/*
 * Serializes the current SdkConfig values into one FlatBuffers header table and returns the
 * table's offset. buildHeader first checks that the platform and product version are set. It then
 * creates every string it needs in the builder, and only after that opens the 13-slot table
 * through HeaderFieldWriter, adds the scalar and string-offset fields, and closes the table. An
 * optional string is written only when it is non-empty, so an empty or missing value leaves its
 * slot absent from the encoded table.
 */
package device;

import e8.BufferBuilder;

public class HeaderBuilder {

    /**
     * Throws when the platform is still negative (SdkConfig starts it at -1) or the product
     * version is empty, so setPlatform and setProductVersion must run before any header is built.
     */
    public static void checkInfo() {
        if (SdkConfig.getPlatform() < 0
                || isBlank(SdkConfig.getProductVersion())) {
            throw new RuntimeException(
                    "必须在 HeaderBuildre 中，设置好 productId, productVerion"
                            + (int) SdkConfig.getPlatform() + SdkConfig.getProductVersion() + "，"
                            + " 以及其他的值");
        }
    }

    /**
     * Returns the table offset, or 0 when anything inside the try fails. checkInfo runs before the
     * try, so its exception reaches the caller instead of turning into 0.
     */
    public static int buildHeader(BufferBuilder strWriter) {
        checkInfo();
        try {
            // All strings are created here, before beginHeader, because a FlatBuffers builder
            // refuses to create a string while a table is open.
            int userKey = strWriter.createString(SdkConfig.getPackageName());
            int platformName = strWriter.createString(SdkConfig.getProductVersion());
            // -2147483648 is Integer.MIN_VALUE and marks a string that was not created. Each
            // marker is compared against it below to decide whether its slot is written.
            int deviceSerial = -2147483648;
            int apiKeyIndex = -2147483648;
            int bluetoothIndex = -2147483648;
            int okpIndex = -2147483648;
            int imsi = -2147483648;
            int strDeviceMac = -2147483648;
            int strBlueToothMac = -2147483648;
            int oaid = -2147483648;


            String buf = SdkConfig.getSerial();
            if (!isBlank(buf)) {
                deviceSerial = strWriter.createString(buf);
            }

            String apiKey = SdkConfig.getAdvertisingId();
            if (!isBlank(apiKey)) {
                apiKeyIndex = strWriter.createString(apiKey);
            }

            String deviceBigToken = SdkConfig.getOaid();
            if (!isBlank(deviceBigToken)) {
                // bluetoothIndex holds the OAID string offset, which later goes to slot 6.
                bluetoothIndex = strWriter.createString(deviceBigToken);
            }

            String deviceToken = SdkConfig.getDeviceToken();
            if (!isBlank(deviceToken)) {
                okpIndex = strWriter.createString(deviceToken);
            }

            String strImsi = SdkConfig.getSubscriberId();
            // The subscriber id is cut to its first 16 characters, so a 20-character value keeps
            // only characters 0 to 15.
            if (strImsi != null && strImsi.length() > 16) {
                strImsi = strImsi.substring(0, 16);
            }
            if (!isBlank(strImsi)) {
                imsi = strWriter.createString(strImsi);
            }

            String wifiMac = SdkConfig.getWifiMac();
            // Same 16-character cut as the subscriber id.
            if (wifiMac != null && wifiMac.length() > 16) {
                wifiMac = wifiMac.substring(0, 16);
            }


            if (!isBlank(wifiMac)) {
                strDeviceMac = strWriter.createString(wifiMac);
            }

            // strBlueToothMac holds the channel code offset for slot 11, and oaid below holds the
            // device serial offset for slot 12.
            if (!isBlank(SdkConfig.getChannelCode())) {
                strBlueToothMac = strWriter
                        .createString(SdkConfig.getChannelCode());
            }

            if (!isBlank(SdkConfig.getDeviceSerial())) {
                oaid = strWriter
                        .createString(SdkConfig.getDeviceSerial());
            }


            HeaderFieldWriter.beginHeader(strWriter);
            HeaderFieldWriter.writeField0(strWriter, SdkConfig.getPlatform());
            HeaderFieldWriter.writeField1(strWriter, userKey);
            HeaderFieldWriter.writeField2(strWriter, platformName);
            // The network type is narrowed to a byte, so a value of 200 would be stored as -56.
            HeaderFieldWriter.writeField3(strWriter,
                    (byte) SdkConfig.getNetworkType());
            // Slot 8 is a long with default 0, so under the FlatBuffers default rule a timestamp
            // of 0 is left out of the table.
            HeaderFieldWriter.writeField8(strWriter,
                    SdkConfig.getTimestamp());
            // Slots 4 through 12 are added only for strings created above. The order of these adds
            // does not change which slot each value lands in.
            if (deviceSerial != -2147483648) {
                HeaderFieldWriter.writeField4(strWriter,
                        deviceSerial);
            }
            if (apiKeyIndex != -2147483648) {
                HeaderFieldWriter.writeField5(strWriter,
                        apiKeyIndex);
            }
            if (bluetoothIndex != -2147483648) {
                HeaderFieldWriter.writeField6(strWriter,
                        bluetoothIndex);
            }
            if (okpIndex != -2147483648) {
                HeaderFieldWriter.writeField7(strWriter,
                        okpIndex);
            }
            if (imsi != -2147483648) {
                HeaderFieldWriter.writeField9(strWriter, imsi);
            }
            if (strDeviceMac != -2147483648) {
                HeaderFieldWriter.writeField10(strWriter,
                        strDeviceMac);
            }
            if (strBlueToothMac != -2147483648) {
                HeaderFieldWriter.writeField11(strWriter,
                        strBlueToothMac);
            }
            if (oaid != -2147483648) {
                HeaderFieldWriter.writeField12(strWriter,
                        oaid);
            }
            return HeaderFieldWriter.finishHeader(strWriter);
        } catch (Error var2) {
            // Both catches return 0 as the failure result for any Error or Exception thrown by the
            // provider or the builder.
            return 0;
        } catch (Exception var3) {
            return 0;
        }
    }

    /**
     * Treats null and zero-length strings alike; a string of only spaces counts as non-blank.
     */
    public static boolean isBlank(String str) {
        return str == null || str.length() == 0;
    }

}
