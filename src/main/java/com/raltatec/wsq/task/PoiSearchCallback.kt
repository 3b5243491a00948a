/*
 * Takes a POI search result, centers the map on the first hit, swaps the location marker for one
 * at that point, then starts an asynchronous reverse-geocode of the point through the
 * GeocodeSearch passed in.
 */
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

class PoiSearchCallback(val demo: TaskActivityDemo,private val search: GeocodeSearch): PoiSearch.OnPoiSearchListener {
    override fun onPoiSearched(result: PoiResult, rCode: Int) {
        // Any rCode other than 1000, or an empty POI list, is ignored, so the camera and marker
        // stay as they were.
        if (rCode==1000){
            if (result.pois.isNotEmpty()){
                val item= result.pois.first()
                val latlng= LatLng(item.latLonPoint.latitude, item.latLonPoint.longitude)
                demo.binding.mapView.map.animateCamera(CameraUpdateFactory.newLatLng(latlng))
                // The previous marker is removed before the new one is added, so a repeat search
                // does not leave the old marker behind.
                demo.locationMarker?.remove()
                demo.locationMarker= demo.binding.mapView.map.addMarker(MarkerOptions().position(latlng))
                search.getFromLocationAsyn(RegeocodeQuery(LatLonPoint(latlng.latitude, latlng.longitude), 25f, "autonavi"))
            }
        }
    }

    override fun onPoiItemSearched(item: PoiItem, rCode: Int) {
    }
}
