package app.fileloader;

import app.core.ServiceRegistry;
import app.gnss2.ByteCodec;
import device.SdkConfig;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class CommonParams {
    public static void log(String msg) {
    }

    /**
     * Builds the "&commonparmeter=" query fragment. Any exception, including a null from a getter
     * chain, yields an empty value rather than a partial one.
     */
    public static String buildCommonParams(Map<String, String> params) {
        String value = "";

        try {
            StringBuilder param = new StringBuilder();
            param.append("model=").append(SdkConfig.getWifiMac());
            param.append("&brand=").append(SdkConfig.getCellInfo());
            param.append("&osinfo=").append("android" + SdkConfig.getCarrierName());
            param.append("&osVer=").append(SdkConfig.getNetworkType());
            param.append("&appName=").append(SdkConfig.getHeaderValue());
            param.append("&packageName=").append(SdkConfig.getPackageName());
            param.append("&diu=").append(SdkConfig.getOaid());
            param.append("&imsi=").append(SdkConfig.getDeviceToken());
            param.append("&productVerion=").append(SdkConfig.getProductId());
            param.append("&colVer=").append(SdkConfig.getModel());
            param.append("&utdid=").append(SdkConfig.getApiKey());
            param.append("&adiu=").append(SdkConfig.getSerial());
            param.append("&sn=").append(SdkConfig.getBluetoothMac());
            param.append("&oaid=").append(SdkConfig.getUserKey());
            // A null positioner or network info throws here and empties the whole result.
            param.append("&networkOperator=").append(ServiceRegistry.getPositioner().getNetworkInfo().getOperatorName());
            param.append("&src=").append(SdkConfig.getPlatformName());
            param.append("&license=").append(SdkConfig.getDeviceId());

            param.append("&productId=").append(SdkConfig.getPlatform());
            param.append("&mapkey=").append(SdkConfig.getDeviceSerial());

            // Caller entries follow the fixed fields unescaped, so a repeated key appears twice.
            if (params != null) {
                Iterator<Entry<String, String>> iter = params.entrySet().iterator();
                while (iter.hasNext()) {
                    Entry<String, String> entry = iter.next();
                    param.append("&").append(entry.getKey()).append("=").append(entry.getValue());
                }
            }

            // The whole key=value string is encrypted and then encoded. URL-encoding afterwards
            // lets the result sit inside a query string.
            value = ByteCodec.encode(ServiceRegistry.getBridge().encrypt(param.toString().getBytes("UTF-8"), 1), 2);
            value = URLEncoder.encode(value, "UTF-8");

            // This is appended after encoding, so it stays a separate plain parameter outside the
            // encrypted payload.
            if (SdkConfig.getPlatform() == 8) {
                value += "&sourcefrom=loadrunner_test";
            }
        } catch (Exception e) {
            value = "";
        }

        return "&commonparmeter=" + value;
    }

    /**
     * Same encryption pipeline as buildCommonParams but carries only the oaid field.
     */
    public static String buildOaidParams() {
        String value = "";
        StringBuilder param = new StringBuilder();
        param.append("oaid=").append(SdkConfig.getUserKey());

        try {
            value = ByteCodec.encode(ServiceRegistry.getBridge().encrypt(param.toString().getBytes("UTF-8"), 1), 2);
            value = URLEncoder.encode(value, "UTF-8");

            log(value);

            if (SdkConfig.getPlatform() == 8) {
                value += "&sourcefrom=loadrunner_test";
            }
        } catch (Exception e) {
            value = "";
        }
        return "&commonparmeter=" + value;
    }
}
