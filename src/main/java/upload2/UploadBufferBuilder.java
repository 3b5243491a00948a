/*
 * Serializes upload payloads into byte buffers through the builder inherited from BufferBuilder.
 * buildWifiBuffer encodes a header, a vector of items (type plus MAC) and optional extra info into
 * one request; buildDeviceBuffer encodes device and SDK identity fields into a header. Each call
 * resets the builder, creates nested values before the object that takes their offsets, finishes,
 * and returns the bytes, or null on empty input or any thrown error.
 */
package upload2;

import com.amap.location.support.bean.wifi.AmapWifi;

import java.util.List;

import device.HeaderFieldWriter;
import device.SdkConfig;
import logging.Logger2;
import model.UploadRecord;
import schema.UploadItem;
import schema.UploadRequest;

public class UploadBufferBuilder extends BufferBuilder {

    public UploadBufferBuilder() {
        super(5 * 1024);
    }

    /**
     * Lets optional identity strings still produce a string offset instead of passing null to
     * createString.
     */
    public final String nullToEmpty(String str) {
        if (str == null) {
            return "";
        } else {
            return str;
        }
    }

    /**
     * Returns null when the list is null or empty, the header is null, or encoding throws.
     */
    public byte[] buildWifiBuffer(byte[] header, byte[] extraInfo, List<? extends UploadRecord> itemList) {
        if (itemList == null) {
            return null;
        }
        try {
            int poiLen = itemList.size();
            if (poiLen > 0 && header != null) {
                // 初始化
                init();
                // 构造请求的header
                int headerOffset = UploadRequest.createHeader(builder, header);
                // 处理poi列表
                int[] itemOffsetArray = new int[poiLen];
                // Each MAC is created before its item so its offset can be passed to
                // createUploadItem; item offsets keep list order in the vector.
                for (int i = 0; i < poiLen; i++) {
                    UploadRecord poi = itemList.get(i);

                    // mac地址
                    int macOffset = UploadItem.createMac(builder, poi.getMac());
                    // int poi构建开始
                    itemOffsetArray[i] = UploadItem.createUploadItem(builder, (byte) poi.getType(), macOffset);
                }
                int wpListOffset = UploadRequest.createItemsVector(builder, itemOffsetArray);
                // 处理自定义信息
                int extraInfoOffset = 0;
                // Without extra info the offset stays 0 and createUploadRequest receives that in
                // its place.
                if (extraInfo != null) {
                    extraInfoOffset = UploadRequest.createExtraInfo(builder, extraInfo);
                }
                // 创建包含wp扫描对象的Request
                int requestOffset = UploadRequest.createUploadRequest(builder, headerOffset, extraInfoOffset, wpListOffset);
                // 创建Request结束
                builder.finish(requestOffset);
                return builder.sizedByteArray();
            }
        } catch (Throwable th) {
            Logger2.error("UploadBufferBuilder", th);
        }
        return null;
    }

    /**
     * init runs before the try, so each call starts from an empty buffer; all strings are created
     * before encodeHeader, which takes their offsets.
     */
    public byte[] buildDeviceBuffer() {
        // 初始化
        super.init();
        try {
            int packageNameOffSet = builder.createString(SdkConfig.getPackageName());
            int productOffSet = builder.createString(SdkConfig.getProductId());
            int serialOffSet = builder.createString(SdkConfig.getSerial());
            int apiKeyOffSet = builder.createString(SdkConfig.getApiKey());
            // A null oaid or device token is encoded as an empty string.
            int oaidOffSet = builder.createString(nullToEmpty(SdkConfig.getOaid()));
            int deviceTokenOffSet = builder.createString(nullToEmpty(SdkConfig.getDeviceToken()));
            // The screen size value is converted through macToLong into the long the header field
            // expects.
            long screenSize = AmapWifi.macToLong(SdkConfig.getScreenSize());

            int cellInfoOffSet = builder.createString(SdkConfig.getCellInfo());
            int wifiMacOffSet = builder.createString(SdkConfig.getWifiMac());
            int imeiOffSet = builder.createString(SdkConfig.getDeviceId());
            int androidIdOffSet = builder.createString(SdkConfig.getDeviceSerial());

            int headerOffset = HeaderFieldWriter.encodeHeader(builder, SdkConfig.getPlatform(), packageNameOffSet, productOffSet,
                    (byte) SdkConfig.getNetworkType(), serialOffSet, apiKeyOffSet, oaidOffSet, deviceTokenOffSet,
                    screenSize, cellInfoOffSet, wifiMacOffSet, imeiOffSet, androidIdOffSet);
            // Finishing on the header makes it the buffer's root object; sizedByteArray then
            // returns only the written bytes.
            builder.finish(headerOffset);
            return builder.sizedByteArray();
        } catch (Exception e) {
            Logger2.error("UploadBufferBuilder", e);
        }
        return null;
    }
}
