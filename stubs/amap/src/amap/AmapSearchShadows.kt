/*
 * Serves AMap reverse geocoding and POI search from a two-place table, posting each answer to its
 * listener on the main looper; a reverse geocode gives the place nearest the point.
 */
package amap

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeAddress
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for AMap's web search (POI search and reverse geocoding), whose servers can't be
 * reached here (the SDK only speaks HTTPS to them): the location question's search box and map
 * get their answers from this table of places, on the main thread as the SDK delivers them.
 * Registered for every run (the start and the tests) in robolectric.properties.
 */
object Places {
    class Place(val name: String, val lat: Double, val lon: Double, val province: String, val city: String, val district: String, val address: String, val adCode: String)

    val all = listOf(
        Place("西湖风景名胜区", 30.2460, 120.1500, "浙江省", "杭州市", "西湖区", "浙江省杭州市西湖区龙井路1号", "330106"),
        Place("夫子庙", 32.0200, 118.7890, "江苏省", "南京市", "秦淮区", "江苏省南京市秦淮区贡院街152号", "320104"),
    )

    fun nearest(p: LatLonPoint) = all.minBy { (it.lat - p.latitude) * (it.lat - p.latitude) + (it.lon - p.longitude) * (it.lon - p.longitude) }

    fun post(block: () -> Unit) { Handler(Looper.getMainLooper()).post(block) }
}

@Implements(GeocodeSearch::class)
class ShadowGeocodeSearch {
    private var listener: GeocodeSearch.OnGeocodeSearchListener? = null

    @Implementation
    fun __constructor__(context: Context) {}

    @Implementation
    fun setOnGeocodeSearchListener(l: GeocodeSearch.OnGeocodeSearchListener?) { listener = l }

    @Implementation
    fun getFromLocationAsyn(query: RegeocodeQuery) {
        val p = Places.nearest(query.point)
        val address = RegeocodeAddress().apply {
            province = p.province; city = p.city; district = p.district; formatAddress = p.address
        }
        Places.post { listener?.onRegeocodeSearched(RegeocodeResult(query, address), 1000) }
    }
}

@Implements(PoiSearch::class)
class ShadowPoiSearch {
    private var query: PoiSearch.Query? = null
    private var listener: PoiSearch.OnPoiSearchListener? = null

    @Implementation
    fun __constructor__(context: Context, query: PoiSearch.Query) { this.query = query }

    @Implementation
    fun setOnPoiSearchListener(l: PoiSearch.OnPoiSearchListener?) { listener = l }

    @Implementation
    fun searchPOIAsyn() {
        // Only the keyword counts, as a substring; city, category and page, which AMap applies,
        // are ignored.
        val hits = Places.all.filter { it.name.contains(query!!.queryString) || it.address.contains(query!!.queryString) }
            .mapTo(ArrayList()) { PoiItem(it.name, LatLonPoint(it.lat, it.lon), it.name, it.address) }
        Places.post { listener?.onPoiSearched(PoiResult.createPagedResult(query, null, emptyList(), emptyList(), 20, 1, hits), 1000) }
    }
}
