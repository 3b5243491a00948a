/*
 * Holds process-wide SDK settings and device identifiers in static volatile fields, which
 * HeaderBuilder reads. Most identifier getters are lazy: when the cached field is null or empty,
 * they ask the installed DeviceInfoProvider, store whatever it returns and hand back a non-null
 * string. A null or empty answer is requested again on the next call. Timestamp and network type
 * are re-read from the provider on every call. The setters for serial, user key and advertising id
 * also persist the new value through the provider. No getter or setter takes a lock, so two
 * concurrent callers may both query the provider.
 */
package device;

import a3.DeviceInfoProvider;
import app.util.LocationUtils;
import app.location2.CloudSwitchPrefs;

public class SdkConfig {
    /**
     * Source of lazily fetched values; while it is null, getters fall back to the stored fields.
     */
    public static DeviceInfoProvider provider;


	public static volatile String packageName = "";

	public static volatile String sdkToken = "";

	public static volatile String apiKey = "";

	public static volatile String productVersion = "";

	public static volatile String brand = "";

	public static volatile String model = "";

	public static volatile String deviceSerial = "";

	/**
	 * -1 means not set, and HeaderBuilder.checkInfo rejects any negative platform.
	 */
	public static volatile byte platform = -1;

	public static volatile String channelCode = "";

	public static volatile String sdkVersion = "5.3";

	public static volatile String oaid = "";

	public static volatile String serial = "";

	public static volatile String advertisingId = "";

	public static volatile String deviceToken = "";

	public static volatile String bluetoothMac = "";

	public static volatile String wifiMac = "";

	/**
	 * Returned by getDefaultInfo when no provider is installed. Its three entries are enough to
	 * pass the length check in getHeaderValue.
	 */
	public static String[] defaultInfo = new String[]{"", "", ""};

	public static volatile String headerValue = "";

	public static volatile long timestamp = 0;

	public static volatile String deviceId = "";

	public static volatile String extraInfo = "";

	public static volatile String language = "zh";

	public static volatile String userKey = "";

	public static volatile String screenSize = "";

	public static volatile boolean debugEnabled = false;

	public static volatile String cellInfo = "";

	public static volatile int networkType = 0;

	public static volatile String carrierName = "";

	public static volatile String subscriberId = "";

	public static volatile String channelDictionary = "";

	public static final Object lock = new Object();

	public static String getPackageName() {
		if (isNullOrEmpty(packageName)) {
			// Each getter copies provider to a local, so the null check and the call use the same
			// instance even if setProvider runs in between.
			DeviceInfoProvider provider = SdkConfig.provider;
			if (provider != null)
				packageName = provider.getPackageName();
		}
		return nullToEmpty(packageName);
	}

	public static String getSdkToken() {
		return nullToEmpty(sdkToken);
	}

	public static String getAdvertisingId() {
		if (isNullOrEmpty(advertisingId)) {
			DeviceInfoProvider provider = SdkConfig.provider;
			if (provider != null) {
				advertisingId = provider.getAdvertisingId();
			}
		}
		return nullToEmpty(advertisingId);
	}

	public static String getApiKey() {
		return nullToEmpty(apiKey);
	}

	public static String getDeviceSerial() {
		return nullToEmpty(deviceSerial);
	}

	public static byte getPlatform() {
		return platform;
	}

	public static String getPlatformName() {
		// Maps the platform code to a fixed label. Codes 10 and 11, negative codes and codes above
		// 12 fall to the default label.
		switch (platform) {
			case 0:
				return "amapsdk";
			case 1:
				return "flp";
			case 2:
				return "nlp";
			case 3:
				return "autosdk";
			case 4:
				return "opensdk";
			case 5:
				return "manu";
			case 6:
				return "baseon";
			case 7:
				return "nlp-sdk";
			case 8:
				return "amapsdkcloud";
			case 9:
				return "ams";
			case 12:
				return "baseon_mini";
			default:
				return "unknow";
		}
	}

	public static boolean isSupportedPlatform() {
		// True only for platform codes 0, 2 and 7.
		return getPlatform() == 0 ||
				getPlatform() == 2 ||
				getPlatform() == 7;
	}

	public static String getProductVersion() {
		return nullToEmpty(productVersion);
	}

	public static String getSerial() {
		if (isNullOrEmpty(serial)) {
			DeviceInfoProvider provider = SdkConfig.provider;
			if (provider != null) {
				serial = provider.getSerial();
			}
		}
		return nullToEmpty(serial);
	}

	public static String getDeviceToken() {
		if (isNullOrEmpty(deviceToken)) {
			DeviceInfoProvider provider = SdkConfig.provider;
			if (provider != null) {
				deviceToken = provider.getDeviceToken();
			}
		}
		return nullToEmpty(deviceToken);
	}

	public static String getOaid() {
		if (isNullOrEmpty(oaid)) {
			DeviceInfoProvider provider = SdkConfig.provider;
			if (provider != null) {
				oaid = provider.getOaid();
			}
		}
		return nullToEmpty(oaid);
	}

	public static String getWifiMac() {
		if (isNullOrEmpty(wifiMac)) {
			DeviceInfoProvider provider = SdkConfig.provider;
			if (provider != null) {
				wifiMac = provider.getWifiMac();
			}
		}
		return nullToEmpty(wifiMac);
	}

	public static String getBluetoothMac() {
		if (isNullOrEmpty(bluetoothMac)) {
			DeviceInfoProvider provider = SdkConfig.provider;
			if (provider != null) {
				bluetoothMac = provider.getBluetoothMac();
			}
		}
		return nullToEmpty(bluetoothMac);
	}

	public static String getCellInfo() {
		if (isNullOrEmpty(cellInfo)) {
			DeviceInfoProvider provider = SdkConfig.provider;
			if (provider != null) {
				cellInfo = provider.getCellInfo();
			}
		}
		return nullToEmpty(cellInfo);
	}

	public static String getSubscriberId() {
		if (isNullOrEmpty(subscriberId)) {
			DeviceInfoProvider provider = SdkConfig.provider;
			if (provider != null) {
				subscriberId = provider.getSubscriberId();
			}
		}
		return nullToEmpty(subscriberId);
	}

	public static String getChannelCode() {
		return nullToEmpty(channelCode);
	}

	/**
	 * 由默认信息的第 3、1 项与包名拼接，只生成一次
	 */
	public static String getHeaderValue() {
		// With default info entries "a", "b", "c" and package "p", the value becomes "ca,p". Once
		// the value is non-empty it is never rebuilt, even if the package name changes later.
		if (LocationUtils.isEmpty(headerValue)) {
			String[] defaultInfo = getDefaultInfo();
			// A provider can return null or a shorter array; then nothing is built and the stored
			// value is returned unchanged.
			if (defaultInfo != null
					&& defaultInfo.length >= 3)
				headerValue = defaultInfo[2] + defaultInfo[0] + "," + getPackageName();
		}
		return headerValue;
	}

	public static String[] getDefaultInfo() {
		DeviceInfoProvider provider = SdkConfig.provider;
		if (provider != null) {
			return provider.getDefaultInfo();
		}
		return defaultInfo;
	}

	public static long getTimestamp() {
		// Unlike the lazy getters, this asks the provider on every call when one is set. The last
		// answer is kept only as the fallback for when no provider is set.
		DeviceInfoProvider provider = SdkConfig.provider;
		if (provider != null) {
			timestamp = provider.getTimestamp();
		}
		return timestamp;
	}

	public static void setPlatform(byte platform) {
		SdkConfig.platform = platform;
	}

	public static void setApiKey(String apiKey) {
		// Null, empty and unchanged keys are ignored, so this setter cannot clear a key once it is
		// set.
		if (!isNullOrEmpty(apiKey) && !apiKey.equals(SdkConfig.apiKey)) {
			SdkConfig.apiKey = apiKey;
		}
	}

	public static void setSdkVersion(String sdkVersion) {
		SdkConfig.sdkVersion = sdkVersion;
	}

	public static void setDeviceSerial(String deviceSerial) {
		// Null is ignored, but an empty string is accepted and empties the field.
		if (deviceSerial != null)
			SdkConfig.deviceSerial = deviceSerial;
	}

	public static void setSerial(String serial) {
		// Saves through the provider before updating the field. Only a new non-empty value is
		// saved, so repeated calls with the same serial cause no extra save.
		if (!isNullOrEmpty(serial) && !serial.equals(SdkConfig.serial)) {

			DeviceInfoProvider provider = SdkConfig.provider;
			if (provider != null) {
				provider.saveSerial(serial);
			}
			SdkConfig.serial = serial;
		}
	}

	public static boolean isDebugEnabled(){
		return  debugEnabled;
	}

	public static void setDebugEnabled(boolean val){
		debugEnabled = val;
	}

	public static void setProductVersion(String productVersion) {
		if (productVersion != null)
			SdkConfig.productVersion = productVersion;
	}

	public static void setUserKey(String userKey) {
		if (!isNullOrEmpty(userKey) && !userKey.equals(SdkConfig.userKey)) {
			DeviceInfoProvider provider = SdkConfig.provider;
			if(provider!=null){
				provider.saveUserKey(userKey);
			}
			SdkConfig.userKey = userKey;
		}
	}

	public static boolean isNullOrEmpty(String userKey) {
		return userKey == null || userKey.length() == 0;
	}

	public static void setSdkToken(String sdkToken) {
		if (sdkToken != null)
			SdkConfig.sdkToken = sdkToken;
	}

	public static void setModel(String model) {
		if (model != null)
			SdkConfig.model = model;
	}

	public static void setProvider(DeviceInfoProvider provider){
		SdkConfig.provider = provider;
	}

	public static DeviceInfoProvider getProvider(){
		return provider;
	}

	public static void setAdvertisingId(String advertisingId) {
		if (!isNullOrEmpty(advertisingId) && !advertisingId.equals(SdkConfig.advertisingId)) {
			DeviceInfoProvider provider = SdkConfig.provider;
			if (provider != null)
				provider.saveAdvertisingId(advertisingId);
			SdkConfig.advertisingId = advertisingId;
		}
	}

	public static void setBrand(String brand) {
		if (brand != null) {
			SdkConfig.brand = brand;
		}
	}

	public static void setChannelCode(String channel) {
		if (channel != null) {
			channelCode = channel;
		}
	}

	public static void setLanguage(String language) {
		// Unlike most setters, this stores null as given, and getLanguage returns the field
		// without the null-to-empty step.
		SdkConfig.language = language;
	}

	public static void setDeviceId(String deviceId) {
		if (deviceId != null) {
			SdkConfig.deviceId = deviceId;
		}
	}

	public static void setExtraInfo(String extraInfo) {
		SdkConfig.extraInfo = extraInfo;
	}

	public static String getDeviceId() {
		return nullToEmpty(deviceId);
	}

	public static String getLanguage() {
		return language;
	}

	public static String getUserKey() {
		if (isNullOrEmpty(userKey)) {
			DeviceInfoProvider provider = SdkConfig.provider;
			if (provider != null) {
				userKey = provider.getUserKey();
			}
		}
		return nullToEmpty(userKey);
	}

	public static int getNetworkType() {
		// Same pattern as getTimestamp: refreshed on every call while a provider is set.
		DeviceInfoProvider provider = SdkConfig.provider;
		if (provider != null) {
			networkType = provider.getNetworkType();
		}
		return networkType;
	}

	public static String getCarrierName() {
		if (isNullOrEmpty(carrierName)) {
			DeviceInfoProvider provider = SdkConfig.provider;
			if (provider != null) {
				carrierName = provider.getCarrierName();
			}
		}
		return nullToEmpty(carrierName);
	}

	public static String getScreenSize() {
		if (isNullOrEmpty(screenSize)) {
			DeviceInfoProvider provider = SdkConfig.provider;
			if (provider != null) {
				screenSize = provider.getScreenSize();
			}
		}
		return nullToEmpty(screenSize);
	}

	public static String getChannelDictionary() {
		// Read from the CloudSwitchPrefs key channel_dic only while the cached value is empty, so
		// an empty stored value is read again on each call.
		if(channelDictionary.isEmpty()){
			channelDictionary = CloudSwitchPrefs.getString("channel_dic","");
		}
		return channelDictionary;
	}

	public static String nullToEmpty(String str){
		return str == null?"":str;
	}
}
