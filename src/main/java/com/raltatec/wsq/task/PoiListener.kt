package com.raltatec.wsq.task

import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch

/**
 * Search results of the location question: the first match is shown on the map with one marker,
 * and its address is looked up again so the answer is filled through the geocoder's listener.
 */
class PoiListener(private val activity: TaskActivity, private val search: GeocodeSearch): PoiSearch.OnPoiSearchListener {
    /**
     * Bridges the POI search to reverse geocoding. Only the first match is used, and
     * activity.marker keeps a single marker on the map. The answer is not filled here; it arrives
     * in the listener of the GeocodeSearch passed in.
     */
    override fun onPoiSearched(result: PoiResult?, rCode: Int) {
        // Any other code, a null result or an empty list leaves both the map and the answer
        // unchanged.
        if (rCode != 1000 || result == null || result.pois.isNullOrEmpty()) return
        val point = result.pois.first().latLonPoint
        val latLng = LatLng(point.latitude, point.longitude)
        val map = activity.binding.mapView.map
        map.animateCamera(CameraUpdateFactory.newLatLng(latLng))
        // Removing the previous marker first keeps repeated searches down to one marker.
        activity.marker?.remove()
        activity.marker = map.addMarker(MarkerOptions().position(latLng))
        // The query is asynchronous, and its result goes to the search object's own listener
        // rather than back to this class.
        search.getFromLocationAsyn(RegeocodeQuery(LatLonPoint(latLng.latitude, latLng.longitude), 25f, "autonavi"))
    }

    override fun onPoiItemSearched(item: PoiItem?, rCode: Int) {
    }
}
