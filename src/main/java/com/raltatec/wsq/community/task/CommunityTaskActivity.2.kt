package com.raltatec.wsq.community.task

import android.Manifest
import android.location.Location
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import audio.AudioPlayer
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.poisearch.PoiSearch
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxj.xpopupext.popup.CommonPickerPopup
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import com.raltatec.wsq.R
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcTaskBinding
import com.raltatec.wsq.entity.FileEntity
import com.raltatec.wsq.entity.ProgressEntity
import com.raltatec.wsq.entity.SaveMultiFillBlankEntity
import com.raltatec.wsq.entity.TaskItem
import com.raltatec.wsq.entity.TaskItemEntity
import com.raltatec.wsq.entity.TaskMultiItem
import com.raltatec.wsq.entity.saveAnCascadeEntity
import com.raltatec.wsq.entity.saveAnLocationEntity
import com.raltatec.wsq.utils.ToastUtils
import kotlinx.coroutines.launch
import permission.PermissionHelper
import popup.PopupFactory
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse
import java.io.File

class CommunityTaskActivity :BaseVmVbActivity<AcTaskBinding>(){

    private lateinit var adapter: TaskAdapter
    private var draggableAdapter: CommunityDraggableAdapter? = null
    private var uploadAdapter: CommunityUploadAdapter? = null

    private var step: Int = 0
    private var photoFile: File? = null
    private var firstIndex = 0
    private var pendingCount = 0
    private var itemCount = 0
    private var fourthLevelIndex = 0

    private lateinit var lat: LatLonPoint
    private var locationMarker: Marker? = null
    private var locationEntity: saveAnLocationEntity? = null

    private var multiItems: MutableList<TaskMultiItem> = ArrayList()
    private var optionItems: MutableList<TaskItem> = ArrayList()
    private var fileEntities: MutableList<FileEntity> = ArrayList()
    private var cascadeEntity = saveAnCascadeEntity("", "", "", "", "", "", "", "")

    private var answerText = ""
    private var surveyId = ""
    private var communityId = ""
    private var addressValue = ""
    private var detailAddress = ""
    private var defaultHint = "请按顺序选择"

    /**
     * This state is in the companion object, so it is shared by every instance of the activity and
     * outlives any one of them.
     */
    companion object {
        var currentIndex = 0
            private set
        var itemWidth = 0
            private set
        var answerMode = 1
            private set

        private var taskItems: MutableList<TaskItemEntity> = ArrayList()
        var scores: MutableList<Int> = ArrayList()
            private set
        var answerTexts: MutableList<String> = ArrayList()
            private set
        var progressList: MutableList<ProgressEntity> = ArrayList()
            private set
        val fillBlankAnswers: MutableList<SaveMultiFillBlankEntity> = ArrayList()

        private fun setupMap(
            activity: CommunityTaskActivity,
            savedInstanceState: Bundle?,
            geocoderSearch: GeocodeSearch,
            hasAllGranted: Boolean,
            grantedList: MutableList<String>,
            deniedList: MutableList<String>
        ) {
            // When a location permission is refused, the map stays hidden and the bottom icon
            // stays visible.
            if (hasAllGranted) {
                activity.binding.bottomIcon.setVisibility(View.GONE)
                activity.binding.constraintContainer.setVisibility(View.VISIBLE)
                // The MapView must get onCreate before getMap is used below.
                activity.binding.mapView.onCreate(savedInstanceState)

                val locationStyle = MyLocationStyle()
                locationStyle.myLocationType(1)

                val aMap = activity.binding.mapView.getMap()
                aMap.setOnMapClickListener { onMapPointClick(activity, aMap, geocoderSearch, it) }
                aMap.moveCamera(CameraUpdateFactory.zoomTo(15f))
                aMap.getUiSettings().setZoomControlsEnabled(false)
                aMap.setMyLocationStyle(locationStyle)
                aMap.setMyLocationEnabled(true)
                aMap.setOnMyLocationChangeListener { onMyLocationUpdate(activity, geocoderSearch, it) }
            }
        }

        private fun onMapPointClick(activity: CommunityTaskActivity, aMap: AMap, geocoderSearch: GeocodeSearch, latLng: LatLng) {
            // Picking a point by hand is ignored unless the current question allows changing the
            // location (locationIsModify == 1).
            if (taskItems[currentIndex].question.locationIsModify != 1) return
            // Only one hand-placed marker is kept: the old one is removed before the new one is
            // added.
            activity.locationMarker?.remove()
            activity.locationMarker = aMap.addMarker(MarkerOptions().position(latLng))
            // Reverse geocoding looks 25 meters around the tapped point. The result comes back
            // later through the geocoder's listener, not here.
            val query = RegeocodeQuery(
                LatLonPoint(latLng.latitude, latLng.longitude),
                25f,
                GeocodeSearch.AMAP
            )
            geocoderSearch.getFromLocationAsyn(query)
        }

        private fun onMyLocationUpdate(activity: CommunityTaskActivity, geocoderSearch: GeocodeSearch, location: Location) {
            // Every location update overwrites lat and starts a new reverse geocode, so the
            // address follows the device until the user taps the map.
            activity.lat = LatLonPoint(location.latitude, location.longitude)
            val query = RegeocodeQuery(activity.lat, 25f, GeocodeSearch.AMAP)
            geocoderSearch.getFromLocationAsyn(query)
        }

        private fun showLocationRationale(scope: ExplainScope, deniedList: MutableList<String>) {
            scope.showRequestReasonDialog(deniedList, "需要您同意定位权限才能正常使用", "同意", "取消")
        }

        private fun showLocationSettingsDialog(scope: ForwardScope, deniedList: MutableList<String>) {
            scope.showForwardToSettingsDialog(deniedList, "您需要去设置中手动开启定位权限", "同意", "取消")
        }

        private fun onSearchAction(activity: CommunityTaskActivity, geocoderSearch: GeocodeSearch, view: TextView, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val keyWord = activity.binding.firstInput.getText().toString().trim()
                // An empty search returns true, so the search key is handled and no search runs.
                if (keyWord.isEmpty()) return true
                val poiSearch = PoiSearch(activity, PoiSearch.Query(keyWord, "", ""))
                poiSearch.setOnPoiSearchListener(PoiResultListener(activity, geocoderSearch))
                poiSearch.searchPOIAsyn()
            }
            // After a search starts this returns false, so the editor goes on with its own action
            // handling.
            return false
        }

        private fun moveToCurrentLocation(activity: CommunityTaskActivity, geocoderSearch: GeocodeSearch, view: View) {
            val aMap = activity.binding.mapView.getMap()
            // lat is lateinit and is set only by a location update. Tapping this before the first
            // fix throws UninitializedPropertyAccessException.
            val cameraUpdate = CameraUpdateFactory.newLatLng(
                LatLng(activity.lat.latitude, activity.lat.longitude)
            )
            aMap.animateCamera(cameraUpdate)
            // Removes the hand-placed marker, so the address comes from the device location again.
            activity.locationMarker?.remove()
            geocoderSearch.getFromLocationAsyn(RegeocodeQuery(activity.lat, 25f, GeocodeSearch.AMAP))
        }

        private fun closeMap(activity: CommunityTaskActivity, view: View) {
            // Ends the MapView's life. Opening the map again goes through setupMap, which calls
            // onCreate once more.
            activity.binding.mapView.onDestroy()
            activity.binding.constraintContainer.setVisibility(View.GONE)
            activity.binding.bottomIcon.setVisibility(View.VISIBLE)
            // Clearing the chosen location means saveAnLocation refuses to submit until a new one
            // is picked.
            activity.locationEntity = null
        }

        private fun showCascadePicker(activity: CommunityTaskActivity, view: View) {
            // Guards the fourth-level picker: the first three cascade levels must already be
            // chosen, since the options come from the third-level node picked through firstIndex,
            // pendingCount and itemCount.
            if (activity.binding.infoText4.getText() == "" || activity.binding.infoText5.getText() == "" || activity.binding.infoText6.getText() == "") {
                ToastUtils.showToast(activity.defaultHint)
                return
            }

            val popup = CommonPickerPopup(activity)
            val options: MutableList<String> = ArrayList()
            // Walks the cascade tree from the current question using the three stored indices. Any
            // index left from a different question's tree can go out of range here.
            val thirdLevel = taskItems[currentIndex].cascades[activity.firstIndex].child[activity.pendingCount].child[activity.itemCount]
            for (child in thirdLevel.child) {
                options.add(child.name)
            }
            popup.setPickerData(options)
            popup.setCommonPickerListener { index, data -> onCascadeSelected(activity, index, data) }
            PopupFactory.CenterPopupBuilder(activity).asCustom(popup).show()
        }

        private fun onCascadeSelected(activity: CommunityTaskActivity, index: Int, selected: String) {
            activity.binding.infoText7.setText(selected)
            activity.fourthLevelIndex = index
            // The id is looked up again through the same three indices plus the index picked. This
            // only holds if the first three levels were not changed while the popup was open.
            activity.cascadeEntity.fourItemId =
                taskItems[currentIndex].cascades[activity.firstIndex].child[activity.pendingCount].child[activity.itemCount].child[activity.fourthLevelIndex].id
            activity.cascadeEntity.fourItemName = selected
        }

        private fun showOptionPicker(activity: CommunityTaskActivity, view: View) {
            val popup = CommonPickerPopup(activity)
            val options: MutableList<String> = ArrayList()
            for (item in taskItems[currentIndex].selects) options.add(item.optionName)
            popup.setPickerData(options)
            popup.setCommonPickerListener { index, data -> onOptionSelected(activity, index, data) }
            PopupFactory.CenterPopupBuilder(activity).asCustom(popup).show()
        }

        private fun onOptionSelected(activity: CommunityTaskActivity, index: Int, selected: String) {
            activity.binding.infoText8.setText(selected)
        }

        /**
         * Asks for coarse and fine location together. The map is set up only from the result
         * callback.
         */
        private fun requestLocationPermission(activity: CommunityTaskActivity, savedInstanceState: Bundle?, geocoderSearch: GeocodeSearch, view: View) {
            PermissionHelper.init(activity)
                .permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .onExplainRequestReason { scope, deniedList -> showLocationRationale(scope, deniedList) }
                .onForwardToSettings { scope, deniedList -> showLocationSettingsDialog(scope, deniedList) }
                .request { allGranted, grantedList, deniedList ->
                    setupMap(activity, savedInstanceState, geocoderSearch, allGranted, grantedList, deniedList)
                }
        }

        private fun onSubmitClick(activity: CommunityTaskActivity, view: View) {
            activity.lifecycleScope.launch { submitSurvey(activity) }
        }

        private fun onUploadClick(activity: CommunityTaskActivity, view: View) {
            activity.lifecycleScope.launch { uploadFiles(activity) }
        }

        private fun handleOptionClick(activity: CommunityTaskActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val adapterInstance = activity.adapter
            val item = adapterInstance.getData().get(position).item
            when (view.getId()) {
                R.id.orangePlay -> {
                    // Only one option plays at a time: starting another stops the current one.
                    val isPlaying = progressList.any { it.isPlay }

                    if (!isPlaying) {
                        activity.playSong(position, item.optionName)
                        progressList[position].isPlay = true
                    } else {
                        // Taken before any flag changes, so it still points at the option that was
                        // playing when another one starts.
                        val currentIndex = progressList.indexOfFirst { it.isPlay }
                        // Tapping the option that is playing pauses it. The player is paused, not
                        // stopped, so the same audio can go on from where it was.
                        if (progressList[position].isPlay) {
                            progressList[position].isPlay = !progressList[position].isPlay
                            AudioPlayer.getInstance().pause()
                        } else {
                            activity.playSong(position, item.optionName)
                            progressList[position].isPlay = true
                            // The old option is cleared and redrawn here, because the redraw at
                            // the end of the method only covers the tapped row.
                            progressList[currentIndex].isPlay = false
                            adapterInstance.notifyItemChanged(currentIndex)
                        }
                    }
                }
                // The score is stored by adapter position, so scores must have at least as many
                // entries as the adapter has rows.
                R.id.score0 -> scores.set(position, 0)
                R.id.score1 -> scores.set(position, 1)
                R.id.score2 -> scores.set(position, 2)
                R.id.score3 -> scores.set(position, 3)
                R.id.score4 -> scores.set(position, 4)
                R.id.score5 -> scores.set(position, 5)
                R.id.score6 -> scores.set(position, 6)
                R.id.score7 -> scores.set(position, 7)
                R.id.score8 -> scores.set(position, 8)
                R.id.score9 -> scores.set(position, 9)
                R.id.score10 -> scores.set(position, 10)
                R.id.openVideo -> {
                    activity.showVideoSheet(item.optionName)
                }
            }
            // Redraws the tapped row after any click so its play or score state shows at once.
            adapterInstance.notifyItemChanged(position)
        }
    }

    private suspend fun saveAnLocation() {
        // Nothing is sent until a location has been chosen. The user only gets a toast.
        if (locationEntity == null) {
            ToastUtils.showToast("请选择定位")
            return
        }
        // The request uses the survey and question ids of the current question, not the activity's
        // surveyId field.
        val post = RxHttp.postJson("business/community/renwu/save-an-location")
        post.add("surveyId", taskItems[currentIndex].question.surveyId)
        post.add("quId", taskItems[currentIndex].question.quId)
        post.add("data", locationEntity)
        // Any failure, network or server, is caught here and shown as an error code. The task is
        // reset only when the save succeeds.
        runCatching {
            post.toAwaitResponse<String>().await()
        }.onSuccess {
            resetTask()
        }.onFailure {
            showSaveError(ToastUtils.errorCode(it))
        }
    }
}
