/*
 * Runs one survey a question at a time. It loads the question list for the survey id it was given,
 * shows the question at currentIndex according to its type, collects the answer, posts it to that
 * type's save endpoint and, on success, moves on to the next question. refreshProgress is the hub:
 * it clears every per-question list and view, sets questionType from quType, and rebuilds the rows
 * that TaskAdapter, DraggableAdapter or UploadAdapter show. The companion object holds the state
 * shared with TaskAdapter and the two text watchers, indexed by row position, so refreshProgress
 * must rebuild it before rows are bound. After the last question, resetTask removes the survey
 * from the shared home and search lists and opens an activity web page or the result page.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.raltatec.wsq.task

import android.content.DialogInterface
import android.os.SystemClock
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import cn.jzvd.Jzvd
import com.amap.api.maps.model.Marker
import com.amap.api.services.core.LatLonPoint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.lxj.xpopupext.popup.CommonPickerPopup
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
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
import com.raltatec.wsq.utils.ImageCompressEngine
import com.raltatec.wsq.utils.ImageEngineProvider
import com.raltatec.wsq.utils.MediaFileUtils
import com.raltatec.wsq.utils.ToastUtils
import com.zlw.main.recorderlib.recorder.RecordHelper
import java.io.File
import com.permissionx.guolindev.PermissionX
import android.Manifest
import android.location.Location
import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.poisearch.PoiSearch
import com.raltatec.wsq.R
import com.raltatec.wsq.utils.AnswerChecker
import com.lzx.starrysky.StarrySky
import kotlinx.coroutines.launch
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import com.lxj.xpopup.XPopup
import com.raltatec.wsq.entity.SaveAnScoreEntity
import com.raltatec.wsq.entity.SaveRadioEntity
import java.util.ArrayList
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import com.raltatec.wsq.utils.ResponseParser
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.raltatec.wsq.databinding.AcPlayVideoBinding
import com.raltatec.wsq.utils.DensityUtils
import rxhttp.tryAwait
import android.content.Intent
import rxhttp.wrapper.param.toAwaitResponse
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.drake.logcat.LogCat
import com.zlw.main.recorderlib.RecordManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.RegeocodeResult
import com.lzx.starrysky.SongInfo
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.utils.reportEvent
import com.raltatec.wsq.utils.showLoading
import org.json.JSONException
import org.json.JSONObject
import android.view.View.VISIBLE
import app.launch.launch
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.entity.ListFlowEntity
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.entity.getSurveyActivityEntity
import com.raltatec.wsq.utils.PrefsHelper
import rxhttp.awaitResult
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lzx.starrysky.utils.formatTime
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import rxhttp.wrapper.param.toResponse


/**
 * The layout is reached through binding (AcTaskBinding). onSetup is where setup starts: it reads
 * the intent extras, starts loading the questions and wires every click listener used below.
 */
class TaskActivity : BaseVmVbActivity<AcTaskBinding>() {

    companion object {
        /**
         * Index into taskItems of the question on screen. It starts from the intent extra
         * completeNum and is incremented in resetTask after each successful save, so it also
         * counts the questions answered. onBackClick and onKeyDown send it back as completeNum. It
         * lives in the companion, so it is shared by every instance and outlives the activity;
         * onSetup overwrites it on each launch.
         */
        var currentIndex = 0

        /**
         * Screen width in pixels minus 72dp, set in onSetup. TaskAdapter reads it through
         * getAvailableWidth() to spread the score icons across a row.
         */
        private var itemWidth = 0

        /**
         * Numeric code chosen in refreshProgress from quType: 1 radio, 2 checkbox, 3 select, 4
         * fill blank, 5 multi fill blank, 6 score, 7 order, 8 location, 9 file upload, 10 image
         * upload, 11 recording, 13 paragraph, 16 cascade. saveAnswer, onTaskItemClick,
         * onUploadClick and TaskAdapter.convert (via getCompleteTotal) all branch on it.
         */
        private var questionType = 1

        /**
         * Adapter position of the chosen row in a single-choice question, or -1 while none is
         * chosen. refreshProgress resets it to -1 for every question, and saveRadioUrl refuses to
         * post while it is -1.
         */
        private var selectedPosition = -1

        //题目列表
        var taskItems: List<TaskItemEntity> = mutableListOf()

        // Score chosen for each item of the score question; -1 while unscored
        private var selectedPositions: MutableList<Int> = ArrayList()

        /**
         * One note string per option row, indexed by adapter position (after any shuffle).
         * refreshProgress fills it with "" for radio and checkbox questions. ItemAnswerWatcher
         * writes into it as the user types, and saveRadioUrl and saveCheckboxUrl read it for
         * options with isNote 1.
         */
        private var answerTexts: MutableList<String> = ArrayList()

        //进度
        private var progressList: MutableList<ProgressEntity> = ArrayList()

        //多项填空答案
        private val fillBlankAnswers: MutableList<SaveMultiFillBlankEntity> = ArrayList()

        /** 获取选中的选项 */
        fun getSelectedPosition(): Int = selectedPosition

        /**
         * getFillBlankAnswers and getFillBlankEntities return the same fillBlankAnswers list.
         * getSelectedPositions, getScores2 and getSelectedIndexes return the same
         * selectedPositions list. getCompleteTotal returns questionType, and getAvailableWidth
         * returns itemWidth.
         */
        fun getFillBlankAnswers(): List<SaveMultiFillBlankEntity> = fillBlankAnswers

        fun getSelectedPositions(): List<Int> = selectedPositions

        fun getProgressList(): List<ProgressEntity> = progressList

        /** 获取填写的答案 */
        fun getAnswerTexts(): List<String> = answerTexts

        fun getQuestionType(): Int = questionType

        fun getItemWidth(): Int = itemWidth

        fun getFillBlankEntities() = fillBlankAnswers

        /**
         * Returns the live mutable list. TaskAdapter's slider writes scores straight into
         * selectedPositions through it, so no copy should be introduced here.
         */
        fun getScores2() = selectedPositions

        fun getCompleteTotal() = questionType

        fun getAvailableWidth() = itemWidth

        /**
         * Handles taps on the child views registered in onSetup. Score icons store a score for the
         * row, the video thumbnail opens a player, and the play button toggles audio. Every branch
         * ends by redrawing the tapped row, so its stars or play icon match the new state.
         */
        fun handleItemChildClick(
            taskActivity: TaskActivity,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // optionName carries the media URL for video and audio options, and it is handed to
            // the player below.
            val item = taskActivity.adapter.data[position].item

            when (view.id) {
                // The score icons of TaskAdapter.iconIds: each stores its index, so iv_middle holds 10.
                R.id.iv_score1 -> selectedPositions[position] = 0
                R.id.iv_score2 -> selectedPositions[position] = 1
                R.id.iv_score3 -> selectedPositions[position] = 2
                R.id.iv_score4 -> selectedPositions[position] = 3
                R.id.iv_score5 -> selectedPositions[position] = 4
                R.id.iv_score6 -> selectedPositions[position] = 5
                R.id.iv_score7 -> selectedPositions[position] = 6
                R.id.iv_score8 -> selectedPositions[position] = 7
                R.id.iv_score9 -> selectedPositions[position] = 8
                R.id.iv_score10 -> selectedPositions[position] = 9
                R.id.iv_middle -> selectedPositions[position] = 10
                // Opens a bottom-sheet player for this row's video. No selection state changes.
                R.id.show_viedo_img -> taskActivity.showVideoDialog(item.optionName)
                R.id.image_play -> {
                    // Finds the row currently flagged as playing, or -1 when no audio row is
                    // playing. Only one row should carry isPlay at a time, and the branches below
                    // keep it that way.
                    val playingIndex = progressList.indexOfFirst { it.isPlay }

                    // With nothing playing, playback starts here and resumes at the row's saved
                    // playNum, if any.
                    if (playingIndex == -1) {
                        taskActivity.playSong(position, item.optionName)
                        progressList[position].isPlay = true
                    } else {
                        // A tap on the row that is already playing pauses it. Its flag goes to
                        // false, and the redraw at the end switches its icon back to play.
                        if (progressList[position].isPlay) {
                            progressList[position].isPlay = !progressList[position].isPlay
                            StarrySky.with().pauseMusic()
                        } else {
                            taskActivity.playSong(position, item.optionName)
                            progressList[position].isPlay = true
                            progressList[playingIndex].isPlay = false
                            taskActivity.adapter.notifyItemChanged(playingIndex)
                        }
                    }
                }
            }
            // Redraws the tapped row. For score icons this is what repaints the filled stars from
            // the new selectedPositions value.
            taskActivity.adapter.notifyItemChanged(position)
        }

        /**
         * Opens the fourth-level cascade picker. It first requires levels one to three to have
         * text, shows selectHint otherwise, and builds the list from the children of the node
         * picked at level three.
         */
        fun showCascadePicker(taskActivity: TaskActivity, view: View) {
            if (taskActivity.binding.infoText4.text == "" || taskActivity.binding.infoText5.text == "" || taskActivity.binding.infoText6.text == "") {
                ToastUtils.show(taskActivity.selectHint)
                return
            }

            val commonPicker = CommonPickerPopup(taskActivity)
            // Walks the cascade tree by cascadeIndex, childIndex and grandchildIndex; these indices
            // must match the levels already chosen, or the lookup throws.
            val data = taskItems[currentIndex].cascades[taskActivity.cascadeIndex].child[taskActivity.childIndex].child[taskActivity.grandchildIndex].child
            // Names are kept in child order, so the picker's position equals the child index that
            // onCascadeItemPicked looks up.
            val list = data.mapTo(ArrayList()) { it.name }

            commonPicker.setPickerData(list)
            commonPicker.setCommonPickerListener { position, item -> onCascadeItemPicked(taskActivity, position, item) }

            XPopup.Builder(taskActivity).asCustom(commonPicker).show()
        }


        /**
         * Stores the fourth-level pick. The picked position goes into answeredCount and then
         * serves as the last index into the cascade tree to fetch the option id. The name and id
         * land in cascadeEntity for saveAnCascade.
         */
        fun onCascadeItemPicked(taskActivity: TaskActivity, position: Int, item: String) {
            taskActivity.binding.infoText7.text = item
            taskActivity.answeredCount = position
            taskActivity.cascadeEntity.fourItemId = taskItems[currentIndex].cascades[taskActivity.cascadeIndex].child[taskActivity.childIndex].child[taskActivity.grandchildIndex].child[taskActivity.answeredCount].id
            taskActivity.cascadeEntity.fourItemName = item
        }

        /**
         * Asks for coarse and fine location. PermissionX shows the rationale or settings dialog
         * when either is denied, and the result goes to setupLocationMap, which does nothing
         * unless every permission was granted.
         */
        fun requestLocationPermission(
            taskActivity: TaskActivity,
            bundle: Bundle?,
            geocoderSearch: GeocodeSearch,
            view: View
        ) {
            PermissionX.init(taskActivity).permissions(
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

        /**
         * Opens the map once location is granted. It swaps the bottom icon for the map container
         * and starts the MapView with the bundle captured in onSetup. It also zooms to level 15,
         * hides the zoom buttons, turns on the device location layer and listens for taps and
         * location fixes. Each tap or fix leads to a reverse geocode whose result becomes
         * locationEntity.
         */
        fun setupLocationMap(
            taskActivity: TaskActivity,
            bundle: Bundle?,
            geocoderSearch: GeocodeSearch,
            allGranted: Boolean,
            grantedList: List<String>,
            deniedList: List<String>
        ) {
            if (allGranted) {
                taskActivity.binding.bottomIcon.visibility = View.GONE
                taskActivity.binding.constraintContainer.visibility = View.VISIBLE
                // MapView.onCreate must run before map is used. closeMap and refreshProgress
                // destroy the view, so each reopening calls onCreate again.
                taskActivity.binding.mapView.onCreate(bundle)
                val myLocationStyle = MyLocationStyle()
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
                aMap.isMyLocationEnabled = true
                // Every fix overwrites latLonPoint and triggers another reverse geocode, so
                // locationEntity follows the device until the user taps the map or closes it.
                aMap.setOnMyLocationChangeListener { location ->
                    onLocationChanged(taskActivity, geocoderSearch, location)
                }
            }
        }

        /**
         * Lets the user pin a location by tapping, but only when the question has locationIsModify
         * 1. The previous marker is removed so at most one marker stays on the map. The tapped
         * point is reverse-geocoded within a 25 metre radius, and the result is handled by the
         * listener set in onSetup.
         */
        fun onMapClicked(
            taskActivity: TaskActivity,
            aMap: AMap,
            geocoderSearch: GeocodeSearch,
            latLng: LatLng?
        ) {
            if (taskItems[currentIndex].question.locationIsModify != 1)
                return
            taskActivity.marker?.remove()
            taskActivity.marker = aMap.addMarker(MarkerOptions().position(latLng))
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
            // latLonPoint is lateinit and is first set here, so onLocateClicked must not run
            // before the first fix arrives, or Kotlin throws UninitializedPropertyAccessException.
            taskActivity.latLonPoint = LatLonPoint(location!!.latitude, location.longitude)
            val regeocodeQuery = RegeocodeQuery(taskActivity.latLonPoint, 25f, "autonavi")
            geocoderSearch.getFromLocationAsyn(regeocodeQuery)
        }

        /**
         * Returns to the device position. It pans the camera to the last fix, removes any tapped
         * marker and reverse-geocodes the fix again, so locationEntity once more describes the
         * device location.
         */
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
            taskActivity.marker?.remove()
            val regeocodeQuery =
                RegeocodeQuery(taskActivity.latLonPoint, 25f, "autonavi")
            geocoderSearch.getFromLocationAsyn(regeocodeQuery)
        }

        /**
         * Tears the map down and restores the bottom icon. Clearing locationEntity means
         * saveAnLocation refuses to submit until a new point is geocoded.
         */
        fun closeMap(taskActivity: TaskActivity, view: View) {
            taskActivity.binding.mapView.onDestroy()
            taskActivity.binding.constraintContainer.visibility = View.GONE
            taskActivity.binding.bottomIcon.visibility = View.VISIBLE
            taskActivity.locationEntity = null
        }

        /**
         * Runs a POI search for the trimmed text of firstInput when the keyboard's search action
         * fires. An empty query returns true, which consumes the action without searching. Other
         * actions and successful launches return false, so the editor's default handling still
         * runs. Results go to PoiListener together with geocoderSearch.
         */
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
                if (query.isEmpty()) return true
                val poiSearch =
                    PoiSearch(taskActivity, PoiSearch.Query(query, "", ""))
                poiSearch.setOnPoiSearchListener(PoiListener(taskActivity, geocoderSearch))
                poiSearch.searchPOIAsyn()
            }
            return false
        }

        /**
         * closeIcon submits the location answer directly in lifecycleScope, bypassing saveAnswer.
         */
        fun onSurveyLaunchClicked(taskActivity: TaskActivity, view: View?) {
            taskActivity.lifecycleScope.launch {
                taskActivity.saveAnLocation()
            }
        }

        /**
         * Shows the option names of a select question in a picker. The picked name is written to
         * infoText8, and saveAnSelect later maps that text back to an option.
         */
        fun showSelectPicker(taskActivity: TaskActivity, view: View?) {

            val commonPicker = CommonPickerPopup(taskActivity)
            val data = taskItems[currentIndex].selects
            val list = data.mapTo(ArrayList()) { it.optionName }

            commonPicker.setPickerData(list)
            commonPicker.setCommonPickerListener { position, item -> onSelectPicked(taskActivity, position, item) }

            XPopup.Builder(taskActivity).asCustom(commonPicker).show()
        }

        fun onSelectPicked(taskActivity: TaskActivity, position: Int, item: String) {
            taskActivity.binding.infoText8.text = item
        }

        /**
         * The submit button. saveAnswer runs in lifecycleScope, so a save still in flight is
         * cancelled if the activity is destroyed.
         */
        fun onSubmitClicked(taskActivity: TaskActivity, view: View?) {
            taskActivity.lifecycleScope.launch {
                taskActivity.saveAnswer()
            }
        }

        var step = 0
            private set

        var statusCode = 0
            private set

        val multiFillBlankList = mutableListOf<SaveMultiFillBlankEntity>()

        val checkedList = mutableListOf<Int>()

        val answerList = mutableListOf<String>()

        var totalCount = 0
            private set

        /** 获取选中的选项 */
        fun getSelectedIndexes(): MutableList<Int> {
            return selectedPositions
        }

        /**
         * A list of its own: getScores2() returns selectedPositions, not this list, so Scores2List
         * does not show the scores TaskAdapter writes.
         */
        private var scores2 = mutableListOf<Int>()

        val Scores2List: List<Int>
            get() = scores2

        val availableWidth2: Int
            get() = statusCode
    }

    /**
     * Row adapter for radio, checkbox, score and multi-fill-blank questions. It reads the
     * companion lists during binding, so those lists must be rebuilt before setList is called.
     */
    lateinit var adapter: TaskAdapter

    private lateinit var draggableAdapter: DraggableAdapter

    //上传回显
    lateinit var uploadAdapter: UploadAdapter

    // 0: not recording yet, 1: recording started
    private var recordState = 0

    //录音文件
    private var recordFile: File? = null

    /**
     * cascadeIndex, childIndex and grandchildIndex hold the positions picked at cascade levels one
     * to three. Each lower lookup walks the tree through them, so a level must be picked before
     * the level below it.
     */
    private var cascadeIndex = 0

    private var childIndex = 0

    private var grandchildIndex = 0

    private var leafIndex = 0

    //经纬度信息
    lateinit var latLonPoint: LatLonPoint

    //位置回显
    var marker: Marker? = null

    //位置数据
    private var locationEntity: saveAnLocationEntity? = null

    /**
     * Rows for TaskAdapter, rebuilt for each question. The item type codes are 0 text, 1 image, 2
     * video and 3 audio options, 4 multi-fill-blank entries and 5 score entries. They match the
     * layouts registered in TaskAdapter's init.
     */
    private var multiItems: MutableList<TaskMultiItem> = ArrayList()

    private var cascadeItems: MutableList<TaskItem> = ArrayList()

    //上传题文件
    private var fileEntities: MutableList<FileEntity> = ArrayList()

    //支持的上传格式
    private var selectedAnswers: MutableList<String> = ArrayList()

    //级联展示
    private var cascadeEntity = saveAnCascadeEntity("", "", "", "", "", "", "", "")

    /**
     * The intent extra "jf", passed on unchanged to the result page under the same key.
     */
    private var cityText = ""

    private var questionId = ""

    private var answerId = ""

    private var answerContent = ""

    /**
     * Toast text for tapping a cascade level before the levels above it are picked.
     */
    private var orderTip = "请按顺序选择"

    //文件选择器
    private val pickerLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let {
            // With allowed ["pdf"], "report.pdf" of 2 MB matches and is under 31,457,280 bytes, so
            // flag is false. "photo.png" has no match, so flag is true. The test is a substring
            // search on the whole file name. With an empty list, only files of 30 MB or more are
            // flagged.
            val file = File(MediaFileUtils.getPathFromUri(this, it))
            // A file is marked invalid when it is 30 MB or larger, or lacks one of the allowed name parts
            val flag = if (selectedAnswers.count() >= 1) {
                !(selectedAnswers.firstOrNull { file.name.contains(it) } != null && file.length() < 30 * 1024 * 1024)
            } else {
                file.length() >= 30 * 1024 * 1024
            }
            // New files go to the top of the list, and the list scrolls there so the user sees
            // what was just added.
            uploadAdapter.addData(0, FileEntity(file, flag))
            binding.recyclerView.smoothScrollToPosition(0)
            // The add card and format text are hidden only when the count equals uploadFileMaxNum.
            // onUploadItemRemove shows them again once the count drops below it.
            if (uploadAdapter.data.size == taskItems[currentIndex].question.uploadFileMaxNum) {
                binding.card.visibility = View.GONE
                binding.secondText.visibility = View.GONE
            }
        }
    }

    /**
     * Releases every Jzvd player.
     */
    private fun onVideoDialogDismiss(dialog: DialogInterface) {
        Jzvd.releaseAllVideos()
    }

    /**
     * Handles row taps. A radio question moves the single selection and redraws the old and new
     * rows. A checkbox question toggles the position in selectedPositions, for example [0, 3] with
     * 3 tapped becomes [0] and with 5 tapped becomes [0, 3, 5]. Other types only redraw the tapped
     * row.
     */
    private fun onTaskItemClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (questionType) {
            1 -> {
                val previous = selectedPosition
                selectedPosition = position
                if (previous != -1) {
                    adapter.notifyItemChanged(previous)
                }
            }

            2 -> {
                if (selectedPositions.firstOrNull { it == position } == null) {
                    selectedPositions.add(position)
                } else {
                    // On a MutableList<Int>, remove takes the element, not an index, so this drops
                    // the value equal to position wherever it sits in the list.
                    selectedPositions.remove(position)
                }
            }
        }
        adapter.notifyItemChanged(position)
    }

    /**
     * Asks for storage read access and then opens a picker for the upload question type. Type 9
     * takes one file of any MIME type through pickerLauncher. Type 10 opens the gallery for
     * images, capped at uploadFileMaxNum, with results going to ImageResultCallback. Any other
     * type does nothing after permission is granted.
     */
    private fun onUploadClick(view: View) {
        PermissionX.init(this)
            .permissions("android.permission.READ_EXTERNAL_STORAGE")
            .onExplainRequestReason { scope: ExplainScope, deniedList: List<String> ->
                scope.showRequestReasonDialog(deniedList, "需要您同意本地存储权限才能正常使用", "同意", "取消")
            }
            .onForwardToSettings { scope: ForwardScope, deniedList: List<String> ->
                scope.showForwardToSettingsDialog(deniedList, "您需要去设置中手动开启本地存储权限", "同意", "取消")
            }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    when (questionType) {
                        9 -> pickerLauncher.launch("*/*")
                        10 -> PictureSelector.create(this)
                            .openGallery(SelectMimeType.ofImage())
                            .setImageEngine(ImageEngineProvider.create())
                            .setCompressEngine(ImageCompressEngine())
                            .setMaxSelectNum(taskItems[currentIndex].question.uploadFileMaxNum)
                            .forResult(ImageResultCallback(this))
                    }
                }
            }
    }

    /**
     * Removes a picked file. Once the count is below uploadFileMaxNum, the add card and format
     * hint come back so more files can be added.
     */
    private fun onUploadItemRemove(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        quickAdapter.removeAt(position)
        if (uploadAdapter.data.size < taskItems[currentIndex].question.uploadFileMaxNum) {
            binding.card.visibility = View.VISIBLE
            binding.secondText.visibility = View.VISIBLE
        }
    }

    /**
     * Returns progress to the caller. completeNum is currentIndex, which is the number of
     * questions saved so far. For example, three saved of ten gives 3. The result code 1000
     * matches the one onKeyDown sends.
     */
    private fun onBackClick(view: View) {
        val intent = intent.apply {
            putExtra("completeNum", currentIndex)
        }
        setResult(1000, intent)
        finish()
    }

    /**
     * Toggles recording after storage and microphone permission. The first tap starts the recorder
     * and restarts the chronometer from now. The second tap stops both and disables the button.
     * The finished file then arrives through the recorder's result listener in onRecordResult,
     * which is why the save checks recordFile rather than recordState.
     */
    private fun onRecordClick(view: View) {
        PermissionX.init(this)
            .permissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO")
            .onExplainRequestReason { scope: ExplainScope, deniedList: List<String> ->
                scope.showRequestReasonDialog(deniedList, "需要您同意以下权限才能正常使用", "同意", "取消")
            }
            .onForwardToSettings { scope: ForwardScope, deniedList: List<String> ->
                scope.showForwardToSettingsDialog(deniedList, "您需要去设置中手动开启以下权限", "同意", "取消")
            }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    when (recordState) {
                        0 -> {
                            RecordManager.getInstance().start()
                            binding.infoText12.text = "结束录音"
                            binding.infoText12.setBackgroundResource(2131165367)
                            binding.chronometer.base = SystemClock.elapsedRealtime()
                            binding.chronometer.start()
                            recordState = 1
                        }

                        // recordState stays 1 here. The disabled button prevents another tap until
                        // onRecordResetClick re-enables it and sets the state back to 0.
                        1 -> {
                            RecordManager.getInstance().stop()
                            binding.infoText12.text = "已完成"
                            binding.infoText12.setBackgroundResource(2131165320)
                            binding.infoText12.isEnabled = false
                            binding.chronometer.stop()
                        }
                    }
                }
            }
    }

    /**
     * Discards the current recording: stops the recorder if it is running, zeroes the chronometer,
     * clears recordFile and restores the start button. saveAnUploadRecord then refuses until a new
     * recording finishes.
     */
    private fun onRecordResetClick(view: View) {
        if (RecordManager.getInstance().getState() == RecordHelper.RecordState.RECORDING) {
            RecordManager.getInstance().stop()
        }
        binding.infoText12.isEnabled = true
        binding.chronometer.stop()
        binding.chronometer.base = SystemClock.elapsedRealtime()
        recordFile = null
        binding.infoText12.text = "开始录音"
        binding.infoText12.setBackgroundResource(2131165319)
        recordState = 0
    }

    /**
     * Called by the recorder's result listener registered in onSetup when a recording is finished.
     */
    private fun onRecordResult(file: File) {
        recordFile = file
    }

    /**
     * Lists the top-level cascade names in tree order, so the picker's index is the index into
     * cascades.
     */
    private fun onCascadeOneClick(view: View) {
        val popup = CommonPickerPopup(this)
        val list = ArrayList<String>()
        for (item in taskItems[currentIndex].cascades) {
            list.add(item.name)
        }
        popup.setPickerData(list)
        popup.setCommonPickerListener { index, data -> onCascadeOneSelected(index, data) }
        XPopup.Builder(this).asCustom(popup).show()
    }

    /**
     * Picking a new first level clears the texts of levels two to four. If the chosen node has no
     * children, the lower sections and status labels are hidden. Otherwise updateStepVisibility
     * shows as many sections as quDesc has "-"-separated parts, for example "A-B-C-D" gives 4.
     */
    private fun onCascadeOneSelected(index: Int, data: String) {
        binding.infoText4.text = data
        binding.infoText5.text = ""
        binding.infoText6.text = ""
        binding.infoText7.text = ""
        cascadeIndex = index
        cascadeEntity.oneItemId = taskItems[currentIndex].cascades[cascadeIndex].id
        cascadeEntity.oneItemName = data
        if (taskItems[currentIndex].cascades[cascadeIndex].child == null) {
            binding.sectionThree.visibility = View.GONE
            binding.sectionFour.visibility = View.GONE
            binding.sectionFive.visibility = View.GONE
            binding.statusText.visibility = View.GONE
            binding.timeText.visibility = View.GONE
            binding.addressText.visibility = View.GONE
        } else {
            updateStepVisibility(taskItems[currentIndex].question.quDesc.split("-").size)
        }
    }

    /**
     * Requires a first-level pick, then lists the children of the chosen top-level node.
     */
    private fun onCascadeTwoClick(view: View) {
        if (binding.infoText4.text.toString() == "") {
            ToastUtils.show(orderTip)
            return
        }
        val popup = CommonPickerPopup(this)
        val list = ArrayList<String>()
        for (child in taskItems[currentIndex].cascades[cascadeIndex].child) {
            list.add(child.name)
        }
        popup.setPickerData(list)
        popup.setCommonPickerListener { index, data -> onCascadeTwoSelected(index, data) }
        XPopup.Builder(this).asCustom(popup).show()
    }

    /**
     * Records the second-level pick and clears levels three and four. A leaf node hides the
     * sections for levels three and four.
     */
    private fun onCascadeTwoSelected(index: Int, data: String) {
        binding.infoText5.text = data
        binding.infoText6.text = ""
        binding.infoText7.text = ""
        childIndex = index
        cascadeEntity.twoItemId = taskItems[currentIndex].cascades[cascadeIndex].child[childIndex].id
        cascadeEntity.twoItemName = data
        if (taskItems[currentIndex].cascades[cascadeIndex].child[childIndex].child == null) {
            binding.sectionFour.visibility = View.GONE
            binding.sectionFive.visibility = View.GONE
            binding.timeText.visibility = View.GONE
            binding.addressText.visibility = View.GONE
        } else {
            updateStepVisibility(taskItems[currentIndex].question.quDesc.split("-").size)
        }
    }

    /**
     * Requires picks at levels one and two before listing the third level. Otherwise it shows
     * orderTip.
     */
    private fun onCascadeThreeClick(view: View) {
        if (binding.infoText4.text.toString() != "" && binding.infoText5.text.toString() != "") {
            val popup = CommonPickerPopup(this)
            val list = ArrayList<String>()
            for (item in taskItems[currentIndex].cascades[cascadeIndex].child[childIndex].child) {
                list.add(item.name)
            }
            popup.setPickerData(list)
            popup.setCommonPickerListener { index, data -> onCascadeThreeSelected(index, data) }
            XPopup.Builder(this).asCustom(popup).show()
            return
        }
        ToastUtils.show(orderTip)
    }

    /**
     * Records the third-level pick and clears level four. The fourth section is hidden when the
     * chosen node has no children.
     */
    private fun onCascadeThreeSelected(index: Int, data: String) {
        binding.infoText6.text = data
        binding.infoText7.text = ""
        grandchildIndex = index
        cascadeEntity.threeItemId = taskItems[currentIndex].cascades[cascadeIndex].child[childIndex].child[grandchildIndex].id
        cascadeEntity.threeItemName = data
        if (taskItems[currentIndex].cascades[cascadeIndex].child[childIndex].child[grandchildIndex].child == null) {
            binding.sectionFive.visibility = View.GONE
            binding.addressText.visibility = View.GONE
        } else {
            updateStepVisibility(taskItems[currentIndex].question.quDesc.split("-").size)
        }
    }

    /**
     * Validates and posts a multi-fill-blank answer. Entry i of fillBlankAnswers is checked
     * against the checkType of adapter row i. refreshProgress rebuilds the list in row order after
     * any shuffle, so the two always line up. The first empty or malformed answer stops the save
     * with a toast. A failed request is passed to openResultIfEnded, and the question stays on
     * screen.
     */
    suspend fun saveAnMultiFillBlank() {
        val size = fillBlankAnswers.size
        for (i in 0 until size) {
            val data = adapter.getItem(i)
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
        // The response body is not used. Only whether the await throws decides between
        // openResultIfEnded and resetTask.
        try {
            val execute = saveMultiFillBlankRequest.await()
        } catch (e: Throwable) {
            val code = ToastUtils.getErrorCode(e)
            openResultIfEnded(code)
            return
        }
        resetTask()
    }

    var answerType = 0

    var answerText = ""

    /**
     * The survey id from the intent. It is used to fetch the questions, for the activity lookup,
     * the result page and to find this survey in the shared lists.
     */
    var surveyId = ""

    /**
     * The intent extra "sh", passed on to the result page under the same key.
     */
    var fourLevelName = ""

    private var selectHint = "请按顺序选择"

    /**
     * Holds the position picked in the fourth-level cascade picker. onCascadeItemPicked uses it as
     * the last index into the tree.
     */
    var answeredCount = 0

    lateinit var taskAdapter: TaskAdapter

    var selectedIndex = 0

    /**
     * Rows of an order question, copied from orders and shuffled when randOrder is 1, then given
     * to dragAdapter.
     */
    private var taskItems2 = mutableListOf<TaskItem>()

    //排序回显
    lateinit var dragAdapter: DraggableAdapter

    private val resultLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { }

    /**
     * Sends the option ids in the order they currently appear. For example, rows dragged into C,
     * A, B post [C, A, B], each with an empty note. There is no validation, so the untouched order
     * is a valid answer.
     */
    private suspend fun saveAnOrderUrl() {
        val data = mutableListOf<SaveRadioEntity>()
        dragAdapter.data.forEach {
            data.add(SaveRadioEntity(it.optionId, ""))
        }
        RxHttp.postJson("business/renwu/save-an-order")
            .add("surveyId", taskItems[currentIndex].question.surveyId)
            .add("quId", taskItems[currentIndex].question.quId)
            .add("data", data)
            .toAwait(ResponseParser<String>(typeOf<String>().javaType))
            .runCatching { await() }
            .onSuccess { resetTask() }
            .onFailure { openResultIfEnded(ToastUtils.errorCode(it)) }
    }

    /**
     * Posts only surveyId, with no answer data, and moves on when the request succeeds.
     */
    private suspend fun saveAnParagraph() {
        val param = RxHttp.postJson("business/renwu/save-an-paragraph")
        param.add("surveyId", taskItems[currentIndex].question.surveyId)
        param.toAwait(ResponseParser<String>(typeOf<String>().javaType))
            .runCatching { await() }
            .onSuccess { resetTask() }
            .onFailure { openResultIfEnded(ToastUtils.errorCode(it)) }
    }


    /**
     * Builds one entry per score row, pairing the row's optionId with selectedPositions at the
     * same index as a string. For the icon style, [2, -1, 4] stops at the toast, while [2, 0, 4]
     * posts "2", "0" and "4". For the slider style ("2") the values are sent without that check.
     */
    private suspend fun saveAnScore() {
        val data = mutableListOf<SaveAnScoreEntity>()
        when (taskItems[currentIndex].question.styleScore) {
            "2" -> {
                for (i in 0 until adapter.data.size) {
                    data.add(
                        SaveAnScoreEntity(
                            adapter.data[i].item.optionId, selectedPositions[i].toString()
                        )
                    )
                }
            }
            else -> {
                // Every item has to be scored before submitting
                if (selectedPositions.any { it == -1 }) {
                    ToastUtils.showToast("请完成所有打分题目")
                    return
                }
                for (i in 0 until adapter.data.size) {
                    data.add(
                        SaveAnScoreEntity(
                            adapter.data[i].item.optionId, selectedPositions[i].toString()
                        )
                    )
                }
            }
        }
        RxHttp.postJson("business/renwu/save-an-score")
            .add("surveyId", taskItems[currentIndex].question.surveyId)
            .add("quId", taskItems[currentIndex].question.quId)
            .add("data", data)
            .toAwait(ResponseParser<String>(typeOf<String>().javaType))
            .runCatching { await() }
            .onSuccess { resetTask() }
            .onFailure { openResultIfEnded(ToastUtils.errorCode(it)) }
    }


    /** Saves the shown question's answer with the save call of its type (set in refreshProgress). */
    private suspend fun saveAnswer() {
        // Any code without a branch here makes the submit button do nothing.
        when (questionType) {
            1 -> saveRadioUrl()
            2 -> saveCheckboxUrl()
            3 -> saveAnSelect()
            4 -> saveAnFillBlank()
            5 -> saveAnMultiFillBlank()
            6 -> saveAnScore()
            7 -> saveAnOrderUrl()
            8 -> saveAnLocation()
            9 -> saveAnUploadFile()
            10 -> saveAnUploadImage()
            11 -> saveAnUploadRecord()
            13 -> saveAnParagraph()
            16 -> saveAnCascade()
        }
    }

    /**
     * Requires a picked name, then finds the first select option whose optionName equals it, so
     * options with the same name resolve to the first one. The option id is sent with an empty
     * note.
     */
    private suspend fun saveAnSelect() {
        if (binding.infoText8.text == "") {
            ToastUtils.showToast("请选择答案")
            return
        }
        val item =
            taskItems[currentIndex].selects.firstOrNull { it.optionName == binding.infoText8.text.toString() }

        RxHttp.postJson("business/renwu/save-an-select")
            .add("surveyId", taskItems[currentIndex].question.surveyId)
            .add("quId", taskItems[currentIndex].question.quId)
            .add("data", SaveRadioEntity(item!!.optionId, ""))
            .toAwait(ResponseParser<String>(typeOf<String>().javaType))
            .runCatching { await() }
            .onSuccess { resetTask() }
            .onFailure { openResultIfEnded(ToastUtils.errorCode(it)) }
    }

    private val launcher: ActivityResultLauncher<String> = pickerLauncher

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun saveAnUploadFile() {// 文件问题
        uploadAdapter.apply {
            if (data.any { it.isType }) {
                ToastUtils.show("请上传指定格式文件")
                return
            }
            if (data.size < 1) {
                ToastUtils.show("请添加文件")
            } else {
                RxHttp.postForm("business/renwu/save-an-uploadfile")
                    .add("surveyId", taskItems[currentIndex].question.surveyId)
                    .add("quId", taskItems[currentIndex].question.quId)
                    .apply {
                        for (entity in data) {
                            addFile("file", entity.file)
                        }
                    }.toAwait(ResponseParser<String>(typeOf<String>().javaType))
                    .runCatching { await() }
                    .onSuccess {
                        resetTask()
                    }.onFailure {
                        openResultIfEnded(ToastUtils.errorCode(it))
                    }
            }

        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun saveAnUploadImage() {// 图片问题
        uploadAdapter.apply {
            if (data.any { it.isType }) {
                ToastUtils.show("请上传指定格式文件")
                return
            }
            if (data.size < 1) {
                ToastUtils.show("请添加图片")
            } else {
                RxHttp.postForm("business/renwu/save-an-uploadimage")
                    .add("surveyId", taskItems[currentIndex].question.surveyId)
                    .add("quId", taskItems[currentIndex].question.quId)
                    .apply {
                        for (entity in data) {
                            addFile("file", entity.file)
                        }
                    }.toAwait(ResponseParser<String>(typeOf<String>().javaType))
                    .runCatching { await() }
                    .onSuccess {
                        resetTask()
                    }.onFailure {
                        openResultIfEnded(ToastUtils.errorCode(it))
                    }
            }

        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun saveAnUploadRecord() {//录音问题
        if (recordFile == null) {
            ToastUtils.show("请完成录音")
        } else {
            if (recordFile!!.length() >= 30 * 1024 * 1024) {
                ToastUtils.show("文件大小超过30m")
            } else {
                RxHttp.postForm("business/renwu/save-an-uploadrecord")
                    .add("surveyId", taskItems[currentIndex].question.surveyId)
                    .add("quId", taskItems[currentIndex].question.quId)
                    .addFile("file", recordFile!!)
                    .toAwait(ResponseParser<String>(typeOf<String>().javaType))
                    .runCatching { await() }
                    .onSuccess {
                        resetTask()
                    }
                    .onFailure {
                        openResultIfEnded(ToastUtils.errorCode(it))
                    }
            }
        }
    }


    /**
     * Plays a video in a bottom sheet. Playback starts as soon as the sheet is shown, and
     * dismissing the sheet resets the player. The sheet opens expanded, and skipCollapsed makes a
     * downward drag hide it instead of stopping at the collapsed height.
     */
    private fun showVideoDialog(video: String) {
        val dialog = BottomSheetDialog(this)
        val player = AcPlayVideoBinding.inflate(layoutInflater)
        dialog.setContentView(player.root)
        player.b.setUp(video, "")
        player.b.startVideo()
        dialog.show()
        dialog.setOnDismissListener { di ->
            player.b.reset()
        }
        val behavior = dialog.behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
    }


    @OptIn(ExperimentalStdlibApi::class)
    suspend fun saveAnswersUrl(): String? {
        return RxHttp
            .postJson("/business/other/answers")
            .add("surveyId", taskItems[0].question.surveyId)
            .add("mobileType", "Android")
            .add("mobileModel", DensityUtils.deviceModel())
            .add("type", "HALL_SURVEY")
            .toAwait(ResponseParser<String>(typeOf<String>().javaType))
            .tryAwait { openResultIfEnded(ToastUtils.errorCode(it)) }
    }

    private var uploadCount: Int = 0

    private var maxUploadCount: Int = 0


    /**
     * 更新视图显隐
     */
    fun updateStepVisibility(step: Int) {
        when (step) {
            4 -> {
                binding.sectionTwo.visibility = View.VISIBLE
                binding.sectionThree.visibility = View.VISIBLE
                binding.sectionFour.visibility = View.VISIBLE
                binding.sectionFive.visibility = View.VISIBLE
                binding.statusText.visibility = View.VISIBLE
                binding.timeText.visibility = View.VISIBLE
                binding.addressText.visibility = View.VISIBLE
            }
            3 -> {
                binding.sectionTwo.visibility = View.VISIBLE
                binding.sectionThree.visibility = View.VISIBLE
                binding.sectionFour.visibility = View.VISIBLE
                binding.statusText.visibility = View.VISIBLE
                binding.timeText.visibility = View.VISIBLE
            }
            2 -> {
                binding.sectionTwo.visibility = View.VISIBLE
                binding.sectionThree.visibility = View.VISIBLE
                binding.statusText.visibility = View.VISIBLE
            }
            1 -> {
                binding.sectionTwo.visibility = View.VISIBLE

            }
        }
    }

    /**
     * Loads every question of the survey into the companion taskItems. On a request or parse
     * failure, the error code goes to openResultIfEnded and the previous list stays in place. On
     * success, the question at currentIndex is shown, or the activity finishes when all are
     * answered.
     */
    private suspend fun getAllList(surveyId: String){
        val data = try {
            RxHttp.postJson("business/renwu/list-question")
                .add("surveyId", surveyId)
                .toAwaitResponse<List<TaskItemEntity>>()
                .await()
        } catch (e: Throwable) {
            openResultIfEnded(ToastUtils.getErrorCode(e))
            return
        }
        // 获取问卷问题列表
        taskItems = data

        // 检查是否还有问题可以回答
        if (currentIndex >= taskItems.size) {
            finish()
        } else {
            refreshProgress(currentIndex)
        }
    }

    /**
     * 错误码为 20062 时打开结果页
     */
    private fun openResultIfEnded(code: Int) {
        // Any other code is ignored here, so the user stays on the current question.
        if (code == 20062) {
            val intent = Intent(this, TaskResultActivity::class.java)
            intent.putExtra("surveyId", surveyId)
            intent.putExtra("type", "已结束")
            startActivity(intent)
        }
    }

    /**
     * 保存单选
     */
    private suspend fun saveRadioUrl() {
        if(selectedPosition == -1) {
            ToastUtils.showToast("请选择之后再点击下一题")
        }else{
            var answer = ""
            if (adapter.data.get(selectedPosition).itemType == 0) {
                //判断当前选中的选项是否需要填写答案
                if (adapter.data.get(selectedPosition).item.isNote == 1) {
                    if (answerTexts[selectedPosition] == "") {
                        ToastUtils.showToast("请输入你的答案")
                        return
                    }
                    answer = answerTexts[selectedPosition]
                }
            }
            try {
                RxHttp.postJson("business/renwu/save-an-radio")
                    .add("surveyId",taskItems.get(currentIndex).question.surveyId)
                    .add("quId",adapter.data.get(selectedPosition).item.quId)
                    .add("data", SaveRadioEntity(adapter.data.get(selectedPosition).item.optionId,answer))
                    .toAwaitResponse<String>()
                    .await()
            } catch (t: Throwable) {
                openResultIfEnded(ToastUtils.getErrorCode(t))
                return
            }
            resetTask();
        }

    }


    /**
     * 保存多选
     */
    private suspend fun saveCheckboxUrl() {
        if(selectedPositions.size == 0) {
            ToastUtils.showToast("请选择之后再点击下一题")
        }else{
            var listData: MutableList<SaveRadioEntity> = mutableListOf()
            for(item in selectedPositions){
                var answer = ""
                if (adapter.data.get(item).itemType == 0) {
                    //判断当前选中的选项是否需要填写答案
                    if (adapter.data.get(item).item.isNote == 1) {
                        if (answerTexts[item] == "") {
                            ToastUtils.showToast("请输入你的答案")
                            return
                        }
                        answer = answerTexts[item]
                    }
                }
                listData.add(SaveRadioEntity(adapter.data.get(item).item.optionId,answer))
            }
            try {
                RxHttp.postJson("business/renwu/save-an-checkbox")
                    .add("surveyId",taskItems.get(currentIndex).question.surveyId)
                    .add("quId",taskItems.get(currentIndex).question.quId)
                    .add("data",listData)
                    .toAwaitResponse<String>()
                    .await()
            } catch (t: Throwable) {
                openResultIfEnded(ToastUtils.getErrorCode(t))
                return
            }
            resetTask();
        }

    }

    //初始化数据回显
    private fun refreshProgress(position: Int) {
        selectedPositions.clear()
        selectedPosition = -1
        multiItems.clear()
        taskItems2.clear()
        fileEntities.clear()
        binding.secondInput.visibility = View.GONE
        binding.secondInput.setText("")

        fillBlankAnswers.clear()
        binding.recyclerView.visibility = View.GONE
        binding.sectionSix.visibility = View.GONE
        binding.infoText8.text = ""
        answerTexts.clear()
        binding.card.visibility = View.GONE
        binding.secondText.visibility = View.GONE
        // Stops audio from the previous question's rows, because progressList, which tracks that
        // playback, is cleared next.
        if (StarrySky.with().isPlaying()) {
            StarrySky.with().stopMusic()
        }
        progressList.clear()
        selectedAnswers.clear()
        binding.sectionOne.visibility = View.GONE

        binding.footerLayout.visibility = View.GONE
        if (RecordManager.getInstance().state == RecordHelper.RecordState.RECORDING) {
            RecordManager.getInstance().stop()
        }
        binding.infoText12.isEnabled = true
        binding.chronometer.stop()
        binding.chronometer.base = SystemClock.elapsedRealtime()
        recordFile = null
        binding.infoText12.setText("开始录音")
        binding.infoText12.setBackgroundResource(R.drawable.s_bg_btn_unable_primary)
        selectedIndex = 0
        binding.sectionTwo.visibility = View.GONE
        binding.sectionThree.visibility = View.GONE
        binding.sectionFour.visibility = View.GONE
        binding.sectionFive.visibility = View.GONE

        binding.infoText4.text = ""
        binding.infoText5.text = ""
        binding.infoText6.text = ""
        binding.infoText7.text = ""

        binding.statusText.visibility = View.GONE
        binding.timeText.visibility = View.GONE
        binding.addressText.visibility = View.GONE

        //销毁地图
        binding.mapView.onDestroy()
        binding.constraintContainer.visibility = View.GONE


        binding.bottomIcon.visibility = View.GONE

        // Dropping locationEntity means a location question always starts unanswered.
        locationEntity = null
        binding.infoText10.text = taskItems[position].question.quTitle
        // For example, position 2 of a seven-question survey shows "3/7".
        binding.infoText2.text =
            "${position + 1}/${taskItems.size}"
        when (taskItems[position].question.quType) {
            "RADIO" -> {
                questionType = 1
                binding.infoText13.text = "单选题"
                binding.recyclerView.visibility = View.VISIBLE
                // The layout follows the first option's type: text and audio options in a list,
                // images and video in a two-column grid. A question with no options would fail on
                // this index.
                when (taskItems[position].radios[0].optionType) {
                    "TEXT", "AUDIO" -> {
                        binding.recyclerView.layoutManager = LinearLayoutManager(this)
                    }
                    "IMG", "VIDEO" -> {
                        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
                    }
                }
                binding.recyclerView.adapter = adapter
                for (radio in taskItems[position].radios) {
                    answerTexts.add("")
                    // answerTexts and progressList get one blank entry per row, so every position
                    // the adapter binds has a slot.
                    progressList.add(ProgressEntity(false, 0, 0L))
                    when (radio.optionType) {
                        "IMG" -> {
                            multiItems.add(TaskMultiItem(1, radio))
                        }
                        "TEXT" -> {
                            multiItems.add(TaskMultiItem(0, radio))
                        }
                        "VIDEO" -> {
                            multiItems.add(TaskMultiItem(2, radio))
                        }
                        "AUDIO" -> {
                            multiItems.add(TaskMultiItem(3, radio))
                        }
                    }
                    if (taskItems[position].question.randOrder == 1) {
                        multiItems.shuffle()
                    }
                    adapter.setList(multiItems)
                }
            }
            "CHECKBOX" -> {
                questionType = 2
                binding.infoText13.text = "多选题"
                binding.recyclerView.visibility = View.VISIBLE
                when (taskItems[position].checkboxs[0].optionType) {
                    "TEXT", "AUDIO" -> {
                        binding.recyclerView.layoutManager = LinearLayoutManager(this)
                    }
                    "IMG", "VIDEO" -> {
                        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
                    }
                }
                binding.recyclerView.adapter = adapter
                for (checkbox in taskItems[position].checkboxs) {
                    answerTexts.add("")
                    progressList.add(ProgressEntity(false, 0, 0L))
                    when (checkbox.optionType) {
                        "IMG" -> {
                            multiItems.add(TaskMultiItem(1, checkbox))
                        }
                        "TEXT" -> {
                            multiItems.add(TaskMultiItem(0, checkbox))
                        }
                        "VIDEO" -> {
                            multiItems.add(TaskMultiItem(2, checkbox))
                        }
                        "AUDIO" -> {
                            multiItems.add(TaskMultiItem(3, checkbox))
                        }
                    }
                }
                // Shuffling happens after answerTexts and progressList are filled. Their entries
                // are all blank, so which option sits at an index does not matter.
                if (taskItems[position].question.randOrder == 1) {
                    multiItems.shuffle()
                }
                adapter.setList(multiItems)

            }
            "SCORE" -> {
                // Score rows use type 5. selectedPositions here holds one score per row, not
                // selected positions as in checkbox questions.
                questionType = 6
                binding.infoText13.text = "打分题"
                binding.recyclerView.visibility = View.VISIBLE
                binding.recyclerView.layoutManager = LinearLayoutManager(this)
                binding.recyclerView.adapter = adapter
                for (scoreItem in taskItems[position].scores) {
                    multiItems.add(TaskMultiItem(5, scoreItem))
                    // Every score starts at -1, so an untouched item counts as unscored.
                    selectedPositions.add(-1)
                    progressList.add(ProgressEntity(false, 0, 0L))
                }
                if (taskItems[position].question.randOrder == 1) {
                    multiItems.shuffle()
                }
                adapter.setList(multiItems)

            }
            "SELECT" -> {
                //下拉
                questionType = 3
                binding.infoText13.text = "下拉题"
                // A select question has no rows. The answer comes from the picker behind
                // sectionSix.
                binding.sectionSix.visibility = View.VISIBLE

            }
            "MULTIFILLBLANK" -> {
                questionType = 5
                binding.infoText13.text = "填空题"
                binding.recyclerView.visibility = View.VISIBLE
                binding.recyclerView.layoutManager = LinearLayoutManager(this)
                binding.recyclerView.adapter = adapter

                for (multiFillblankItem in taskItems[position].multiFillblanks) {
                    multiItems.add(TaskMultiItem(4, multiFillblankItem))
                    fillBlankAnswers.add(
                        SaveMultiFillBlankEntity(
                            multiFillblankItem.optionId,
                            ""
                        )
                    )
                }
                // After a shuffle, fillBlankAnswers is rebuilt from the shuffled rows, so entry i
                // belongs to row i. For example, X, Y, Z shuffled to Z, X, Y gives answers for Z,
                // X, Y. saveAnMultiFillBlank relies on this pairing.
                if (taskItems[position].question.randOrder == 1) {
                    multiItems.shuffle()
                    fillBlankAnswers.clear()
                    multiItems.mapTo(fillBlankAnswers) { SaveMultiFillBlankEntity(it.item.optionId, "") }
                }
                adapter.setList(multiItems)
            }
            "PARAGRAPH" -> {
                questionType = 13
                binding.infoText13.text = "段落题"
            }
            "FILLBLANK" -> {
                questionType = 4
                binding.infoText13.text = "填空题"
                // fillblankStyle 1 gives a single-line box with no minimum height. Any other value
                // gives a multi-line box at least 80dp tall.
                if (taskItems[position].question.fillblankStyle == 1) {
                    binding.secondInput.isSingleLine = true
                    binding.secondInput.minHeight = DensityUtils.dp2px(this, 0F)
                    binding.secondInput.visibility = View.VISIBLE
                } else {
                    binding.secondInput.isSingleLine = false
                    binding.secondInput.minHeight = DensityUtils.dp2px(this, 80F)
                    binding.secondInput.visibility = View.VISIBLE
                }

            }
            "UPLOADIMAGE" -> {
                questionType = 10
                binding.infoText13.text = "上传题"
                binding.card.visibility = View.VISIBLE
                binding.secondText.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.VISIBLE
                binding.recyclerView.layoutManager = LinearLayoutManager(this)
                binding.recyclerView.adapter = uploadAdapter
                binding.secondText.visibility = View.VISIBLE

                // refreshProgress is always called with currentIndex, so currentIndex and position
                // name the same question here.
                selectedAnswers.addAll(taskItems[currentIndex].question.uploadFileType.split(","))

                binding.secondText.text =
                    "支持格式:" + taskItems[currentIndex].question.uploadFileType

                binding.firstText.text =
                    "最多${taskItems[currentIndex].question.uploadFileMaxNum}个,单个文件大小不超过30M"
                uploadAdapter.setList(fileEntities)

            }
            "UPLOADFILE" -> {
                questionType = 9
                binding.infoText13.text = "上传题"
                binding.card.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.VISIBLE
                binding.recyclerView.layoutManager = LinearLayoutManager(this)


                binding.recyclerView.adapter = uploadAdapter
                // The format hint and the allowed list are set only when uploadFileType is not
                // "NO". Otherwise selectedAnswers stays empty and pickerLauncher checks only the
                // size.
                if (taskItems[currentIndex].question.uploadFileType != "NO") {
                    binding.secondText.visibility = View.VISIBLE
                    selectedAnswers.addAll(taskItems[currentIndex].question.uploadFileType.split(","))

                    binding.secondText.text =
                        "支持格式:" + taskItems[currentIndex].question.uploadFileType
                }

                binding.firstText.text =
                    "最多${taskItems[currentIndex].question.uploadFileMaxNum}个,单个文件大小不超过30M"
                uploadAdapter.setList(fileEntities)
            }
            "UPLOADRECORD" -> {
                questionType = 11
                binding.infoText13.text = "上传题"
                binding.footerLayout.visibility = View.VISIBLE
                // quDesc is shown as the recording instructions.
                binding.infoText3.text = taskItems[currentIndex].question.quDesc

            }
            "LOCATION" -> {
                questionType = 8
                binding.infoText13.text = "位置题"
                binding.bottomIcon.visibility = View.VISIBLE
                // locationIsModify 1 shows bottomLayout and also lets map taps move the pin in
                // onMapClicked.
                if (taskItems[currentIndex].question.locationIsModify == 1) {
                    binding.bottomLayout.visibility = View.VISIBLE

                } else {
                    binding.bottomLayout.visibility = View.GONE

                }
            }
            "ORDERQU" -> {
                questionType = 7
                binding.infoText13.text = "排序题"
                binding.recyclerView.visibility = View.VISIBLE
                binding.recyclerView.layoutManager = LinearLayoutManager(this)
                binding.recyclerView.adapter = dragAdapter
                for (orderItem in taskItems[position].orders) {
                    taskItems2.add(orderItem)
                }
                if (taskItems[position].question.randOrder == 1) {
                    taskItems2.shuffle()
                }
                // Drag must be enabled each time because the same dragAdapter serves every order
                // question.
                dragAdapter.draggableModule.isDragEnabled = true
                dragAdapter.draggableModule.setOnItemDragListener(object : OnItemDragListener {
                    override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                    }

                    override fun onItemDragMoving(
                        source: RecyclerView.ViewHolder?, from: Int,
                        target: RecyclerView.ViewHolder?, to: Int
                    ) {
                    }

                    // Redraws every row once a drag ends, so each row is drawn again for its new
                    // place.
                    override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                        dragAdapter.notifyDataSetChanged()
                    }
                })

                dragAdapter.setList(taskItems2)

            }
            "CASCADE" -> {
                //级联
                questionType = 16
                binding.infoText13.text = "级联题"
                binding.sectionOne.visibility = View.VISIBLE
                // The number of "-"-separated parts in quDesc sets how many levels are shown. For
                // example, "A-B-C" shows levels one to three.
                updateStepVisibility(taskItems[currentIndex].question.quDesc.split("-").size)
            }
            else -> {
                // Only logs. questionType and the views keep what the clearing above left, and
                // questionType still holds the previous question's code.
                LogCat.d("没见过的题型")
            }
        }
    }

    private var oneLevelIndex: Int = 0

    private var twoLevelIndex: Int = 0

    private var threeLevelIndex: Int = 0

    /**
     * The intent extra "shareJf", passed on to the result page.
     */
    private var shareJf: String = ""

    /**
     * Reads the launch extras, starts loading the questions and wires every listener. A missing
     * string extra becomes the text "null" through toString(), and it is then passed on under that
     * value.
     */
    override fun onSetup(savedInstanceState: Bundle?) {
        AppHolder.getInstance().addActivity(this)
        surveyId = intent.getStringExtra("surveyId").toString()
        currentIndex = intent.getIntExtra("completeNum", 0)
        cityText = intent.getStringExtra("jf").toString()
        shareJf = intent.getStringExtra("shareJf").toString()
        fourLevelName = intent.getStringExtra("sh").toString()
        // 加载期间显示等待弹窗，完成后关闭
        lifecycleScope.launch {
            // The loading dialog closes once getAllList returns. getAllList catches its own
            // failures, so the dialog closes on the error path too.
            val loading = this@TaskActivity.showLoading()
            getAllList(surveyId)
            loading.smartDismiss()
        }
        // 初始化列表
        binding.recyclerView.layoutManager = LinearLayoutManager(this@TaskActivity)
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        adapter = TaskAdapter()
        dragAdapter = DraggableAdapter(R.layout.draggable_list_item)
        uploadAdapter = UploadAdapter(R.layout.upload_item)
        // Only these child ids are routed to handleItemChildClick. A new clickable view in a row
        // layout must be added here as well.
        adapter.addChildClickViewIds(
            R.id.iv_score1,
            R.id.iv_score2,
            R.id.iv_score3,
            R.id.iv_score4,
            R.id.iv_score5,
            R.id.iv_score6,
            R.id.iv_score7,
            R.id.iv_score8,
            R.id.iv_score9,
            R.id.iv_score10,
            R.id.iv_middle,
            R.id.show_viedo_img,
            R.id.image_play
        )

        adapter.setOnItemClickListener { adapter, view, position ->
            onTaskItemClick(adapter, view, position)
        }

        adapter.setOnItemChildClickListener { adapter, view, position ->
            handleItemChildClick(this, adapter, view, position)
        }

        binding.sectionSix.setOnClickListener {
            showSelectPicker(this, it)
        }

        // For example, a 1080 px wide screen at density 3 gives 1080 − 216 = 864 px.
        itemWidth = resources.displayMetrics.widthPixels -
                DensityUtils.dp2px(this, 72f)

        binding.button.setOnClickListener {
            onSubmitClicked(this, it)
        }

        binding.card.setOnClickListener {
            onUploadClick(it)
        }
        uploadAdapter.addChildClickViewIds(R.id.remove_icon)

        uploadAdapter.setOnItemChildClickListener { adapter, view, position ->
            onUploadItemRemove(adapter, view, position)
        }

        binding.leftIcon.setOnClickListener {
            onBackClick(it)
        }


        /**
         * 录音功能
         */
        binding.infoText12.setOnClickListener {
            onRecordClick(it)
        }

        binding.infoText11.setOnClickListener {
            onRecordResetClick(it)
        }
        RecordManager.getInstance().setRecordResultListener {
            onRecordResult(it)
        }


        /**
         * 筛选器
         */
        binding.sectionTwo.setOnClickListener {
            onCascadeOneClick(it)
        }

        binding.sectionThree.setOnClickListener {
            onCascadeTwoClick(it)
        }

        binding.sectionFour.setOnClickListener {
            onCascadeThreeClick(it)
        }

        binding.sectionFive.setOnClickListener {
            showCascadePicker(this, it)
        }

        /**
         * 地图搜索
         */
        val geocoderSearch = GeocodeSearch(this)
        // Every reverse geocode result, whether from a tap, a fix or the locate button, overwrites
        // the shown address and locationEntity. The last result to arrive is what saveAnLocation
        // submits.
        geocoderSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            override fun onRegeocodeSearched(result: RegeocodeResult, rCode: Int) {
                binding.infoText9.text = result.regeocodeAddress.formatAddress
                locationEntity = (
                    saveAnLocationEntity(
                        result.regeocodeAddress.province,
                        result.regeocodeAddress.city,
                        result.regeocodeAddress.district,
                        result.regeocodeAddress.formatAddress,
                        "10"
                    )
                )
            }

            override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {
            }
        })
        binding.bottomIcon.setOnClickListener {
            // savedInstanceState is captured here and handed to MapView.onCreate each time the map
            // is opened.
            requestLocationPermission(this, savedInstanceState, geocoderSearch, it)
        }
        binding.arrowIcon.setOnClickListener {
            onLocateClicked(this, geocoderSearch, it)
        }
        binding.rightIcon.setOnClickListener {
            closeMap(this, it)
        }

        // 搜索框动作监听
        binding.firstInput.setOnEditorActionListener { view, actionId, event ->
            onSearchAction(this, geocoderSearch, view, actionId, event)
        }

        binding.closeIcon.setOnClickListener {
            onSurveyLaunchClicked(this, it)
        }
    }

    /**
     * Stops any audio and recording, deletes everything under the app's external files directory,
     * and releases the map.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (StarrySky.with().isPlaying()) {
            StarrySky.with().stopMusic()
        }
        if (RecordManager.getInstance().getState() == RecordHelper.RecordState.RECORDING) {
            RecordManager.getInstance().stop()
        }
        MediaFileUtils.deleteRecursively(File(getExternalFilesDir(null)?.absolutePath))
        binding.mapView.onDestroy()
    }

    /**
     * The back key reports progress the same way onBackClick does, finishes, and still lets the
     * superclass handle the key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                intent.let {
                    it.putExtra(
                        "completeNum",
                        currentIndex
                    )
                    setResult(1000, it)
                }
                finish()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    /**
     * Resumes the map with the activity and reports an enter_page event with this page's id and
     * the survey id. A JSON error is only printed.
     */
    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
        try {
            val krd = JSONObject()
            krd.put("page_id", "P40001")
            krd.put("survey_id", surveyId)
            reportEvent(krd, "enter_page")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.mapView.onSaveInstanceState(outState)
    }

    /**
     * Stops whatever is playing, then plays url with the row index as its song id. A row that was
     * played before resumes at its saved playNum, and zero means starting from the beginning.
     */
    fun playSong(index: Int, url: String) {
        StarrySky.with().run {
            stopMusic()
            playMusicByInfo(SongInfo().apply {
                songId = index.toString()
                songUrl = url
            })
            if (progressList[index].playNum != 0L) seekTo(
                progressList[index].playNum
            )
        }
        // The progress listener is set again on every call, for the row that now plays.
        StarrySky.with().setOnPlayProgressListener(PlayProgressListener(index, this))
    }

    var groupIndex: Int = 0


    /**
     * Advances after a successful save. Past the last question, it removes this survey from the
     * shared home and search lists and then opens the activity page or the result page. Otherwise,
     * it updates the survey's progress in those lists and shows the next question.
     */
    private fun resetTask() {
        if(++currentIndex>= taskItems.size){
            ToastUtils.show("答题完成")
            //从列表中删除，并更新最新的到列表
            var list= (SharedLiveData.instance.primaryFlowList.value)


            list?.let {
                val listst: MutableList< ListFlowEntity> = mutableListOf()
                // The LiveData value is cast to a mutable list so it can be changed in place. This
                // assumes the stored list is mutable.
                it as MutableList<ListFlowEntity>
                it.forEach {
                    // The survey id sits in surveyDto for homePageType "3" and in surveyOther for
                    // "8". Both are checked so either kind of entry is found.
                    if((it.homePageType=="3"&&it.surveyDto.surveyId==surveyId)||(it.homePageType=="8"&&it.surveyOther.surveyId==surveyId)){
                        listst.add(it)
                    }
                }
                // Matches are removed in a second pass, because removing from the list inside its
                // own forEach would throw ConcurrentModificationException.
                listst.forEach { it1 -> it.remove(it1) }

                SharedLiveData.instance.updatePrimaryFlowList(it)
            }


            var list1= (SharedLiveData.instance.secondaryFlowList.value)

            list1?.let {
                val listst: MutableList< ListFlowEntity> = mutableListOf()
                it as MutableList<ListFlowEntity>

                it.forEach {
                    if((it.homePageType=="3"&&it.surveyDto.surveyId==surveyId)||(it.homePageType=="8"&&it.surveyOther.surveyId==surveyId)){
                       listst.add(it)
                    }
                }

                listst.forEach { it1 -> it.remove(it1) }

                SharedLiveData.instance.updateSecondaryFlowList(it)
            }


            //从搜索任务中删除
            var listt= (SharedLiveData.instance.searchTaskUrl.value)
            listt?.let {
                val listst: MutableList< SearchContent> = mutableListOf()
                it.surveys.forEach {
                    if(it.surveyId==surveyId){
                        listst.add(it)
                    }
                }
                listst.forEach { content -> it.surveys.remove(content) }
                SharedLiveData.instance.searchTaskUrl.value  =  it
            }
            // Looks up whether the survey has an activity attached. tryAwait returns null on any
            // failure, and that leads to the plain result page.
            lifecycleScope.launch {
                var bean = RxHttp.postJson("/business/v2/renwu/getSurveyActivity")
                    .add("surveyType", 1)
                    .add("surveyId", surveyId)
                    .toAwait<getSurveyActivityEntity>()
                    .tryAwait()

                if(bean!=null){
                    if(bean.isActivity=="1"){
                        // Activity type "1" gets the invite code appended to its URL. Any other
                        // type gets the stored token and the activity id.
                        if(bean.activity.activityType=="1"){
                            launch(
                                WebViewActivity::class.java,
                                this@TaskActivity,
                                null,
                                *arrayOf("hd" to "${bean.activity.url}&code=${SharedLiveData.instance.userInfo.value?.inviteCode}&activityChannel=app"
                                    ,"activityId" to "${bean.activity.id}",
                                    "referrerId" to "P20001",
                                    "activityType" to "1"))
                        }else{
                            launch(
                                WebViewActivity::class.java,
                                this@TaskActivity,
                                null,
                                *arrayOf("hd" to "${bean.activity.url}" +
                                        "&token=${PrefsHelper.getString2("token", "")}&activityId=${bean.activity.id}", "activityId" to "${bean.activity.id}",
                                    "referrerId" to "P20001"
                                )
                            )
                        }

                    }else{
                        launch(TaskResultActivity::class.java,
                            this@TaskActivity,
                            null,
                            "surveyId" to taskItems[currentIndex - 1].question.surveyId,
                            "jf" to cityText,
                            "shareJf" to shareJf,
                            "type" to "success",
                            "sh" to fourLevelName
                        )
                    }
                }else{
                    launch(TaskResultActivity::class.java,
                        this@TaskActivity,
                        null,
                        "surveyId" to taskItems[currentIndex - 1].question.surveyId,
                        "jf" to cityText,
                        "shareJf" to shareJf,
                        "type" to "success",
                        "sh" to fourLevelName
                    )
                }

                // Runs after the next page has been launched, in both the activity and the result
                // branches.
                AppHolder.instance.finishActivities()
            }

        }else{
            //修改进度

            var list= (SharedLiveData.instance.primaryFlowList.value)


            list?.let {
                it as MutableList<ListFlowEntity>
                it.forEach {
                    if(it.homePageType=="3"&&it.surveyDto.surveyId==surveyId){
                        // completeNum takes the new currentIndex, so the list shows how many
                        // questions are now answered.
                        it.surveyDto.completeNum = currentIndex
                        it.surveyDto.jixuButton = 0
                    }
                    if(it.homePageType=="8"&&it.surveyOther.surveyId==surveyId){
                        it.surveyOther.completeNum = currentIndex
                        it.surveyOther.jixuButton = 0
                    }
                }

                SharedLiveData.instance.updatePrimaryFlowList(it)
            }


            var list1= (SharedLiveData.instance.secondaryFlowList.value)

            list1?.let {
                it as MutableList<ListFlowEntity>

                it.forEach {
                    if(it.homePageType=="3"&&it.surveyDto.surveyId==surveyId){
                        it.surveyDto.completeNum = currentIndex
                        it.surveyDto.jixuButton = 0
                    }
                    if(it.homePageType=="8"&&it.surveyOther.surveyId==surveyId){
                        it.surveyOther.completeNum = currentIndex
                        it.surveyOther.jixuButton = 0
                    }
                }

                SharedLiveData.instance.updateSecondaryFlowList(it)
            }


            //从搜索任务中修改
            var listt= (SharedLiveData.instance.searchTaskUrl.value)
            listt?.let {
                it.surveys.forEach {
                    if(it.surveyId==surveyId){
                        it.completeNum = currentIndex
                        it.jixuButton = 0
                    }
                }
                SharedLiveData.instance.searchTaskUrl.value  =  it
            }
            // Shows the question at the new currentIndex.
            refreshProgress(currentIndex)
        }
    }

    /**
     * Each cascade level whose section is visible must have a pick, or the save stops with a
     * toast. Levels with hidden sections are blanked in cascadeEntity before posting. For example,
     * quDesc "A-B" shows two levels, so levels three and four are sent empty.
     */
    private suspend fun saveAnCascade() {
        if (binding.sectionTwo.visibility==VISIBLE ){
            if(binding.infoText4.text==""){
                ToastUtils.show("请选择")
                return
            }
        }else{
            cascadeEntity.oneItemId = ""
            cascadeEntity.oneItemName = ""
        }

        if (binding.sectionThree.visibility==VISIBLE ){
            if(binding.infoText5.text==""){
                ToastUtils.show("请选择")
                return
            }
        }else{
            cascadeEntity.twoItemId = ""
            cascadeEntity.twoItemName = ""
        }

        if (binding.sectionFour.visibility==VISIBLE ){
            if(binding.infoText6.text==""){
                ToastUtils.show("请选择")
                return
            }
        }else{
            cascadeEntity.threeItemId = ""
            cascadeEntity.threeItemName = ""
        }

        if (binding.sectionFive.visibility==VISIBLE ){
            if(binding.infoText7.text==""){
                ToastUtils.show("请选择")
                return
            }
        }else{
            cascadeEntity.fourItemId = ""
            cascadeEntity.fourItemName = ""
        }
        RxHttp.postJson("business/renwu/save-an-cascade")
            .add("surveyId", taskItems[currentIndex].question.surveyId)
            .add("quId",taskItems[currentIndex].question.quId)
            .add("data", cascadeEntity)

            .toAwait<String>()
            .awaitResult()
            .onSuccess {
                resetTask()
            }.onFailure {
                openResultIfEnded(ToastUtils.errorCode(it))
            }
    }

    /**
     * Only empty input is rejected before validation, so input made only of spaces is left to
     * AnswerChecker with the question's checkType.
     */
    private suspend fun saveAnFillBlank() {
        //拿到输入

        if (binding.secondInput.text.isEmpty()){
            ToastUtils.show("请填写答案")
            return
        }
        if (!AnswerChecker.isValid(
                checkType = taskItems[currentIndex]
                    .question.checkType, input = binding.secondInput.text.toString()
            )) {
            ToastUtils.show("输入格式有误")
            return
        }
        RxHttp.postJson("business/renwu/save-an-fillblank")
            .add("surveyId", taskItems[currentIndex].question.surveyId)
            .add("quId",taskItems[currentIndex].question.quId)
            .add("answer", binding.secondInput.text.toString())
            .toAwait<String>()
            .awaitResult()
            .onSuccess {
                resetTask()
            }.onFailure {
                openResultIfEnded(ToastUtils.errorCode(it))
            }
    }

    /**
     * Requires locationEntity, which only the reverse geocode listener sets. closeMap and
     * refreshProgress clear it.
     */
    private suspend fun saveAnLocation() {
        if (null == locationEntity) {
            ToastUtils.showToast("请选择定位")
            return
        }
        val await =
            RxHttp.postJson("business/renwu/save-an-location")
                .add("surveyId", taskItems[currentIndex].question.surveyId)
                .add("quId", taskItems[currentIndex].question.quId)
                .add("data", locationEntity)
                .toResponse<String>()
                .runCatching { await() }
        await.onSuccess { resetTask() }
            .onFailure { openResultIfEnded(ToastUtils.errorCode(it)) }
    }

    /**
     * Draws the question rows. convert branches first on the question type from the companion,
     * then on the row's item type. Every row reads the companion lists by layoutPosition.
     */
    class TaskAdapter :
        BaseMultiItemQuickAdapter<TaskMultiItem, BaseViewHolder>() {

        /**
         * The list index is the score value: index 0 is iv_score1 and index 10 is iv_middle.
         * handleItemChildClick stores the same index when an icon is tapped, so drawing and
         * tapping agree.
         */
        private val iconIds = listOf(
            R.id.iv_score1,
            R.id.iv_score2,
            R.id.iv_score3,
            R.id.iv_score4,
            R.id.iv_score5,
            R.id.iv_score6,
            R.id.iv_score7,
            R.id.iv_score8,
            R.id.iv_score9,
            R.id.iv_score10,
            R.id.iv_middle
        )

        /**
         * Maps each item type code used in multiItems to its row layout.
         */
        init {
            addItemType(0, R.layout.item_multi_try_rv)
            addItemType(1, R.layout.item_multi_pitcure_rv)
            addItemType(2, R.layout.item_multi_pitcure_rv2)
            addItemType(3, R.layout.item_multi_yinp_rv)
            addItemType(4, R.layout.item_multi_anpingf_rv)
            addItemType(5, R.layout.item_multi_fill_blank)

        }

        /**
         * Only question types 1, 2, 5 and 6 are drawn here. The other types do not use this
         * adapter.
         */
        override fun convert(holder: BaseViewHolder, item: TaskMultiItem) {
            // 先判断是什么类型的题目,不同的类型才好处理子项
            when (getCompleteTotal()) {
                // 单选题
                1 -> {
                    when (holder.itemViewType) {
                        0 -> {
                            holder.setText(R.id.tv_selection, item.item.optionName)
                            val edit = holder.getView<EditText>(R.id.et_note)
                            edit.visibility = View.GONE
                            // 这处的话需要根据现有的来判断，根据位置，
                            // 判断他们的图片状态，将选中的标记出来
                            // 首先清除已存在内容
                            if (edit.tag is TextWatcher){
                                edit.removeTextChangedListener(edit.tag as TextWatcher)
                            }
                            // 设置已有的内容
                            edit.setText(answerTexts[holder.layoutPosition])
                            val itemAnswerWatcher =
                                ItemAnswerWatcher(holder)
                            edit.addTextChangedListener(itemAnswerWatcher)
                            edit.tag = itemAnswerWatcher
                            // Only the selected row is highlighted, and only there does an isNote
                            // 1 option show its note box.
                            if (selectedPosition == holder.layoutPosition) {
                                holder.setBackgroundResource(
                                    R.id.ll_down_all,
                                    R.mipmap.shape_2288fd_bg2
                                )
                                if (item.item.isNote == 1) {
                                    edit.visibility = View.VISIBLE
                                }
                            } else {
                                holder.setBackgroundResource(
                                    R.id.ll_down_all,
                                    R.mipmap.shape_f9f9f9_bg
                                )
                                edit.visibility = View.GONE
                            }

                        }
                        1 -> {
                            if (selectedPosition == holder.layoutPosition) {
                                Glide.with(context).load(item.item.optionName)
                                    .into(holder.getView<ImageView>(R.id.iv_img_single))
                                holder.setBackgroundResource(
                                    R.id.ll_down_all,
                                    R.mipmap.shape_2288fd_bg2
                                )
                            } else {
                                Glide.with(context).load(item.item.optionName)
                                    .into(holder.getView<ImageView>(R.id.iv_img_single))
                                holder.setBackgroundResource(
                                    R.id.ll_down_all,
                                    R.mipmap.shape_f9f9f9_bg
                                )
                            }
                        }
                        2 -> {
                            Glide.with(context).load(item.item.optionName)
                                .into(holder.getView<ImageView>(R.id.iv_img_single))
                            if (selectedPosition == holder.layoutPosition) {
                                holder.setBackgroundResource(
                                    R.id.ll_down_all,
                                    R.mipmap.shape_2288fd_bg2
                                )

                            } else {
                                holder.setBackgroundResource(
                                    R.id.ll_down_all,
                                    R.mipmap.shape_f9f9f9_bg
                                )
                            }
                        }
                        3 -> {
                            // progressList is indexed by row, so it must hold an entry for every
                            // row, which refreshProgress ensures.
                            val progressEntity = progressList[holder.layoutPosition]
                            item.item.optionTime?.let {
                                // optionTime is in seconds and is converted to milliseconds for
                                // formatting. For example, "12.5" becomes 12,500 ms.
                                holder.setText(
                                    R.id.tv_time,
                                    (it.toDouble()* 1000).toLong().formatTime()
                                )
                            }
                            if (selectedPosition == holder.layoutPosition) {

                                holder.setBackgroundResource(
                                    R.id.ll_down_all,
                                    R.mipmap.shape_2288fd_bg2
                                )
                            } else {

                                holder.setBackgroundResource(
                                    R.id.ll_down_all,
                                    R.mipmap.shape_f9f9f9_bg
                                )
                            }
                            // 判断当前的音频是否播放
                            if (progressEntity.isPlay) {
                                holder.setBackgroundResource(
                                    R.id.iv_live_play,
                                    R.mipmap.pause
                                )
                            } else {
                                holder.setBackgroundResource(R.id.iv_live_play, R.mipmap.paly_live)
                            }
                            holder.getView<ProgressBar>(R.id.play_progress)
                                .setProgress(progressEntity.num)
                        }
                        else -> {
                        }

                    }
                }
                // 多选题
                2 -> {
                    when (holder.itemViewType) {
                        0 -> {
                            // 多选题文字的情况
                            holder.setText(R.id.tv_selection, item.item.optionName)
                                .setBackgroundResource(R.id.ll_down_all, R.mipmap.shape_f5f5f5_bg)
                            // The background is reset to the unselected look first, and the loop
                            // below repaints it only if this row is selected.
                            val edit = holder.getView<EditText>(R.id.et_note)

                            edit.visibility = View.GONE
                            // 首先清除已经存在的content
                            if (edit.tag is TextWatcher){
                                edit.removeTextChangedListener(edit.tag as TextWatcher)
                            }
                            // 设置已有的内容
                            edit.setText(answerTexts[holder.layoutPosition])
                            val answerWatcher = ItemAnswerWatcher(holder)
                            // 然后再添加文字改变事件,事件内创建新的，需要将新创建的tag保存到当前的edit，以备下次移除
                            edit.addTextChangedListener(answerWatcher)
                            edit.tag = answerWatcher
                            // In the multiple choice case, getScores2() holds the positions of the
                            // selected rows. A row is highlighted when its position appears in the
                            // list. Duplicate entries only repeat the same update.
                            for (i in getScores2()) {
                                if (i == holder.layoutPosition) {
                                    holder.setBackgroundResource(
                                        R.id.ll_down_all,
                                        R.mipmap.shape_3dd9aa_bg
                                    )
                                    if (item.item.isNote == 1) {
                                        edit.visibility = View.VISIBLE
                                    }
                                }
                            }
                        }
                        1 -> {
                            Glide.with(context).load(item.item.optionName)
                                .into(holder.getView<ImageView>(R.id.iv_img_single))
                            holder.setBackgroundResource(R.id.ll_down_all, R.mipmap.shape_f5f5f5_bg)
                            for (i in getScores2()) {
                                if (i == holder.layoutPosition) {
                                    holder.setBackgroundResource(
                                        R.id.ll_down_all,
                                        R.mipmap.shape_3dd9aa_bg
                                    )
                                }
                            }
                        }
                        2 -> {
                            Glide.with(context).load(item.item.optionName)
                                .into(holder.getView<ImageView>(R.id.iv_img_single))
                            holder.setBackgroundResource(R.id.ll_down_all, R.mipmap.shape_f5f5f5_bg)
                            for (i in getScores2()) {
                                if (i == holder.layoutPosition) {
                                    holder.setBackgroundResource(
                                        R.id.ll_down_all,
                                        R.mipmap.shape_3dd9aa_bg
                                    )
                                }
                            }
                        }
                        3 -> {
                            val progressEntity = progressList[holder.layoutPosition]
                            item.item.optionTime?.let {
                                holder.setText(
                                    R.id.tv_time,
                                    (it.toDouble()* 1000).toLong().formatTime()
                                )
                            }
                            holder.setBackgroundResource(R.id.ll_down_all, R.mipmap.shape_f5f5f5_bg)
                            for (i in getScores2()) {
                                if (i == holder.layoutPosition) {
                                    holder.setBackgroundResource(
                                        R.id.ll_down_all,
                                        R.mipmap.shape_3dd9aa_bg
                                    )
                                }
                            }
                            if (progressEntity.isPlay) {
                                holder.setBackgroundResource(
                                    R.id.iv_live_play,
                                    R.mipmap.pause
                                )
                            } else {
                                holder.setBackgroundResource(R.id.iv_live_play, R.mipmap.paly_live)
                            }
                            holder.getView<ProgressBar>(R.id.play_progress)
                                .setProgress(progressEntity.num)
                        }
                        else -> {
                        }
                    }
                }
                // 填空题
                5 -> {
                    holder.setText(R.id.tv_content, item.item.optionName)
                    val etFill = holder.getView<EditText>(R.id.et_fill)
                    // fillblankStyle is read per entry here, unlike single fill-blank questions,
                    // where it comes from the question.
                    if (item.item.fillblankStyle == 1){
                        etFill.setSingleLine(true)
                        etFill.minHeight = DensityUtils.dp2px(AppHolder.context,0f)
                    }else{
                        etFill.setSingleLine(false)
                        etFill.minHeight = DensityUtils.dp2px(AppHolder.context,80f)
                    }
                    // Same recycling guard as the option rows: the old watcher is dropped before
                    // the saved answer is restored.
                    if (etFill.tag is TextWatcher){
                        etFill.removeTextChangedListener(etFill.tag as TextWatcher)
                    }
                    // getFillBlankEntities() is indexed by row position, and its answer is restored
                    // before the new watcher is attached.
                    etFill.setText(getFillBlankEntities()[holder.layoutPosition].answer)

                    // The new watcher is stored in the view's tag so the next bind of this view
                    // can remove it.
                    val answerFillWatcher = FillBlankWatcher(holder)
                    etFill.addTextChangedListener(answerFillWatcher)
                    etFill.tag = answerFillWatcher
                }
                // 单题评价
                6 -> {
                    // 先显示评价内容,当没有评价内容的时候则直接不显示最外层局域
                    val llContent = holder.getView<LinearLayout>(R.id.ll_content_down)
                    // The description row is hidden only when all three labels are empty. Any
                    // non-empty one shows all three.
                    if (taskItems[currentIndex].question.descLeftScore == "" && taskItems[currentIndex].question.descMiddleScore == "" && taskItems[currentIndex].question.descRightScore == "") {
                        llContent.visibility = View.GONE
                    } else {
                        llContent.visibility = View.VISIBLE
                        holder.setText(
                            R.id.tv_score_left,
                            taskItems[currentIndex].question.descLeftScore
                        )
                            .setText(
                                R.id.tv_score_middle,
                                taskItems[currentIndex].question.descMiddleScore
                            )
                            .setText(
                                R.id.tv_score_right,
                                taskItems[currentIndex].question.descRightScore
                            )
                    }
                    // 接着就是加载内容了
                    val tvText0 = holder.getView<TextView>(R.id.tv_content)
                    val clImg0 = holder.getView<ConstraintLayout>(R.id.cl_img0)
                    val ivLiveQuestion = holder.getView<ImageView>(R.id.iv_live_question)
                    val llLive = holder.getView<LinearLayout>(R.id.ll_live)
                    tvText0.visibility = View.GONE
                    clImg0.visibility = View.GONE
                    ivLiveQuestion.visibility = View.GONE
                    llLive.visibility = View.GONE
                    // 先区别是图标评价还是滑动评价
                    if (taskItems[currentIndex].question.styleScore == "2") {
                        val sb = holder.getView<IndicatorSeekBar>(R.id.sb)
                        sb.visibility = View.VISIBLE
                        // In the slider style, getScores2() holds one score per row, indexed by
                        // layoutPosition. Here it is not a list of selected positions as in the
                        // multiple choice case.
                        sb.setProgress(getScores2()[holder.layoutPosition].toFloat())
                        // The listener is replaced on every bind and writes to whichever position
                        // the holder has at drag time.
                        sb.setOnSeekChangeListener(object : OnSeekChangeListener{
                            override fun onSeeking(seekParams: SeekParams?) {
                                // 正在拖动
                                getScores2()[holder.layoutPosition] = seekParams!!.progress
                            }

                            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {
                            }

                            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
                            }
                        })
                    } else {
                        // minScore and maxScore are parsed with toInt and used as iconIds indexes,
                        // so they must be numeric and within 0 to 10.
                        holder.getView<LinearLayout>(R.id.ll_8icon).visibility = View.VISIBLE
                        // The number of icons shown. For example, min 1 and max 5 gives 5.
                        val minMaxNum = taskItems[currentIndex].question.maxScore.toInt()- taskItems[currentIndex].question.minScore.toInt()+1
                        for (position in taskItems[currentIndex].question.minScore.toInt()..taskItems[currentIndex].question.maxScore.toInt()){
                            val iv = holder.getView<ImageView>(iconIds[position])
                            iv.visibility = View.VISIBLE
                            iv.setImageResource(R.mipmap.star1)

                            if (minMaxNum==1){ //只有一个图片
                                val params = iv.layoutParams as LinearLayout.LayoutParams
                                //设置每个图片的左边距
                                params.leftMargin = 0
                                iv.layoutParams = params
                            }else{
                                // Every icon after the first gets the same left margin, which
                                // spreads the row across the available width.
                                if (position!= taskItems[currentIndex].question.minScore.toInt()){ //不是第一个
                                    val params = iv.layoutParams as LinearLayout.LayoutParams
                                    //设置每个图片的左边距，每个图片宽24dp
                                    //比如：屏幕总宽为400，一共5个图片模块
                                    //params.leftMargin =（400-100*5）/(5-1) =20
                                    params.leftMargin = (getAvailableWidth() - DensityUtils.dp2px(iv.context, 24f) * minMaxNum) / (minMaxNum - 1)
                                    iv.layoutParams = params

                                }
                            }
                        }

                        // Fills the icons from minScore up to the stored score. A stored -1 makes
                        // the range empty, so an unscored row shows no filled stars. For example,
                        // min 1 with a stored 3 fills indexes 1 to 3.
                        for (position in taskItems[currentIndex].question.minScore.toInt()..getScores2()[holder.layoutPosition]){
                            val iv = holder.getView<ImageView>(iconIds[position])
                            iv.setImageResource(R.mipmap.star2)
                        }

                    }


                    // 里面有四种情况
                    when(item.item.optionType){
                        "IMG" ->{
                            clImg0.visibility = View.VISIBLE
                            Glide.with(context).load(item.item.optionName)
                                .into(holder.getView<ImageView>(R.id.iv_img_single))
                        }
                        "TEXT" ->{
                            tvText0.visibility = View.VISIBLE
                            tvText0.text = item.item.optionName
                        }
                        "AUDIO" ->{
                            llLive.visibility = View.VISIBLE
                            item.item.optionTime?.let {
                                holder.setText(
                                    R.id.tv_time,
                                    (it.toDouble()* 1000).toLong().formatTime()
                                )
                            }

                            // Audio here uses the same row-indexed progressList as radio and
                            // checkbox audio rows.
                            val progressEntity = progressList[holder.layoutPosition]
                            if (progressEntity.isPlay) {
                                holder.setBackgroundResource(
                                    R.id.iv_live_play,
                                    R.mipmap.pause
                                )
                            } else {
                                holder.setBackgroundResource(R.id.iv_live_play, R.mipmap.paly_live)
                            }
                            holder.getView<ProgressBar>(R.id.play_progress)
                                .setProgress(progressEntity.num)
                        }
                        "VIDEO" ->{
                            ivLiveQuestion.visibility = View.VISIBLE
                            clImg0.visibility = View.VISIBLE
                            Glide.with(context).load(item.item.optionName)
                                .into(holder.getView<ImageView>(R.id.iv_img_single))
                        }


                    }


                }
            }
        }
    }

    /** Keeps the note typed for an option, by the row's position, in answerTexts. */
    class ItemAnswerWatcher(private val holder: BaseViewHolder) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // layoutPosition is read when the text changes, so the note goes to whatever position
            // the row holds at that moment.
            answerTexts[holder.layoutPosition] = s.toString()
        }
    }

    /** Keeps the answer typed into a blank, by the row's position, in fillBlankAnswers. */
    class FillBlankWatcher(private val holder: BaseViewHolder) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // Written in place on the entity at the row's position. saveAnMultiFillBlank reads it
            // from the same list.
            fillBlankAnswers[holder.layoutPosition].answer = s.toString()
        }
    }
}
