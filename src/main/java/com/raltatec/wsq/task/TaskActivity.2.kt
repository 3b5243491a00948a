package com.raltatec.wsq.task

import android.Manifest
import android.location.Location
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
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
import com.raltatec.wsq.utils.AnswerChecker
import com.raltatec.wsq.utils.ToastUtils
import fa.AudioPlayer
import java.io.File
import kotlinx.coroutines.launch
import pa.PermissionHelper
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import u9.Popups

/**
 * Most answer state lives in the companion object, so it is shared by every instance and survives
 * when the activity is recreated; a new task has to reset it explicitly.
 */
class TaskActivity : BaseVmVbActivity<AcTaskBinding>() {
    companion object {
        private var questionType = 1
        private var taskItems = mutableListOf<TaskItemEntity>()
        private var itemWidth = 0
        private var currentIndex = 0
        private var selectedPosition: Int = -1
        private var selectedPositions = mutableListOf<Int>()
        private var answerTexts = mutableListOf<String>()
        private var progressList = mutableListOf<ProgressEntity>()
        private val fillBlankAnswers = mutableListOf<SaveMultiFillBlankEntity>()

        fun getSelectedPosition() = selectedPosition

        fun getFillBlankEntities() = fillBlankAnswers

        fun getScores2() = selectedPositions

        fun getProgressList() = progressList

        fun getAnswerTexts() = answerTexts

        fun getCompleteTotal() = questionType

        fun getAvailableWidth() = itemWidth

        fun handleItemChildClick(
            taskActivity: TaskActivity,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // Reads the row's item before the id switch so the video and audio branches can use
            // its optionName; position must be valid in both taskAdapter.data and
            // selectedPositions.
            val item = taskActivity.taskAdapter.data[position].item

            when (view.id) {
                R.id.radio_1 -> selectedPositions[position] = 0
                R.id.radio_2 -> selectedPositions[position] = 1
                // radio_3 stores 10 rather than 2; from radio_4 onward each button stores one less
                // than its number, so 2 is held by radio_4, not radio_3.
                R.id.radio_3 -> selectedPositions[position] = 10
                R.id.radio_4 -> selectedPositions[position] = 2
                R.id.radio_5 -> selectedPositions[position] = 3
                R.id.radio_6 -> selectedPositions[position] = 4
                R.id.radio_7 -> selectedPositions[position] = 5
                R.id.radio_8 -> selectedPositions[position] = 6
                R.id.radio_9 -> selectedPositions[position] = 7
                R.id.radio_10 -> selectedPositions[position] = 8
                R.id.radio_11 -> selectedPositions[position] = 9
                R.id.show_viedo_img -> taskActivity.showVideoDialog(item.optionName)
                R.id.image_play -> {
                    // At most one row is marked as playing; -1 means nothing is marked, so
                    // playback can start with no other row to clear.
                    val playingIndex = progressList.indexOfFirst { it.isPlay }

                    if (playingIndex == -1) {
                        taskActivity.playSong(position, item.optionName)
                        progressList[position].isPlay = true
                    } else {
                        // Tapping the row that is already playing pauses the shared AudioPlayer
                        // and clears its flag instead of restarting the track.
                        if (progressList[position].isPlay) {
                            progressList[position].isPlay = !progressList[position].isPlay
                            AudioPlayer.getInstance().pause()
                        } else {
                            taskActivity.playSong(position, item.optionName)
                            progressList[position].isPlay = true
                            // Switching rows clears the old row's flag and refreshes it, so only
                            // one play icon shows as active.
                            progressList[playingIndex].isPlay = false
                            taskActivity.taskAdapter.notifyItemChanged(playingIndex)
                        }
                    }
                }
            }
            // Always refreshes the tapped row, so the radio and play changes above are redrawn.
            taskActivity.taskAdapter.notifyItemChanged(position)
        }

        fun showCascadePicker(taskActivity: TaskActivity, view: View) {
            // The fourth level can only be picked once the three earlier levels have text; an
            // empty level shows the hint and no picker opens.
            if (taskActivity.binding.infoText4.text == "" || taskActivity.binding.infoText5.text == "" || taskActivity.binding.infoText6.text == "") {
                ToastUtils.show(taskActivity.selectHint)
                return
            }

            val commonPicker = CommonPickerPopup(taskActivity)
            // Walks the cascade tree by cascadeIndex, childIndex and answerType; these indices
            // must match the levels already chosen, or the lookup throws.
            val data = taskItems[currentIndex].cascades[taskActivity.cascadeIndex].child[taskActivity.childIndex].child[taskActivity.answerType].child
            val list = data.mapTo(ArrayList()) { it.name }

            commonPicker.setPickerData(list)
            commonPicker.setCommonPickerListener { position, item -> onCascadeItemPicked(taskActivity, position, item) }

            Popups.Builder(taskActivity).asCustom(commonPicker).show()
        }


        fun onCascadeItemPicked(taskActivity: TaskActivity, position: Int, item: String) {
            taskActivity.binding.infoText7.text = item
            // The picked position is kept in answeredCount so the next line can read the matching
            // child id.
            taskActivity.answeredCount = position
            // Uses the same path as showCascadePicker, so the id belongs to the entry whose name
            // was shown at that position.
            taskActivity.cascadeEntity.fourItemId = taskItems[currentIndex].cascades[taskActivity.cascadeIndex].child[taskActivity.childIndex].child[taskActivity.answerType].child[taskActivity.answeredCount].id
            taskActivity.cascadeEntity.fourItemName = item
        }

        fun requestLocationPermission(
            taskActivity: TaskActivity,
            bundle: Bundle?,
            geocoderSearch: GeocodeSearch,
            view: View
        ) {
            // Coarse and fine location are requested together; the map opens only when both are
            // granted, and a partial grant leaves it hidden.
            PermissionHelper.init(taskActivity).permissions(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ).onExplainRequestReason { scope, deniedList ->
                showLocationRationale(scope, deniedList)

            }.onForwardToSettings { scope, deniedList ->
                showSettingsRationale(scope, deniedList)
            }.request { allGranted, grantedList, deniedList ->
                setupLocationMap(
                    taskActivity,
                    bundle,
                    geocoderSearch,
                    allGranted,
                    grantedList,
                    deniedList
                )

            }
        }


        fun showLocationRationale(scope: ExplainScope, deniedList: List<String>) {
            scope.showRequestReasonDialog(
                deniedList,
                "需要您同意定位权限才能正常使用",
                "同意",
                "取消"
            )
        }


        fun showSettingsRationale(scope: ForwardScope, deniedList: List<String>) {
            scope.showForwardToSettingsDialog(
                deniedList,
                "您需要去设置中手动开启定位权限",
                "同意",
                "取消"
            )
        }

        fun setupLocationMap(
            taskActivity: TaskActivity,
            bundle: Bundle?,
            geocoderSearch: GeocodeSearch,
            allGranted: Boolean,
            grantedList: List<String>,
            deniedList: List<String>
        ) {
            // The mapView lifecycle starts here, not in onCreate, so the map exists only after
            // permission; closeMap calls onDestroy to end it.
            if (allGranted) {
                taskActivity.binding.bottomIcon.visibility = View.GONE
                taskActivity.binding.constraintContainer.visibility = View.VISIBLE
                taskActivity.binding.mapView.onCreate(bundle)
                val myLocationStyle = MyLocationStyle()
                // LOCATION_TYPE_LOCATE centres on the device once instead of following it, so a
                // later user tap is not overridden by the camera.
                myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)
                val aMap = taskActivity.binding.mapView.map
                aMap.setOnMapClickListener { latLng -> onMapClicked(taskActivity, aMap, geocoderSearch, latLng) }
                aMap.moveCamera(
                    CameraUpdateFactory.zoomTo(
                        15f
                    )
                )
                aMap.uiSettings.isZoomControlsEnabled = false
                aMap.myLocationStyle = myLocationStyle
                // Turning on my-location makes location callbacks fire, and those keep latLonPoint
                // up to date for onLocateClicked.
                aMap.isMyLocationEnabled = true
                aMap.setOnMyLocationChangeListener { location ->
                    onLocationChanged(taskActivity, geocoderSearch, location)
                }
            }
        }

        fun onMapClicked(
            taskActivity: TaskActivity,
            aMap: AMap,
            geocoderSearch: GeocodeSearch,
            latLng: LatLng?
        ) {
            // The point can be moved by tapping only when the question sets locationIsModify to 1;
            // any other value ignores taps.
            if (taskItems[currentIndex].question.locationIsModify != 1)
                return
            // Clears the old marker so that only one tapped point shows at a time.
            taskActivity.marker?.remove()
            taskActivity.marker = aMap.addMarker(MarkerOptions().position(latLng))
            // Reverse geocodes within a 25 metre radius; the result comes back on the geocoder's
            // listener, not here.
            val regeocodeQuery =
                RegeocodeQuery(
                    LatLonPoint(
                        latLng!!.latitude,
                        latLng.longitude
                    ), 25f, "autonavi"
                )
            geocoderSearch.getFromLocationAsyn(regeocodeQuery)
        }

        fun onLocationChanged(
            taskActivity: TaskActivity,
            geocoderSearch: GeocodeSearch,
            location: Location?
        ) {
            // latLonPoint is lateinit and is first set here, so onLocateClicked would throw if
            // pressed before the first fix.
            taskActivity.latLonPoint = LatLonPoint(location!!.latitude, location.longitude)
            val regeocodeQuery = RegeocodeQuery(taskActivity.latLonPoint, 25f, "autonavi")
            geocoderSearch.getFromLocationAsyn(regeocodeQuery)
        }

        fun onLocateClicked(
            taskActivity: TaskActivity,
            geocoderSearch: GeocodeSearch,
            view: View
        ) {
            taskActivity.binding.mapView.map.animateCamera(
                CameraUpdateFactory.newLatLng(
                    LatLng(
                        taskActivity.latLonPoint.latitude,
                        taskActivity.latLonPoint.longitude
                    )
                )
            )
            // Removes the tapped marker, since the answer returns to the device's own position.
            taskActivity.marker?.remove()
            val regeocodeQuery =
                RegeocodeQuery(taskActivity.latLonPoint, 25f, "autonavi")
            geocoderSearch.getFromLocationAsyn(regeocodeQuery)
        }

        fun closeMap(taskActivity: TaskActivity, view: View) {
            // Ends the map lifecycle started in setupLocationMap and drops the pending location
            // answer; reopening the map needs a new onCreate.
            taskActivity.binding.mapView.onDestroy()
            taskActivity.binding.constraintContainer.visibility = View.GONE
            taskActivity.binding.bottomIcon.visibility = View.VISIBLE
            taskActivity.locationEntity = null
        }

        fun onSearchAction(
            taskActivity: TaskActivity,
            geocoderSearch: GeocodeSearch,
            textView2: TextView?,
            actionId: Int,
            event: KeyEvent?
        ): Boolean {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val query =
                    taskActivity.binding.firstInput.text.toString().trim()
                // An empty query consumes the action with no search; a search that was started
                // returns false so the keyboard acts as usual.
                if (query.isEmpty()) return true
                val poiSearch =
                    PoiSearch(taskActivity, PoiSearch.Query(query, "", ""))
                // Results go to PoiListener, which is given the geocoder so a chosen POI can be
                // reverse geocoded.
                poiSearch.setOnPoiSearchListener(PoiListener(taskActivity, geocoderSearch))
                poiSearch.searchPOIAsyn()
            }
            return false
        }

        fun onSurveyLaunchClicked(taskActivity: TaskActivity, view: View?) {
            taskActivity.lifecycleScope.launch {
                taskActivity.saveAnLocation()
            }
        }

        fun showSelectPicker(taskActivity: TaskActivity, view: View?) {

            val commonPicker = CommonPickerPopup(taskActivity)
            // The picker lists the current question's selects in order, so the picked position is
            // an index into that list.
            val data = taskItems[currentIndex].selects
            val list = data.mapTo(ArrayList()) { it.optionName }

            commonPicker.setPickerData(list)
            commonPicker.setCommonPickerListener { position, item -> onSelectPicked(taskActivity, position, item) }

            Popups.Builder(taskActivity).asCustom(commonPicker).show()
        }

        fun onSelectPicked(taskActivity: TaskActivity, position: Int, item: String) {
            taskActivity.binding.infoText8.text = item
        }

        fun onSubmitClicked(taskActivity: TaskActivity, view: View?) {
            taskActivity.lifecycleScope.launch {
                taskActivity.saveAnSelect()
            }
        }
    }

    var multiItems = mutableListOf<TaskMultiItem>()

    suspend fun saveAnMultiFillBlank() {
        val size = fillBlankAnswers.size
        // Checks every blank in order and stops at the first one that is empty or fails its
        // checkType, before any request goes out.
        for (i in 0 until size) {
            // fillBlankAnswers and the adapter rows are paired by index, so the adapter must hold
            // at least as many items.
            val data = taskAdapter.getItem(i)
            if (fillBlankAnswers[i].answer == "") {
                ToastUtils.show("请填写答案")
                return
            }
            if (!AnswerChecker.isValid(data.item.checkType, fillBlankAnswers[i].answer)) {
                ToastUtils.show("输入格式有误")
                return
            }
        }
        val saveMultiFillBlankRequest = RxHttp.postJson("business/renwu/save-an-multi-fillblank")
            .add("surveyId", taskItems[currentIndex].question.surveyId)
            .add("quId", taskItems[currentIndex].question.quId)
            .add("data", fillBlankAnswers)
            .toAwait<String>()
        // On failure the error code is passed to openResultIfEnded and the task is not reset;
        // resetTask runs only after a successful save.
        try {
            val execute = saveMultiFillBlankRequest.await()
        } catch (e: Throwable) {
            val code = ToastUtils.getErrorCode(e)
            openResultIfEnded(code)
            return
        }
        resetTask()
    }


    var locationEntity: saveAnLocationEntity? = null

    var cascadeIndex = 0
    var childIndex = 0
    var answerType = 0

    var answerText = ""
    var cityText = ""
    var surveyId = ""
    var fourLevelName = ""

    /**
     * Shown when the cascade levels are not chosen in order.
     */
    private var selectHint = "请按顺序选择"
    lateinit var draggableAdapter: DraggableAdapter
    var cascadeEntity =
        saveAnCascadeEntity("", "", "", "", "", "", "", "")
    var marker: Marker? = null

    lateinit var latLonPoint: LatLonPoint
    lateinit var pickerLauncher: ActivityResultLauncher<String>
    var recordFile: File? = null
    var answeredCount = 0
    lateinit var taskAdapter: TaskAdapter
    lateinit var uploadAdapter: UploadAdapter
    var selectedIndex = 0
    var fileEntities = mutableListOf<FileEntity>()
    private var taskItems2 = mutableListOf<TaskItem>()
}
