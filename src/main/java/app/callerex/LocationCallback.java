package app.callerex;

import com.amap.location.support.bean.location.AmapLocation;

/**
 * 定位结果回调接口。
 */
public interface LocationCallback {
    /**
     * 当获得定位结果时回调。
     *
     * @param errorCode 错误码
     * @param location 定位结果
     */
    void onLocation(int errorCode, AmapLocation location);
}
