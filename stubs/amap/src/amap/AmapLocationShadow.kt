/*
 * Answers each start of the AMap location client once, posted to the main looper: the newest
 * last-known fix of any provider, with the address fields of the nearest table place, or AMap's
 * permission or no-location error instead of a network lookup.
 */
package amap

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.services.core.LatLonPoint
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for AMap's location client, whose location servers can't be reached here: a fix is the
 * device's own location (what the LocationManager holds) with the address of the nearest place of
 * the search stand-in's table; without the location permission, or with no location, the error
 * AMap gives for that case. One answer per startLocation, on the main thread.
 * Registered for every run (the start and the tests) in robolectric.properties.
 */
@Implements(className = "com.loc.r")
class ShadowAMapLocationClient {
    private lateinit var context: Context
    private var listener: AMapLocationListener? = null

    @Implementation
    fun __constructor__(context: Context, intent: Intent?, looper: Looper?) { this.context = context }

    /** setLocationListener */
    @Implementation
    fun a(l: AMapLocationListener?) { listener = l }

    /** setLocationOption */
    @Implementation
    fun a(option: AMapLocationClientOption?) {}

    /** startLocation, once AMapLocationClient has checked the privacy agreement */
    @Implementation
    fun k() { Places.post { listener?.onLocationChanged(locate()) } }

    /** stopLocation */
    @Implementation
    fun m() {}

    private fun locate(): AMapLocation {
        val permissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (permissions.none { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED })
            return failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限")
        val manager = context.getSystemService(LocationManager::class.java)
        val fix = manager.allProviders.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
            ?: return failure(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "定位失败，设备没有位置信息")
        val place = Places.nearest(LatLonPoint(fix.latitude, fix.longitude))
        return AMapLocation(fix).apply {
            province = place.province; city = place.city; district = place.district
            address = place.address; adCode = place.adCode
            errorCode = AMapLocation.LOCATION_SUCCESS
        }
    }

    private fun failure(code: Int, info: String) = AMapLocation("").apply { errorCode = code; errorInfo = info }
}
