/*
 * Runs one community survey as a series of questions, shown one at a time in a single screen.
 * onSetup reads the extras and loads the question list, then showQuestion clears the shared answer
 * state and sets up the views for the question at currentIndex by its quType, which also sets
 * answerMode. The main button sends the answer through saveAnswer to the save call for that mode.
 * Each successful save calls resetTask, which moves to the next question or, after the last one,
 * opens a web page or the result screen. Answer state sits in companion-object lists indexed by
 * adapter position, and TaskAdapter reads and writes these lists while binding rows, so they must
 * be sized before the rows bind.
 */
package com.raltatec.wsq.community.task

import android.content.DialogInterface
import android.net.Uri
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
import com.lxj.xpopup.XPopup
import com.lxj.xpopupext.popup.CommonPickerPopup
import com.permissionx.guolindev.PermissionX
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
import com.raltatec.wsq.utils.ImageCompressEngine
import com.raltatec.wsq.utils.ImageEngineProvider
import com.raltatec.wsq.utils.MediaFileUtils
import com.raltatec.wsq.utils.ToastUtils
import com.zlw.main.recorderlib.RecordManager
import com.zlw.main.recorderlib.recorder.RecordHelper
import java.io.File
import android.Manifest
import android.location.Location
import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.lzx.starrysky.StarrySky
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.poisearch.PoiSearch
import kotlinx.coroutines.launch
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse
import com.raltatec.wsq.entity.SaveAnScoreEntity
import com.raltatec.wsq.entity.SaveRadioEntity
import com.raltatec.wsq.utils.AnswerChecker
import rxhttp.wrapper.utils.javaTypeOf
import rxhttp.toAwait
import com.raltatec.wsq.utils.ResponseParser
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.raltatec.wsq.databinding.AcPlayVideoBinding
import com.raltatec.wsq.utils.DensityUtils
import android.content.Intent
import com.raltatec.wsq.utils.apiCode
import com.raltatec.wsq.utils.toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.logcat.LogCat
import com.chad.library.adapter.base.listener.OnItemDragListener
import androidx.recyclerview.widget.SimpleItemAnimator
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.RegeocodeResult
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.OnPlayProgressListener
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.utils.AppUtils
import org.json.JSONException
import org.json.JSONObject
import androidx.core.view.isVisible
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.entity.getSurveyActivityEntity
import com.raltatec.wsq.utils.PrefsHelper
import rxhttp.awaitResult
import rxhttp.toClass
import rxhttp.tryAwait
import app.launch.launch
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


class CommunityTaskActivity : BaseVmVbActivity<AcTaskBinding>() {

    /**
     * Row adapter for radio, checkbox, multi-fillblank and score questions. It is created in
     * onSetup, so nothing may use it before onSetup has run; convert picks what each row shows by
     * answerMode as well as by row type.
     */
    private lateinit var adapter: TaskAdapter

    private lateinit var draggableAdapter: CommunityDraggableAdapter

    /**
     * Holds the picked files for upload-file and upload-image questions. New entries go in at
     * index 0, so the newest is on top. Its size is compared with the question's uploadFileMaxNum
     * to hide or show the add card.
     */
    private lateinit var uploadAdapter: CommunityUploadAdapter

    // 录音状态：0 未开始，1 录音中
    private var step = 0

    //文件
    private var photoFile: File? = null

    // 多级联动各级选中的下标
    private var firstIndex = 0

    /**
     * Index chosen at the second cascade level. onCascadeTwoSelected sets it; the third- and
     * fourth-level pickers use it together with firstIndex to reach the right child list.
     */
    private var pendingCount = 0

    /**
     * Index chosen at the third cascade level, set by onCascadeThreeSelected and used by the
     * fourth-level picker and onCascadeSelected.
     */
    private var itemCount = 0

    private var fourthIndex = 0

    private var latLonPoint: LatLonPoint? = null

    private var marker: Marker? = null

    /**
     * Location answer. The geocoder listener in onSetup fills it from each reverse-geocode result.
     * It is null when no location has been resolved, and saveAnLocation refuses to send in that
     * case. showQuestion and closeMap set it back to null.
     */
    private var locationEntity: saveAnLocationEntity? = null

    /**
     * Rows handed to the main adapter for the current question. showQuestion clears and rebuilds
     * it, and may shuffle it. Its order is the adapter position order, and the parallel lists
     * (scores, answerTexts, fillBlankAnswers, progressList) are indexed by that same position.
     */
    private var multiItems: MutableList<TaskMultiItem> = ArrayList()

    private var items: MutableList<TaskItem> = ArrayList()

    private var fileList: MutableList<FileEntity> = ArrayList()

    /**
     * Allowed file-type fragments, made by splitting uploadFileType on commas. onFilePicked
     * accepts a file when its name contains any fragment. When the list is empty, only the size
     * limit is checked.
     */
    private var answerList: MutableList<String> = ArrayList()

    /**
     * Answer of the cascade question, with one id/name pair per level. The picker callbacks fill
     * it in. saveAnCascade blanks the pairs of levels whose section is hidden before it sends the
     * entity.
     */
    private var cascadeEntity = saveAnCascadeEntity("", "", "", "", "", "", "", "")

    /**
     * Survey id from the "surveyId" extra. It is used by handleError, by resetTask to match cached
     * list entries and by the activity lookup after the last question.
     */
    private var surveyId = ""

    /**
     * From the "communityId" extra; it is only passed on to CommunityTaskResultActivity.
     */
    private var communityId = ""

    private var questionId = ""

    /**
     * The "jf" extra, passed on unchanged as "jf" to the result screen. A missing extra becomes
     * the text "null" because onSetup calls toString on the nullable value.
     */
    private var answerText = ""

    private var remark = ""

    /**
     * Toast text used when a lower cascade level is opened before the level above it has a value.
     */
    private var defaultHint = "请按顺序选择"

    //从文件中获取文件
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> onFilePicked(uri) }

    /**
     * Dismiss listener of the video bottom sheet. Releasing every Jzvd player here stops the
     * sheet's video once the sheet is gone.
     */
    fun onVideoDialogDismiss(dialog: DialogInterface) {
        Jzvd.releaseAllVideos()
    }

    /* ---- 选项点击 ---- */

    fun onAnswerItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A tap on a whole row acts only for radio (mode 1) and checkbox (mode 2) questions. In
        // every other mode the row is just redrawn.
        when (answerMode) {
            1 -> {
                // Keeps the old selection so its row can be redrawn without the highlight. -1
                // means nothing was selected yet, so there is no old row to redraw. For example,
                // moving from row 0 to row 2 redraws row 0 here and row 2 below.
                val oldPosition = selectedPosition
                selectedPosition = position
                if (oldPosition != -1) this.adapter.notifyItemChanged(oldPosition)
            }
            // In checkbox mode, scores holds the chosen adapter positions in tap order, not
            // scores. A tap adds the position, or removes it if already present. For example, taps
            // on 3, 1, 3 leave [1]. saveCheckboxUrl sends the options in this order.
            2 -> if (scores.any { it == position }) scores.remove(position) else scores.add(position)
        }
        // Redraws the tapped row so convert applies the new highlight and note-box visibility.
        this.adapter.notifyItemChanged(position)
    }

    /* ---- 上传：选择文件或图片 ---- */

    //Android 存储权限适配-从文件中选择
    fun requestStoragePermission(view: View) {
        // Runs when the add card is tapped. The explain and settings dialogs come from
        // PermissionX; the final result goes to onGalleryPermissionResult.
        PermissionX.init(this).permissions("android.permission.READ_EXTERNAL_STORAGE")
            .onExplainRequestReason { scope, deniedList -> explainStoragePermission(scope, deniedList) }
            .onForwardToSettings { scope, deniedList -> explainStorageSettings(scope, deniedList) }
            .request { allGranted, _, _ -> onGalleryPermissionResult(allGranted) }
    }

    private fun onGalleryPermissionResult(allGranted: Boolean) {
        // If the permission is refused, nothing is picked and no message is shown here.
        if (!allGranted) return
        // 9：选择文件，10：从相册选择图片
        when (answerMode) {
            9 -> permissionLauncher.launch("*/*")
            // The image picker caps the selection at the question's maximum for this batch.
            // PickerCallback then checks the batch against the images already listed.
            10 -> PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(ImageEngineProvider.getEngine())
                .setCompressEngine(ImageCompressEngine())
                .setMaxSelectNum(taskItems[currentIndex].question.uploadFileMaxNum)
                .forResult(PickerCallback(this))
        }
    }

    private fun explainStoragePermission(scope: ExplainScope, deniedList: List<String>) {
        scope.showRequestReasonDialog(deniedList, "需要您同意本地存储权限才能正常使用", "同意", "取消")
    }

    private fun explainStorageSettings(scope: ForwardScope, deniedList: List<String>) {
        scope.showForwardToSettingsDialog(deniedList, "您需要去设置中手动开启本地存储权限", "同意", "取消")
    }

    /**
     * The uri is null when the picker is closed without a choice.
     */
    private fun onFilePicked(uri: Uri?) {
        if (uri == null) return
        // MediaFileUtils turns the content uri into a file path, so the size below is read from
        // that file.
        val itemNode = File(MediaFileUtils.getPathFromUri(this, uri))
        // 类型不在允许列表中或不小于 30MB 的文件标记为不可上传
        val invalid = if (answerList.size >= 1) {
            val matched = answerList.find { itemNode.name.contains(it) }
            matched == null || itemNode.length() >= 30 * 1024 * 1024
        } else {
            itemNode.length() >= 30 * 1024 * 1024
        }
        // Flagged files are still listed so the user can see and delete them. saveAnUploadFile
        // refuses to send while any listed entry has isType set.
        uploadAdapter.addData(0, FileEntity(itemNode, invalid))
        binding.recyclerView.smoothScrollToPosition(0)
        // Hides the add card and type hint once the count reaches the maximum. The test is
        // equality, so it relies on this path adding one file per pick.
        if (uploadAdapter.data.size == taskItems[currentIndex].question.uploadFileMaxNum) {
            binding.card.visibility = View.GONE
            binding.secondText.visibility = View.GONE
        }
    }

    //删除文件
    fun onUploadItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The adapter passed in is uploadAdapter, as wired in onSetup. After a removal, the add
        // card comes back whenever the list is below the maximum again.
        adapter.removeAt(position)
        if (uploadAdapter.data.size < taskItems[currentIndex].question.uploadFileMaxNum) {
            binding.card.visibility = View.VISIBLE
            binding.secondText.visibility = View.VISIBLE
        }
    }

    /**
     * Back icon. It returns currentIndex as "completeNum", which is the index of the first
     * question not yet saved. The result code is 1000, the same one onKeyDown uses.
     */
    fun finishWithResult(view: View) {
        val intent = this.intent
        intent.putExtra("completeNum", currentIndex)
        setResult(1000, intent)
        finish()
    }

    /* ---- 录音 ---- */

    //Android 录音权限适配
    fun requestAudioPermission(view: View) {
        // Every tap on the record button goes through this request, so the permission is checked
        // both when starting and when stopping.
        PermissionX.init(this).permissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO")
            .onExplainRequestReason { scope, deniedList -> explainAudioPermission(scope, deniedList) }
            .onForwardToSettings { scope, deniedList -> explainAudioSettings(scope, deniedList) }
            .request { allGranted, _, _ -> onAudioPermissionResult(allGranted) }
    }

    private fun explainAudioPermission(scope: ExplainScope, deniedList: List<String>) {
        scope.showRequestReasonDialog(deniedList, "需要您同意以下权限才能正常使用", "同意", "取消")
    }

    private fun explainAudioSettings(scope: ForwardScope, deniedList: List<String>) {
        scope.showForwardToSettingsDialog(deniedList, "您需要去设置中手动开启以下权限", "同意", "取消")
    }

    /**
     * The button toggles on step. Step 0 starts recording, resets the chronometer base to now so
     * it counts from zero, and sets step to 1. Step 1 stops recording and disables the button;
     * step stays 1 until resetRecording or showQuestion sets it back to 0. The recorded file
     * arrives later through setRecordFile.
     */
    private fun onAudioPermissionResult(allGranted: Boolean) {
        if (!allGranted) return
        when (step) {
            0 -> {
                RecordManager.getInstance().start()
                binding.infoText12.text = "结束录音"
                binding.infoText12.setBackgroundResource(R.drawable.canvans)
                binding.chronometer.base = SystemClock.elapsedRealtime()
                binding.chronometer.start()
                step = 1
            }
            1 -> {
                RecordManager.getInstance().stop()
                binding.infoText12.text = "已完成"
                binding.infoText12.setBackgroundResource(R.drawable.upload_bg)
                binding.infoText12.isEnabled = false
                binding.chronometer.stop()
            }
        }
    }

    /**
     * Stops the recorder only when it is still recording, then restores the button and
     * chronometer. Clearing photoFile makes saveAnUploadRecord ask for a new recording.
     */
    fun resetRecording(view: View) {
        if (RecordManager.getInstance().state === RecordHelper.RecordState.RECORDING) RecordManager.getInstance().stop()
        binding.infoText12.isEnabled = true
        binding.chronometer.stop()
        binding.chronometer.base = SystemClock.elapsedRealtime()
        photoFile = null
        binding.infoText12.text = "开始录音"
        binding.infoText12.setBackgroundResource(R.drawable.upload_ok)
        step = 0
    }

    /**
     * Record result listener registered in onSetup. photoFile is the file saveAnUploadRecord
     * uploads.
     */
    fun setRecordFile(file: File) {
        this.photoFile = file
    }

    /* ---- 多级联动选择回调 ---- */

    fun showCascadeOnePicker(view: View) {
        // Level-one picker. It lists the names of the current question's top-level cascade nodes.
        val popup = CommonPickerPopup(this)
        val titles = taskItems[currentIndex].cascades.map { it.name }
        popup.setPickerData(titles)
        popup.setCommonPickerListener { index, text -> onCascadeOneSelected(index, text) }
        XPopup.Builder(this).asCustom(popup).show()
    }

    /**
     * Choosing level one empties the lower labels, because their lists hang under this choice. A
     * node with a null child list hides every lower section. Otherwise showSections shows levels
     * by the number of "-" parts in quDesc; for example, "A-B-C" gives 3, which shows sections two
     * to four. The lower ids in cascadeEntity are left as they were; saveAnCascade blanks the
     * hidden ones.
     */
    private fun onCascadeOneSelected(index: Int, text: String) {
        binding.infoText4.setText(text)
        binding.infoText5.text = ""
        binding.infoText6.text = ""
        binding.infoText7.text = ""
        firstIndex = index
        cascadeEntity.oneItemId = taskItems[currentIndex].cascades[firstIndex].id
        cascadeEntity.oneItemName = text
        if (taskItems[currentIndex].cascades[firstIndex].child == null) {
            binding.sectionThree.visibility = View.GONE
            binding.sectionFour.visibility = View.GONE
            binding.sectionFive.visibility = View.GONE
            binding.statusText.visibility = View.GONE
            binding.timeText.visibility = View.GONE
            binding.addressText.visibility = View.GONE
        } else {
            showSections(taskItems[currentIndex].question.quDesc.split("-").size)
        }
    }

    /**
     * Level two needs a level-one value; otherwise the defaultHint toast is shown. The options are
     * the children of the node at firstIndex.
     */
    fun showCascadeTwoPicker(view: View) {
        if (binding.infoText4.text.toString() == "") {
            ToastUtils.show(defaultHint); return
        }
        val popup = CommonPickerPopup(this)
        val titles = taskItems[currentIndex].cascades[firstIndex].child.map { it.name }
        popup.setPickerData(titles)
        popup.setCommonPickerListener { index, text -> onCascadeTwoSelected(index, text) }
        XPopup.Builder(this).asCustom(popup).show()
    }

    /**
     * Same pattern one level down. When the chosen node has a null child list, sections four and
     * five and their labels are hidden.
     */
    private fun onCascadeTwoSelected(index: Int, text: String) {
        binding.infoText5.setText(text)
        binding.infoText6.text = ""
        binding.infoText7.text = ""
        pendingCount = index
        cascadeEntity.twoItemId = taskItems[currentIndex].cascades[firstIndex].child[pendingCount].id
        cascadeEntity.twoItemName = text
        if (taskItems[currentIndex].cascades[firstIndex].child[pendingCount].child == null) {
            binding.sectionFour.visibility = View.GONE
            binding.sectionFive.visibility = View.GONE
            binding.timeText.visibility = View.GONE
            binding.addressText.visibility = View.GONE
        } else {
            showSections(taskItems[currentIndex].question.quDesc.split("-").size)
        }
    }

    /**
     * Level three needs both level-one and level-two labels filled. The options are the children
     * of the node at firstIndex, then pendingCount.
     */
    fun showCascadeThreePicker(view: View) {
        if (binding.infoText4.text.toString() == "" || binding.infoText5.text.toString() == "") {
            ToastUtils.show(defaultHint); return
        }
        val popup = CommonPickerPopup(this)
        val titles = taskItems[currentIndex].cascades[firstIndex].child[pendingCount].child.map { it.name }
        popup.setPickerData(titles)
        popup.setCommonPickerListener { index, text -> onCascadeThreeSelected(index, text) }
        XPopup.Builder(this).asCustom(popup).show()
    }

    /**
     * Stores the level-three choice. A node without children hides only section five and the
     * address label.
     */
    private fun onCascadeThreeSelected(index: Int, text: String) {
        binding.infoText6.setText(text)
        binding.infoText7.text = ""
        itemCount = index
        cascadeEntity.threeItemId = taskItems[currentIndex].cascades[firstIndex].child[pendingCount].child[itemCount].id
        cascadeEntity.threeItemName = text
        if (taskItems[currentIndex].cascades[firstIndex].child[pendingCount].child[itemCount].child == null) {
            binding.sectionFive.visibility = View.GONE
            binding.addressText.visibility = View.GONE
        } else {
            showSections(taskItems[currentIndex].question.quDesc.split("-").size)
        }
    }

    /**
     * Companion-object fields are static. They keep their values across activity instances, and
     * TaskAdapter reads them through the getters below. onSetup sets currentIndex, showQuestion
     * clears the per-question lists, and a successful load replaces taskItems.
     */
    companion object {
        /**
         * Index in taskItems of the shown question. It is also the number of questions already
         * saved in this survey, which is reported back as completeNum and written into the cached
         * lists.
         */
        private var currentIndex = 0

        private var lastIndex = 0

        /**
         * Numeric question type set by showQuestion: 1 radio, 2 checkbox, 3 select, 4 fillblank, 5
         * multi-fillblank, 6 score, 7 order, 8 location, 9 upload file, 10 upload image, 11
         * record, 13 paragraph, 16 cascade. saveAnswer and TaskAdapter.convert both branch on it.
         */
        private var answerMode = 1

        /**
         * Adapter position of the chosen radio row, or -1 when none is chosen. TaskAdapter reads
         * it through getCompleteCount to pick the highlighted row.
         */
        private var selectedPosition = -1

        /**
         * All questions of the survey, in server order. getAllList replaces the list on each load.
         */
        private var taskItems: MutableList<TaskItemEntity> = ArrayList()

        /**
         * Its meaning depends on answerMode. In checkbox mode it holds the chosen positions. In
         * score mode it holds one value per row: -1 while unscored in star mode, or the slider
         * progress in slider mode.
         */
        private var scores: MutableList<Int> = ArrayList()

        /**
         * Note text per radio or checkbox row, starting as "". The row text watchers write into it
         * by layout position, and the save calls read the notes of the chosen rows.
         */
        private var answerTexts: MutableList<String> = ArrayList()

        private var progressEntities: MutableList<ProgressEntity> = ArrayList()

        private val multiFillBlanks: MutableList<SaveMultiFillBlankEntity> = ArrayList()

        fun getSelectedPosition(): Int = selectedPosition

        fun getMultiFillBlanks(): List<SaveMultiFillBlankEntity> = multiFillBlanks

        fun getSelectedOptionIndexes(): List<Int> = scores

        fun getProgressEntities(): List<ProgressEntity> = progressEntities

        //      选项备注的集合
        fun getAnswerTexts(): MutableList<String> {
            return answerTexts
        }

        fun getAnswerMode(): Int = answerMode

        fun getLastIndex(): Int = lastIndex

        /**
         * Width in pixels of the score icon strip. onSetup sets it to the screen width minus 72dp,
         * and the star-mode margins in TaskAdapter divide it between the icons.
         */
        var itemWidth = 0

        /**
         * Audio state per row: isPlay, num (percent played) and playNum (position in ms).
         * showQuestion adds one fresh entry per option for radio, checkbox and score questions;
         * handleOptionClick, playSong, PlayListener and TaskAdapter share it.
         */
        private var progressList = mutableListOf<ProgressEntity>()

        /**
         * One entry per multi-fillblank row, in displayed order, pairing the option id with the
         * typed answer. The row watchers write it and saveAnMultiFillBlank checks and sends it.
         */
        val fillBlankAnswers: MutableList<SaveMultiFillBlankEntity> = ArrayList()

        /**
         * Result of the location permission request. Only when all permissions are granted does it
         * swap the entry icon for the map and call mapView.onCreate with the saved state; if any
         * is refused, nothing changes. The map is zoomed to 15 with zoom controls off, and
         * my-location updates are turned on.
         */
        private fun setupMap(
            activity: CommunityTaskActivity,
            savedInstanceState: Bundle?,
            geocoderSearch: GeocodeSearch,
            hasAllGranted: Boolean,
            grantedList: MutableList<String>,
            deniedList: MutableList<String>
        ) {
            if (hasAllGranted) {
                activity.binding.bottomIcon.setVisibility(View.GONE)
                activity.binding.constraintContainer.setVisibility(View.VISIBLE)
                activity.binding.mapView.onCreate(savedInstanceState)

                val locationStyle = MyLocationStyle()
                locationStyle.myLocationType(1)

                val aMap = activity.binding.mapView.getMap()
                // Map taps and location updates both start reverse geocoding through the same
                // search object. Its listener in onSetup overwrites locationEntity, so whichever
                // lookup finishes last is the answer that gets saved.
                aMap.setOnMapClickListener { onMapPointClick(activity, aMap, geocoderSearch, it) }
                aMap.moveCamera(CameraUpdateFactory.zoomTo(15f))
                aMap.getUiSettings().setZoomControlsEnabled(false)
                aMap.setMyLocationStyle(locationStyle)
                aMap.setMyLocationEnabled(true)
                aMap.setOnMyLocationChangeListener { onMyLocationUpdate(activity, geocoderSearch, it) }
            }
        }

        /**
         * Taps do nothing unless the question allows changing the location (locationIsModify ==
         * 1). The old marker is removed first so at most one stays on the map, and the tapped
         * point is reverse geocoded with radius 25.
         */
        private fun onMapPointClick(activity: CommunityTaskActivity, aMap: AMap, geocoderSearch: GeocodeSearch, latLng: LatLng) {
            if (taskItems[currentIndex].question.locationIsModify != 1) return
            activity.locationMarker?.remove()
            activity.locationMarker = aMap.addMarker(MarkerOptions().position(latLng))
            val query = RegeocodeQuery(
                LatLonPoint(latLng.latitude, latLng.longitude),
                25f,
                GeocodeSearch.AMAP
            )
            geocoderSearch.getFromLocationAsyn(query)
        }

        /**
         * Keeps the latest device position in lat, which moveToCurrentLocation reads. lat is
         * lateinit, so at least one update must arrive before that button is used. Each update
         * also reverse geocodes the new position.
         */
        private fun onMyLocationUpdate(activity: CommunityTaskActivity, geocoderSearch: GeocodeSearch, location: Location) {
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

        /**
         * Only the keyboard's search action triggers a search. An empty keyword consumes the
         * action without searching. Otherwise a POI search for the keyword is started, its results
         * go to PoiResultListener, and false is returned so the action is not marked as handled.
         */
        private fun onSearchAction(activity: CommunityTaskActivity, geocoderSearch: GeocodeSearch, view: TextView, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val keyWord = activity.binding.firstInput.getText().toString().trim()
                if (keyWord.isEmpty()) return true
                val poiSearch = PoiSearch(activity, PoiSearch.Query(keyWord, "", ""))
                poiSearch.setOnPoiSearchListener(PoiResultListener(activity, geocoderSearch))
                poiSearch.searchPOIAsyn()
            }
            return false
        }

        /**
         * Moves the camera back to the last device position, removes the chosen-point marker and
         * reverse geocodes that position, so the answer becomes the device's own address again.
         */
        private fun moveToCurrentLocation(activity: CommunityTaskActivity, geocoderSearch: GeocodeSearch, view: View) {
            val aMap = activity.binding.mapView.getMap()
            val cameraUpdate = CameraUpdateFactory.newLatLng(
                LatLng(activity.lat.latitude, activity.lat.longitude)
            )
            aMap.animateCamera(cameraUpdate)
            activity.locationMarker?.remove()
            geocoderSearch.getFromLocationAsyn(RegeocodeQuery(activity.lat, 25f, GeocodeSearch.AMAP))
        }

        /**
         * Tears the map down and shows the entry icon again. Clearing locationEntity means a
         * submit now asks for a location; opening the map again runs setupMap, which calls
         * mapView.onCreate once more.
         */
        private fun closeMap(activity: CommunityTaskActivity, view: View) {
            activity.binding.mapView.onDestroy()
            activity.binding.constraintContainer.setVisibility(View.GONE)
            activity.binding.bottomIcon.setVisibility(View.VISIBLE)
            activity.locationEntity = null
        }

        /**
         * Level-four picker. It needs the three upper labels filled, and its options are the
         * children of the node reached by firstIndex, pendingCount and itemCount.
         */
        private fun showCascadePicker(activity: CommunityTaskActivity, view: View) {
            if (activity.binding.infoText4.getText() == "" || activity.binding.infoText5.getText() == "" || activity.binding.infoText6.getText() == "") {
                ToastUtils.showToast(activity.defaultHint)
                return
            }

            val popup = CommonPickerPopup(activity)
            val options: MutableList<String> = ArrayList()
            // The node chosen at level three; its children are the level-four options.
            val thirdLevel = taskItems[currentIndex].cascades[activity.firstIndex].child[activity.pendingCount].child[activity.itemCount]
            for (child in thirdLevel.child) {
                options.add(child.name)
            }
            popup.setPickerData(options)
            popup.setCommonPickerListener { index, data -> onCascadeSelected(activity, index, data) }
            XPopup.Builder(activity).asCustom(popup).show()
        }

        /**
         * Stores the level-four choice. The index goes into fourthLevelIndex and the id/name into
         * the fourth slot of cascadeEntity.
         */
        private fun onCascadeSelected(activity: CommunityTaskActivity, index: Int, selected: String) {
            activity.binding.infoText7.setText(selected)
            activity.fourthLevelIndex = index
            activity.cascadeEntity.fourItemId =
                taskItems[currentIndex].cascades[activity.firstIndex].child[activity.pendingCount].child[activity.itemCount].child[activity.fourthLevelIndex].id
            activity.cascadeEntity.fourItemName = selected
        }

        /**
         * Select-question picker. It lists optionName of every entry in selects, in source order.
         */
        private fun showOptionPicker(activity: CommunityTaskActivity, view: View) {
            val popup = CommonPickerPopup(activity)
            val options: MutableList<String> = ArrayList()
            for (item in taskItems[currentIndex].selects) options.add(item.optionName)
            popup.setPickerData(options)
            popup.setCommonPickerListener { index, data -> onOptionSelected(activity, index, data) }
            XPopup.Builder(activity).asCustom(popup).show()
        }

        /**
         * Only the text is kept. saveAnSelect finds the option again by comparing names, so with
         * duplicate names the first match is sent.
         */
        private fun onOptionSelected(activity: CommunityTaskActivity, index: Int, selected: String) {
            activity.binding.infoText8.setText(selected)
        }

        /**
         * Asks for coarse and fine location. The grant result goes to setupMap together with the
         * saved state that onSetup passed in.
         */
        private fun requestLocationPermission(activity: CommunityTaskActivity, savedInstanceState: Bundle?, geocoderSearch: GeocodeSearch, view: View) {
            PermissionX.init(activity)
                .permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .onExplainRequestReason { scope, deniedList -> showLocationRationale(scope, deniedList) }
                .onForwardToSettings { scope, deniedList -> showLocationSettingsDialog(scope, deniedList) }
                .request { allGranted, grantedList, deniedList ->
                    setupMap(activity, savedInstanceState, geocoderSearch, allGranted, grantedList, deniedList)
                }
        }

        /**
         * Handler of closeIcon. It saves the location answer directly, whatever answerMode is.
         */
        private fun onSubmitClick(activity: CommunityTaskActivity, view: View) {
            activity.lifecycleScope.launch { activity.saveAnLocation() }
        }

        /**
         * Handler of the main button. The save runs in lifecycleScope, so it is cancelled if the
         * activity is destroyed.
         */
        private fun onUploadClick(activity: CommunityTaskActivity, view: View) {
            activity.lifecycleScope.launch { activity.saveAnswer() }
        }

        /**
         * Child-view clicks inside TaskAdapter rows. Only the ids registered in onSetup reach
         * here.
         */
        private fun handleOptionClick(activity: CommunityTaskActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val adapterInstance = activity.adapter
            val item = adapterInstance.data.get(position).item
            when (view.getId()) {
                R.id.orangePlay -> {
                    // Only one option plays at a time: starting another stops the current one.
                    val isPlaying = progressList.any { it.isPlay }

                    // When nothing is playing, this row starts. When this row is the one playing,
                    // it pauses. Otherwise playback switches: this row starts and the old row's
                    // flag is cleared and redrawn. For example, with row 1 playing, a tap on row 3
                    // plays row 3, flags [3] true and [1] false, then redraws rows 1 and 3.
                    if (!isPlaying) {
                        activity.playSong(position, item.optionName)
                        progressList[position].isPlay = true
                    } else {
                        // This local currentIndex is the playing row and hides the companion's
                        // currentIndex inside this branch.
                        val currentIndex = progressList.indexOfFirst { it.isPlay }
                        if (progressList[position].isPlay) {
                            // Pausing keeps playNum, so a later play of this row seeks back to
                            // where it stopped.
                            progressList[position].isPlay = !progressList[position].isPlay
                            StarrySky.with().pauseMusic()
                        } else {
                            activity.playSong(position, item.optionName)
                            progressList[position].isPlay = true
                            progressList[currentIndex].isPlay = false
                            adapterInstance.notifyItemChanged(currentIndex)
                        }
                    }
                }
                // The score is stored by adapter position, so scores must have at least as many
                // entries as the adapter has rows.
                // The score icons of TaskAdapter.viewIds: mLabel1 is score 0, mLabel11 score 10.
                R.id.mLabel1 -> scores.set(position, 0)
                R.id.mLabel2 -> scores.set(position, 1)
                R.id.mLabel3 -> scores.set(position, 2)
                R.id.mLabel4 -> scores.set(position, 3)
                R.id.mLabel5 -> scores.set(position, 4)
                R.id.mLabel6 -> scores.set(position, 5)
                R.id.mLabel7 -> scores.set(position, 6)
                R.id.mLabel8 -> scores.set(position, 7)
                R.id.mLabel9 -> scores.set(position, 8)
                R.id.mLabel10 -> scores.set(position, 9)
                R.id.mLabel11 -> scores.set(position, 10)
                // Plays optionName as a video in the bottom sheet. For video rows optionName is
                // also the image URL loaded into the thumbnail.
                R.id.openVideo -> {
                    activity.showVideoSheet(item.optionName)
                }
            }
            // Every handled child click redraws its row, so star icons and the play/pause icon
            // show the new state.
            adapterInstance.notifyItemChanged(position)
        }

        val multiFillBlankList: MutableList<SaveMultiFillBlankEntity> = mutableListOf()

        /**
         * Returns selectedPosition. TaskAdapter uses it to find the highlighted radio row.
         */
        fun getCompleteCount(): Int = getSelectedPosition()

        fun getFillBlankList(): MutableList<SaveMultiFillBlankEntity> {
            return fillBlankAnswers
        }

        /**
         * 多选题选中的位置，评分题的分值
         *
         * @return
         */
        fun getIntegerIds(): List<Int> = getSelectedOptionIndexes()

        /**
         *  音频播放的集合
         */
        fun getProgressList(): MutableList<ProgressEntity> {
            return progressList
        }

        fun getAnswerTextList(): List<String> = getAnswerTexts()

        fun getCurrentStepIndex(): Int = getCurrentStep()

        /**
         * 评分图标所在区域的宽度
         */
        fun getCount(): Int = itemWidth

        // 当前题型
        fun getCurrentStep(): Int = answerMode

        private var savedIndex = 0
    }

    /**
     * Level-four index, set by onCascadeSelected.
     */
    private var fourthLevelIndex = 0

    /**
     * Last device position from onMyLocationUpdate. It stays uninitialised until the first update
     * arrives.
     */
    private lateinit var lat: LatLonPoint

    /**
     * Marker of a tapped or searched point. Each path removes it before adding a new one, so at
     * most one is on the map.
     */
    private var locationMarker: Marker? = null

    /**
     * Options of the order question in displayed order, shuffled when randOrder is 1, and handed
     * to dragAdapter.
     */
    private var optionItems: MutableList<TaskItem> = ArrayList()

    /**
     * Only cleared in this code, so each upload question starts with an empty file list.
     */
    private var fileEntities: MutableList<FileEntity> = ArrayList()

    /**
     * The "sh" extra, passed on as "sh" to the result screen.
     */
    private var addressValue = ""

    /**
     * The "shareJf" extra, passed on as "shareJf" to the result screen.
     */
    private var detailAddress = ""

    /**
     * Location save. It needs a resolved locationEntity, then posts surveyId, quId and the address
     * entity. Success moves to the next question through resetTask; a failure is passed to
     * handleError as an error code.
     */
    private suspend fun saveAnLocation() {
        if (locationEntity == null) {
            ToastUtils.showToast("请选择定位")
            return
        }
        val post = RxHttp.postJson("business/community/renwu/save-an-location")
        post.add("surveyId", taskItems[currentIndex].question.surveyId)
        post.add("quId", taskItems[currentIndex].question.quId)
        post.add("data", locationEntity)
        runCatching {
            post.toAwaitResponse<String>().await()
        }.onSuccess {
            resetTask()
        }.onFailure {
            handleError(ToastUtils.errorCode(it))
        }
    }

    /**
     * Adapter of the order question. After the user drags rows, its data order is the answer order
     * that saveAnOrderUrl sends.
     */
    lateinit var dragAdapter: CommunityDraggableAdapter

    @JvmField
    var position = 0

    @JvmField
    var file: File? = null

    @JvmField
    var count = 0

    @JvmField
    var total = 0

    @JvmField
    var selectText = ""

    @JvmField
    var orderTip = "请按顺序选择"


    /**
     * Each blank is checked in row order. The first empty answer, or the first one failing
     * checkFormat for that row's checkType, shows a toast and ends the call. repeat is inline, so
     * the return leaves the whole function. For example, with three blanks and the second one
     * empty, nothing is sent.
     */
    suspend fun saveAnMultiFillBlank() {

        repeat(fillBlankAnswers.size) { item ->
            val data = adapter.getItem(item)

            if (fillBlankAnswers[item].answer == "") {
                ToastUtils.showToast("请填写答案")
                return
            }
            if (!AnswerChecker.checkFormat(
                    data.item.checkType,
                    fillBlankAnswers[item].answer
                )
            ) {
                ToastUtils.showToast("输入格式有误")
                return
            }
        }

        // All blanks go out in one request as a list of id/answer pairs.
        val result = RxHttp.postJson("business/community/renwu/save-an-multi-fillblank")
            .add("surveyId", taskItems[currentIndex].question.surveyId)
            .add("quId", taskItems[currentIndex].question.quId)
            .add("data", fillBlankAnswers)
            .toAwait(ResponseParser<String>(javaTypeOf<String>())).runCatching {
                await()
            }
        result.onSuccess {
            resetTask()

        }
        result.onFailure {
            handleError(ToastUtils.getErrorCode(it))
        }

    }


    /**
     * Any order counts as an answer, so nothing is checked. Each option goes out with its id and
     * an empty text, in the current row order of dragAdapter.
     */
    suspend fun saveAnOrderUrl() {

        val list = mutableListOf<SaveRadioEntity>()

        dragAdapter.data.forEach {
            list.add(SaveRadioEntity(it.optionId, ""))
        }


        val result = RxHttp.postJson("business/community/renwu/save-an-order")
            .add("surveyId", taskItems[currentIndex].question.surveyId)
            .add("quId", taskItems[currentIndex].question.quId)
            .add("data", list)
            .toAwait(ResponseParser<String>(javaTypeOf<String>())).runCatching {
                await()
            }
        result.onSuccess {
            resetTask()

        }
        result.onFailure {
            handleError(ToastUtils.getErrorCode(it))
        }

    }


    /**
     * A paragraph question has no input. Only surveyId is posted, with no quId or data, before
     * moving on.
     */
    suspend fun saveAnParagraph() {

        val result = RxHttp.postJson("business/community/renwu/save-an-paragraph")
            .add("surveyId", taskItems[currentIndex].question.surveyId)
            .toAwait(ResponseParser<String>(javaTypeOf<String>())).runCatching {
                await()
            }
        result.onSuccess {
            resetTask()

        }
        result.onFailure {
            handleError(ToastUtils.getErrorCode(it))
        }

    }


    /**
     * styleScore "2" is the slider mode; every other value is star mode. Only star mode refuses to
     * send while any row is still -1. In slider mode each row's stored value is sent as it is, so
     * a row whose slider was never moved goes out as "-1".
     */
    suspend fun saveAnScore() {

        val list = mutableListOf<SaveAnScoreEntity>()
        if (taskItems[currentIndex].question.styleScore != "2") {
            // -1 marks an item that has not been scored yet
            if (scores.firstOrNull { it == -1 } != null) {
                ToastUtils.showToast("请完成所有打分题目")
                return
            }
            // Scores are read by adapter position, which matches the rows because
            // handleOptionClick and the slider listener both write by position.
            adapter.data.forEachIndexed { index, any ->
                list.add(
                    SaveAnScoreEntity(
                        any.item.optionId,
                        scores[index].toString(),
                    )
                )
            }
        } else {
            adapter.data.forEachIndexed { index, any ->
                list.add(
                    SaveAnScoreEntity(
                        any.item.optionId,
                        scores[index].toString(),
                    )
                )
            }
        }


        val result = RxHttp.postJson("business/community/renwu/save-an-score")
            .add("surveyId", taskItems[currentIndex].question.surveyId)
            .add("quId", taskItems[currentIndex].question.quId)
            .add("data", list)
            .toAwait(ResponseParser<String>(javaTypeOf<String>())).runCatching {
                await()
            }
        result.onSuccess {
            resetTask()

        }
        result.onFailure {
            handleError(ToastUtils.getErrorCode(it))
        }
    }


    /** Saves the shown question's answer with the save call of its type (set in showQuestion). */
    private suspend fun saveAnswer() {
        // Modes without a branch here make the main button do nothing.
        when (answerMode) {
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
     * A select answer must have a chosen name in infoText8; otherwise a toast asks for one.
     */
    suspend fun saveAnSelect() {

        if (binding.infoText8.text == "") {
            ToastUtils.showToast("请选择答案")
            return
        }
        // the option whose name matches the selected answer text
        val selected = taskItems[currentIndex].selects.firstOrNull {
            it.optionName == binding.infoText8.text.toString()
        }

        val param = RxHttp.postJson("business/community/renwu/save-an-select")
            .add("surveyId", taskItems[currentIndex].question.surveyId)
            .add("quId", taskItems[currentIndex].question.quId)

        // infoText8 is only filled by showOptionPicker, whose choices come from these same
        // selects, so a matching option exists once the empty check has passed.
        val result = param
            .add("data", SaveRadioEntity(selected!!.optionId, ""))
            .toAwait(ResponseParser<String>(javaTypeOf<String>())).runCatching {
                await()
            }
        result.onSuccess {
            resetTask()

        }
        result.onFailure {
            handleError(ToastUtils.getErrorCode(it))
        }
    }

    //上传文件
    private suspend fun saveAnUploadFile() {
        // Refuses to send while any listed file is flagged, or when the list is empty. The form
        // then carries every file under the same "file" key, newest first as listed.
        if(uploadAdapter.data.any { it.isType }) {
            ToastUtils.showToast("请上传指定格式文件")
            return
        }

        if(uploadAdapter.data.size < 1){
            ToastUtils.showToast("请添加文件")
            return
        }
        val param = RxHttp.postForm("business/community/renwu/save-an-uploadfile")
            .add("surveyId", taskItems[currentIndex].question.surveyId)
            .add("quId", taskItems[currentIndex].question.quId)
        uploadAdapter.data.forEach {
            param.addFile("file",it.file)
        }
        val result = param.toAwait<String>()
        runCatching {
            result.await()
        }.onSuccess {
            resetTask()
        }.onFailure { e ->
            val errorCode = ToastUtils.getErrorCode(e)
            handleError(errorCode)
        }
    }

    //上传图片
    private suspend fun saveAnUploadImage() {
        // Same flow as the file upload. PickerCallback lists images with a false flag, so picked
        // images pass the first check.
        if(uploadAdapter.data.any { it.isType }) {
            ToastUtils.showToast("请上传指定格式文件")
            return
        }
        if(uploadAdapter.data.size < 1){
            ToastUtils.showToast("请添加图片")
            return
        }
        val param = RxHttp.postForm("business/community/renwu/save-an-uploadimage")
            .add("surveyId", taskItems[currentIndex].question.surveyId)
            .add("quId", taskItems[currentIndex].question.quId)
        uploadAdapter.data.forEach {
            param.addFile("file",it.file)
        }
        val result = param.toAwait<String>()
        runCatching {
            result.await()
        }.onSuccess {
            resetTask()
        }.onFailure { e ->
            val errorCode = ToastUtils.getErrorCode(e)
            handleError(errorCode)
        }
    }

    //上传录音
    private suspend fun saveAnUploadRecord() {
        // Needs the file from the recorder. The limit 31457280 is 30 × 1024 × 1024 bytes, the same
        // limit onFilePicked uses.
        val file = photoFile
        if (file == null) {
            ToastUtils.showToast("请完成录音")
            return
        }
        if (file.length() >= 31457280L) {
            ToastUtils.showToast("文件大小超过30m")
            return
        }
        val param = RxHttp.postForm("business/community/renwu/save-an-uploadrecord")
            .add("surveyId", taskItems[currentIndex].question.surveyId)
            .add("quId", taskItems[currentIndex].question.quId)
            .addFile("file",file)
        val result = param.toAwait<String>()
        runCatching {
            result.await()
        }.onSuccess {
            resetTask()
        }.onFailure { e ->
            val errorCode = ToastUtils.getErrorCode(e)
            handleError(errorCode)
        }
    }

    /**
     * A new sheet is built on each call, and the video starts playing at once. The sheet opens
     * fully expanded and, with skipCollapsed, is dismissed instead of collapsing; its dismiss
     * listener releases the players.
     */
    private fun showVideoSheet(filePath: String) {
        val dialog = BottomSheetDialog(this)
        val binding = AcPlayVideoBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)
        binding.videoPlayer.setUp(filePath,"")
        binding.videoPlayer.startVideo()
        dialog.show()
        dialog.setOnDismissListener {
            onVideoDialogDismiss(it)
        }
        val behavior = dialog.behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
    }

    //获取答题页面url
    private suspend fun saveAnswersUrl(): String? {
        val param = RxHttp.postJson("/business/other/answers")
            .add("surveyId", taskItems[0].question.surveyId)
            .add("mobileType", "Android")
            .add("mobileModel", DensityUtils.densityHelper.getMobileModel())
            .add("type", "COMMUNITY_SURVEY")
        return param.toAwait<String>().tryAwait {
            //失败
            handleError(ToastUtils.getErrorCode(it))
        }
    }

    /**
     * Needs at least one chosen option. For each chosen position, in tap order, a text row with
     * isNote 1 must have a note, otherwise a toast is shown and nothing is sent. Image, video and
     * audio rows always send an empty text. For example, chosen [2, 0] with row 2 needing a note
     * that is still "" stops at row 2.
     */
    private suspend fun saveCheckboxUrl() {
        if (scores.size == 0) {
            "请选择之后再点击下一题".toast()
        } else {
            val data = mutableListOf<SaveRadioEntity>()
            scores.forEach {
                if (adapter.data[it].itemType == 0) {
                    if (adapter.data[it].item.isNote == 1 && answerTexts[it].isEmpty()) {
                        "请输入你的答案".toast()
                        // forEach is inline, so this return leaves saveCheckboxUrl, not just the
                        // loop body.
                        return
                    }
                }
                data.add(
                    SaveRadioEntity(
                        adapter.data[it].item.optionId,
                        if (adapter.data[it].itemType == 0) {
                            if (adapter.data[it].item.isNote == 1) {
                                answerTexts[it]
                            } else {
                                ""
                            }
                        } else {
                            ""
                        }
                    )
                )
            }
            // Unlike most save calls, failures here use the apiCode extension to get the code for
            // handleError.
            val flow = RxHttp.postJson("business/community/renwu/save-an-checkbox")
                .add("surveyId", taskItems[currentIndex].question.surveyId)
                .add("quId", taskItems[currentIndex].question.quId)
                .add("data", data)
                .toAwaitResponse<String>()
            flow.runCatching {
                await()
            }.onSuccess {
                resetTask()
            }.onFailure {
                handleError(it.apiCode)
            }
        }
    }

    /**
     * Loads every question of the survey. When the saved progress already covers them all, the
     * screen closes. For example, with 5 questions and completeNum 5, finish runs and nothing is
     * shown.
     */
    private suspend fun getAllList(surveyId: String) {
        RxHttp.postJson("business/community/renwu/list-question")
            .add("surveyId", surveyId)
            .toAwaitResponse<MutableList<TaskItemEntity>>()
            .runCatching { await() }
            .onSuccess {
                taskItems = it
                if (currentIndex >= it.size) {
                    finish()
                } else {
                    showQuestion(currentIndex)
                }
            }
            .onFailure {
                handleError(it.apiCode)
            }
    }

    /**
     * Needs a chosen row. A text row with isNote 1 must also have a note. The quId is taken from
     * the chosen option's item, not from the question.
     */
    private suspend fun saveRadioUrl() {
        if (selectedPosition == -1) {
            "请选择之后再点击下一题".toast()
        } else {
            val answer =
                if (adapter.data[selectedPosition].itemType == 0 &&
                    adapter.data[selectedPosition].item.isNote == 1
                ) {
                    if (answerTexts[selectedPosition] == "") {
                        "请输入你的答案".toast()
                        return
                    }
                    answerTexts[selectedPosition]
                } else {
                    ""
                }
            RxHttp.postJson("business/community/renwu/save-an-radio")
                .add("surveyId", taskItems[currentIndex].question.surveyId)
                .add("quId", adapter.data[selectedPosition].item.quId)
                .add(
                    "data",
                    SaveRadioEntity(
                        adapter.data[selectedPosition].item.optionId,
                        answer
                    )
                )
                .toAwaitResponse<String>()
                .runCatching { await() }
                .onSuccess {
                    resetTask()
                }
                .onFailure {
                    handleError(it.apiCode)
                }
        }
    }

    /**
     * Shows the cascade level sections for a level count and only ever turns views on; hiding is
     * left to showQuestion and the picker callbacks. A count of 1 shows section two, 2 adds
     * section three and statusText, 3 adds section four and timeText, and 4 adds section five and
     * addressText. Any other count shows nothing.
     */
    private fun showSections(step: Int) {
        when (step) {
            1 -> binding.sectionTwo.visibility = View.VISIBLE
            2 -> {
                binding.sectionTwo.visibility = View.VISIBLE
                binding.sectionThree.visibility = View.VISIBLE
                binding.statusText.visibility = View.VISIBLE
            }

            3 -> {
                binding.sectionTwo.visibility = View.VISIBLE
                binding.sectionThree.visibility = View.VISIBLE
                binding.sectionFour.visibility = View.VISIBLE
                binding.statusText.visibility = View.VISIBLE
                binding.timeText.visibility = View.VISIBLE
            }

            4 -> {
                binding.sectionTwo.visibility = View.VISIBLE
                binding.sectionThree.visibility = View.VISIBLE
                binding.sectionFour.visibility = View.VISIBLE
                binding.sectionFive.visibility = View.VISIBLE
                binding.statusText.visibility = View.VISIBLE
                binding.timeText.visibility = View.VISIBLE
                binding.addressText.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 处理问卷已结束的错误
     */
    private fun handleError(code: Int) {
        // Only code 20062 is acted on here. It opens the result screen with type "已结束" and leaves
        // this activity open; every other code is ignored by this method.
        if (code == 20062) {
            val intent = Intent(this, CommunityTaskResultActivity::class.java)
            intent.putExtra("surveyId", surveyId)
            intent.putExtra("communityId", communityId)
            intent.putExtra("type", "已结束")
            startActivity(intent)
        }
    }

    private var firstNumber = 0

    private var secondNumber = 0

    private var firstValue = ""

    private var secondValue = ""

    private var thirdValue = ""

    private var fourthValue = ""

    private var fifthValue = ""

    private var orderHint = "请按顺序选择"

    private val launcher: ActivityResultLauncher<String> = permissionLauncher

    // Clears all answer state and views, then sets up the views for the question at index by its type.
    fun showQuestion(index: Int){
        selectedPosition = -1
        multiItems.clear()
        optionItems.clear()
        fileEntities.clear()
        answerTexts.clear()
        fillBlankAnswers.clear()
        progressList.clear()
        scores.clear()
        answerList.clear()
        binding.sectionOne.visibility = View.GONE
        binding.sectionTwo.visibility = View.GONE
        binding.sectionThree.visibility = View.GONE
        binding.sectionFour.visibility = View.GONE
        binding.sectionFive.visibility = View.GONE
        binding.sectionSix.visibility = View.GONE
        binding.card.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.secondInput.visibility = View.GONE
        binding.secondInput.setText("")
        binding.secondText.visibility = View.GONE
        binding.footerLayout.visibility = View.GONE
        // Playback and recording are stopped because the progress entries and the record state
        // they belong to are rebuilt below.
        if (StarrySky.with().isPlaying()) StarrySky.with().stopMusic()
        if (RecordManager.getInstance().getState() == RecordHelper.RecordState.RECORDING) RecordManager.getInstance().stop()
        binding.infoText8.text = ""
        binding.infoText12.isEnabled = true
        binding.chronometer.stop()
        binding.chronometer.base = SystemClock.elapsedRealtime()
        step = 0
        photoFile = null
        binding.infoText12.text = "开始录音"
        binding.infoText12.setBackgroundResource(R.drawable.shape_black_solid_22)
        binding.infoText4.text = ""
        binding.infoText5.text=""
        binding.infoText6.text = ""
        binding.infoText7.text = ""
        binding.statusText.visibility = View.GONE
        binding.timeText.visibility = View.GONE
        binding.addressText.visibility = View.GONE
        // The map is torn down on every question. setupMap calls mapView.onCreate again if the
        // location question opens it.
        binding.mapView.onDestroy()
        binding.constraintContainer.visibility = View.GONE
        binding.bottomIcon.visibility = View.GONE
        locationEntity = null
        // Title and counter; for example, index 2 of 5 questions shows "3/5".
        binding.infoText10.text = taskItems[index].question.quTitle
        binding.infoText2.text = "${index.plus(1)}/${taskItems.size}"
        when(taskItems[index].question.quType){
            "SCORE" ->{//打分
                // Score rows use item type 5. Each one starts unscored (-1) with a fresh audio
                // entry; since all start equal, shuffling the rows keeps position-based indexing
                // consistent.
                answerMode = 6
                binding.infoText13.text = "打分题"
                binding.recyclerView.visibility = View.VISIBLE
                binding.recyclerView.layoutManager = LinearLayoutManager(this)
                binding.recyclerView.adapter = adapter
                // One entry per score item goes into each parallel list: the item, a starting
                // score of -1 (unscored) and a fresh progress entry. Their positions match the
                // source order of the scores.
                taskItems[index].scores.forEach {
                    multiItems.add(TaskMultiItem(5,it))
                    scores.add(-1)
                    progressList.add(ProgressEntity(false,0,0L))
                }
                if (taskItems[index].question.randOrder == 1){
                    multiItems.shuffle()
                }
                adapter.setList(multiItems)
            }
            "MULTIFILLBLANK" ->{//多项填空
                // Multi-fillblank rows use item type 4. The answer list is built after any
                // shuffle, so entry i always belongs to row i.
                answerMode = 5
                binding.infoText13.text = "填空题"
                binding.recyclerView.visibility = View.VISIBLE
                binding.recyclerView.layoutManager = LinearLayoutManager(this)
                binding.recyclerView.adapter = adapter
                taskItems[index].multiFillblanks.forEach {
                    multiItems.add(TaskMultiItem(4,it))
                }
                if (taskItems[index].question.randOrder == 1){
                    multiItems.shuffle()
                }
                multiItems.forEach {
                    fillBlankAnswers.add(SaveMultiFillBlankEntity(it.item.optionId,""))
                }
                adapter.setList(multiItems)
            }
            "FILLBLANK" ->{//填空题
                // fillblankStyle 1 gives a single-line box with no minimum height. Any other value
                // gives a multi-line box at least 80dp tall.
                answerMode = 4
                binding.infoText13.text = "填空题"
                if (taskItems[index].question.fillblankStyle == 1){
                    binding.secondInput.isSingleLine = true
                    binding.secondInput.minHeight = DensityUtils.helper.dpToPx(this,0f).toInt()
                    binding.secondInput.visibility = View.VISIBLE
                }else{
                    binding.secondInput.isSingleLine = false
                    binding.secondInput.minHeight = DensityUtils.helper.dpToPx(this,80f).toInt()
                    binding.secondInput.visibility = View.VISIBLE
                }
            }
            "CHECKBOX" ->{//多选题
                // The layout comes from the first option's type: a list for text and audio, a
                // two-column grid for image and video. This reads checkboxs[0], so the question
                // must have at least one option.
                answerMode = 2
                binding.infoText13.text = "多选题"
                binding.recyclerView.visibility = View.VISIBLE
                when(taskItems[index].checkboxs[0].optionType){
                    "TEXT","AUDIO"->{//0文字 3音频
                        binding.recyclerView.layoutManager = LinearLayoutManager(this)
                    }
                    "IMG","VIDEO" ->{//1图片 2视频
                        binding.recyclerView.layoutManager = GridLayoutManager(this,2)
                    }
                }
                binding.recyclerView.adapter = adapter
                taskItems[index].checkboxs.forEach {
                    answerTexts.add("")
                    progressList.add(ProgressEntity(false,0,0L))
                    when(it.optionType){
                        "TEXT" -> multiItems.add(TaskMultiItem(0,it))
                        "IMG" -> multiItems.add(TaskMultiItem(1,it))
                        "VIDEO" -> multiItems.add(TaskMultiItem(2,it))
                        "AUDIO" -> multiItems.add(TaskMultiItem(3,it))
                    }
                }
                // answerTexts and progressList are built in source order, but every entry starts
                // the same, so indexing them by adapter position after the shuffle still pairs
                // each row with its own entry.
                if (taskItems[index].question.randOrder == 1){
                    multiItems.shuffle()
                }
                adapter.setList(multiItems)
            }
            "SELECT" ->{//下拉题
                // The select question only shows sectionSix, which opens showOptionPicker.
                answerMode = 3
                binding.infoText13.text = "下拉题"
                binding.sectionSix.visibility = View.VISIBLE
            }
            "RADIO" ->{//单选题
                // Radio rows are built like checkbox rows, with one empty note and one fresh audio
                // entry per option. The row type follows optionType: 0 text, 1 image, 2 video, 3
                // audio.
                answerMode = 1
                binding.infoText13.text = "单选题"
                binding.recyclerView.visibility = View.VISIBLE
                when(taskItems[index].radios[0].optionType){
                    "TEXT","AUDIO"->{//0文字 3音频
                        binding.recyclerView.layoutManager = LinearLayoutManager(this)
                    }
                    "IMG","VIDEO" ->{//1图片 2视频
                        binding.recyclerView.layoutManager = GridLayoutManager(this,2)
                    }
                }
                binding.recyclerView.adapter = adapter
                taskItems[index].radios.forEach {
                    answerTexts.add("")
                    progressList.add(ProgressEntity(false,0,0L))
                    when(it.optionType){
                        "TEXT" -> multiItems.add(TaskMultiItem(0,it))
                        "IMG" -> multiItems.add(TaskMultiItem(1,it))
                        "VIDEO" -> multiItems.add(TaskMultiItem(2,it))
                        "AUDIO" -> multiItems.add(TaskMultiItem(3,it))
                    }
                    if (taskItems[index].question.randOrder == 1){
                        multiItems.shuffle()
                    }
                    adapter.setList(multiItems)
                }
            }
            "PARAGRAPH" ->{//段落题
                // The paragraph question shows no input; the main button only calls
                // saveAnParagraph.
                answerMode = 13
                binding.infoText13.text = "段落题"
            }
            "UPLOADIMAGE" ->{//上传图片文件
                // Allowed image types come from uploadFileType, which fills answerList and the
                // hint text. The list starts empty.
                answerMode = 10
                binding.infoText13.text = "上传题"
                binding.card.visibility = View.VISIBLE
                binding.secondText.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.VISIBLE
                binding.recyclerView.layoutManager = LinearLayoutManager(this)
                binding.recyclerView.adapter = uploadAdapter
                binding.secondText.visibility = View.VISIBLE
                answerList.addAll(taskItems[currentIndex].question.uploadFileType.split(","))
                binding.secondText.text = "支持格式:${taskItems[currentIndex].question.uploadFileType}"
                binding.firstText.text =
                    "最多${taskItems[currentIndex].question.uploadFileMaxNum}个,单个文件大小不超过30M"
                uploadAdapter.setList(fileEntities)
            }
            "UPLOADRECORD" ->{//录音题
                // footerLayout holds the record button, reset button and chronometer. quDesc is
                // shown as the instruction.
                answerMode = 11
                binding.infoText13.text = "上传题"
                binding.footerLayout.visibility = View.VISIBLE
                binding.infoText3.text = taskItems[currentIndex].question.quDesc
            }
            "UPLOADFILE" ->{//上传文件题
                // uploadFileType "NO" adds no fragments, so answerList stays empty and
                // onFilePicked only checks the size.
                answerMode = 9
                binding.infoText13.text = "上传题"
                binding.card.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.VISIBLE
                binding.recyclerView.layoutManager = LinearLayoutManager(this)
                binding.recyclerView.adapter = uploadAdapter
                if (taskItems[currentIndex].question.uploadFileType != "NO") {
                    binding.secondText.visibility = View.VISIBLE
                    answerList.addAll(taskItems[currentIndex].question.uploadFileType.split(","))
                    binding.secondText.text = "支持格式:${taskItems[currentIndex].question.uploadFileType}"
                }
                binding.firstText.text =
                    "最多${taskItems[currentIndex].question.uploadFileMaxNum}个,单个文件大小不超过30M"
                uploadAdapter.setList(fileEntities)
            }
            "ORDERQU" ->{//排序题
                // Rows can be dragged to reorder. After a drop all rows are redrawn so each one
                // binds again at its new position.
                answerMode = 7
                binding.infoText13.text = "排序题"
                binding.recyclerView.visibility = View.VISIBLE
                binding.recyclerView.layoutManager = LinearLayoutManager(this)
                binding.recyclerView.adapter = dragAdapter
                taskItems[index].orders.forEach { optionItems.add(it) }
                if (taskItems[index].question.randOrder == 1){
                    optionItems.shuffle()
                }
                dragAdapter.draggableModule.isDragEnabled = true
                dragAdapter.draggableModule.setOnItemDragListener(object : OnItemDragListener {
                    override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, position: Int) {}

                    override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, targetIndex: Int) {
                        dragAdapter.notifyDataSetChanged()
                    }

                    override fun onItemDragMoving(
                        viewHolderFrom: RecyclerView.ViewHolder?,
                        fromPosition: Int,
                        viewHolderTo: RecyclerView.ViewHolder?,
                        toPosition: Int
                    ) {}
                })
                dragAdapter.setList(optionItems)
            }
            "LOCATION" ->{//位置题
                // bottomIcon starts the permission request that opens the map. bottomLayout is
                // shown only when locationIsModify is 1, the same flag that allows map taps in
                // onMapPointClick.
                answerMode = 8
                binding.infoText13.text = "位置题"
                binding.bottomIcon.visibility = View.VISIBLE
                if (taskItems[currentIndex].question.locationIsModify == 1) {
                    binding.bottomLayout.visibility = View.VISIBLE
                } else {
                    binding.bottomLayout.visibility = View.GONE
                }
            }
            "CASCADE" ->{ // 级联题
                // The cascade question always shows sectionOne, and the number of levels comes
                // from the "-" parts of quDesc.
                answerMode = 16
                binding.infoText13.text = "级联题"
                binding.sectionOne.visibility = View.VISIBLE
                val num = taskItems[currentIndex].question.quDesc.split("-").size
                showSections(num)
            }
            else -> LogCat.d("没见过的题型")
        }
    }

    private var locationPoint: LatLonPoint? = null

    /**
     * Registers with AppHolder so that finishActivities in resetTask can close this screen. The
     * string extras go through toString, so a missing one becomes the text "null". currentIndex
     * comes from "completeNum" and defaults to 0.
     */
    override fun onSetup(p0: Bundle?) {
        AppHolder.instance.addActivity(this)
        surveyId = intent.getStringExtra("surveyId").toString()
        communityId = intent.getStringExtra("communityId").toString()

        currentIndex = intent.getIntExtra("completeNum", 0)
        answerText = intent.getStringExtra("jf").toString()

        detailAddress = intent.getStringExtra("shareJf").toString()
        addressValue = intent.getStringExtra("sh").toString()

        // lifecycleScope runs on the main dispatcher immediately, up to the first suspension,
        // which is the network await. The adapters created below therefore exist before
        // showQuestion runs with the loaded list.
        lifecycleScope.launch {
            val loading = AppUtils.showLoading(this@CommunityTaskActivity)
            getAllList(surveyId)
            loading.smartDismiss()
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        adapter = TaskAdapter()
        dragAdapter = CommunityDraggableAdapter(2131427661)
        uploadAdapter = CommunityUploadAdapter(2131427667)
        // Only child views registered here raise the child-click listener, so a new clickable view
        // in a row must be added to this list.
        adapter.addChildClickViewIds(
            R.id.orangePlay,
            R.id.mLabel1,
            R.id.mLabel2,
            R.id.mLabel3,
            R.id.mLabel4,
            R.id.mLabel5,
            R.id.mLabel6,
            R.id.mLabel7,
            R.id.mLabel8,
            R.id.mLabel9,
            R.id.mLabel10,
            R.id.mLabel11,
            R.id.openVideo
        )
        adapter.setOnItemClickListener(this@CommunityTaskActivity::onAnswerItemClick)
        adapter.setOnItemChildClickListener { a, v, p -> handleOptionClick(this, a, v, p) }
        binding.sectionSix.setOnClickListener { showOptionPicker(this, it) }

        // For example, a 1080px-wide screen at density 3 loses 216px, which leaves 864px for the
        // score icons.
        itemWidth = resources.displayMetrics.widthPixels - DensityUtils.dp2px(this, 72f)
        binding.button.setOnClickListener { onUploadClick(this, it) }
        binding.card.setOnClickListener(this::requestStoragePermission)
        uploadAdapter.addChildClickViewIds(R.id.deleteIcon)
        uploadAdapter.setOnItemChildClickListener(this@CommunityTaskActivity::onUploadItemClick)

        binding.leftIcon.setOnClickListener(this::finishWithResult)
        binding.infoText12.setOnClickListener(this::requestAudioPermission)
        binding.infoText11.setOnClickListener(this::resetRecording)
        // The recorder hands over the finished file through this listener after stop.
        RecordManager.getInstance().setRecordResultListener(this::setRecordFile)

        binding.sectionTwo.setOnClickListener(this::showCascadeOnePicker)
        binding.sectionThree.setOnClickListener(this::showCascadeTwoPicker)
        binding.sectionFour.setOnClickListener(this::showCascadeThreePicker)
        binding.sectionFive.setOnClickListener { showCascadePicker(this, it) }

        // One search object serves map taps, location updates, POI results and the
        // current-location button. All results land in the listener below.
        val search = GeocodeSearch(this)
        search.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            override fun onRegeocodeSearched(
                result: RegeocodeResult,
                rCode: Int,
            ) {
                // The address text and the answer entity come from the same result: province,
                // city, district and formatted address, plus the constant "10".
                binding.infoText9.text = result.regeocodeAddress.formatAddress
                locationEntity =
                    saveAnLocationEntity(
                        result.regeocodeAddress.province,
                        result.regeocodeAddress.city,
                        result.regeocodeAddress.district,
                        result.regeocodeAddress.formatAddress,
                        "10"
                    )
            }

            override fun onGeocodeSearched(
                p0: GeocodeResult?,
                p1: Int,
            ) {
            }
        })

        // p0 is the saved state from onSetup, passed through to mapView.onCreate when the map
        // opens.
        binding.bottomIcon.setOnClickListener { view ->
            requestLocationPermission(
                this,
                p0,
                search,
                view
            )
        }
        binding.arrowIcon.setOnClickListener { view ->
            moveToCurrentLocation(this, search, view)
        }
        binding.rightIcon.setOnClickListener { closeMap(this, it) }
        binding.firstInput.setOnEditorActionListener { view, actionId, event ->
            onSearchAction(this, search, view, actionId, event)
        }
        // closeIcon sends the location answer.
        binding.closeIcon.setOnClickListener { onSubmitClick(this, it) }
    }

    /**
     * Stops playback and recording, then recursively deletes everything under the app's external
     * files directory, recorded files included, and destroys the map.
     */
    override fun onDestroy() {
        super.onDestroy()
        //销毁语音播放
        if (StarrySky.with().isPlaying) {
            StarrySky.with().stopMusic()
        }

        if (RecordManager.getInstance().getState() == RecordHelper.RecordState.RECORDING) {
            RecordManager.getInstance().stop()
        }

        val root = getExternalFilesDir(null)
        val fz = root?.absolutePath?.let { File(it) }
        if (fz != null) {
            MediaFileUtils.deleteRecursively(fz)
        }

        //销毁地图
        binding.mapView.onDestroy()
    }

    /**
     * Back returns the same result as the back icon (completeNum and code 1000), then still passes
     * the key to the default handling.
     */
    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?,
    ): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                val intent = intent
                intent.putExtra("completeNum", currentIndex)
                setResult(1000, intent)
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
     * Each resume resumes the map and logs an enter_page event with the page id and survey id. A
     * JSON error only prints its stack trace.
     */
    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
        try {
            val jsonObject = JSONObject()
            jsonObject.put("page_id", "P40001")
            jsonObject.put("survey_id", surveyId)
            AppUtils.trackEvent(jsonObject,"enter_page")
        }catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Lets the map save its own state into the bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.mapView.onSaveInstanceState(outState)
    }

    /**
     * Any track playing is stopped before the chosen one starts, with the row position as songId.
     * A new progress listener for this position is registered on every call, so progress updates
     * go to this row.
     */
    fun playSong(index: Int, url: String) {
        //播放语音
        val audioPlayer = StarrySky.with()
        audioPlayer.stopMusic()
        val songInfo = SongInfo()
        songInfo.songId = index.toString()
        songInfo.songUrl = url
        audioPlayer.playMusicByInfo(songInfo)

        // index must be a valid position in progressList. A playNum of 0 skips seekTo and
        // leaves the default playback.
        if (progressList[index].playNum != 0L) {
            audioPlayer.seekTo(progressList[index].playNum)
        }

        StarrySky.with().setOnPlayProgressListener(PlayListener(index, this@CommunityTaskActivity))
    }

    private var itemIndex = 0

    private var taskItemList: MutableList<TaskItem> = ArrayList()

    private var uploadPaths: MutableList<String> = ArrayList()

/**
 * App 任务相关
 * */
private fun resetTask() {
    // Runs after every successful save and advances to the next question. When no question is
    // left, the survey is removed from the cached lists and the final screen is chosen; otherwise
    // the progress is written into the cached lists and the next question is shown.
    currentIndex++
    if (currentIndex >= taskItems.size) {
        // All questions answered: drop the survey from the cached lists
        ToastUtils.show("答题完成")
        // Matching entries are collected with filter first and removed afterwards, so the list is
        // not changed while it is being walked. Setting the value again notifies the observers.
        SharedLiveData.instance.primaryFlowList.value?.let {
           val item =  it.filter { (it.homePageType=="1"&&it.brandCommunitySurvey.surveyId==surveyId)||(it.homePageType=="2"&&it.industryCommunitySurvey.surveyId==surveyId) }
            item.forEach { f-> it.remove(f) }
            SharedLiveData.instance.setPrimaryFlowList(it)
        }
        SharedLiveData.instance.secondaryFlowList.value?.let {
            val item =  it.filter { (it.homePageType=="1"&&it.brandCommunitySurvey.surveyId==surveyId)||(it.homePageType=="2"&&it.industryCommunitySurvey.surveyId==surveyId) }
            item.forEach { f-> it.remove(f) }
            SharedLiveData.instance.setSecondaryFlowList(it)
        }
        // The search results hold the survey in communitySurveys, and matching entries are removed
        // the same way.
        SharedLiveData.instance.searchTaskUrl.value?.let {
           var item = it.communitySurveys.filter { it.surveyId == surveyId }
            for (element in item) {
                it.communitySurveys.remove(element)
            }
            SharedLiveData.instance.searchTaskUrl.value=it
        }

        // Asks whether the survey has a follow-up activity. tryAwait returns null on failure, and
        // null goes to the result screen. isActivity "1" with activityType "1" opens the web page
        // with the invite code and channel added. Any other activityType opens it with the stored
        // token and activity id. isActivity other than "1" goes to the result screen.
        lifecycleScope.launch {
            val res=     RxHttp.get("/business/v2/renwu/getSurveyActivity")
                .add("surveyType", 2)
                .add("surveyId", surveyId)
                .toClass<getSurveyActivityEntity>().tryAwait()


            if (res != null) {
                if (res.isActivity == "1") {
                    if (res.activity.activityType == "1") {

                        launch(WebViewActivity::class.java,
                            this@CommunityTaskActivity,
                            null,
                            "hd" to res.activity.url + "&code=" + (SharedLiveData.instance.userInfo.value?.inviteCode) + "&activityChannel=app",
                            "activityId" to "" + res.activity.id,
                            "referrerId" to "P20001",
                            "activityType" to "1"
                        )


                    } else {
                        launch(WebViewActivity::class.java,
                            this@CommunityTaskActivity,
                            null,
                            "hd" to res.activity.url + "&token=" + PrefsHelper.getString2(
                                "token",
                                ""
                            ) + "&activityId=" + res.activity.id,
                            "activityId" to "" + res.activity.id,
                            "referrerId" to "P20001"
                        )
                    }
                } else {
                    startActivity(
                        Intent(
                            this@CommunityTaskActivity,
                            CommunityTaskResultActivity::class.java
                        ).apply {
                            // currentIndex is already one past the end here; with 5 questions it
                            // is 5, so index 4 is the last question.
                            putExtra("surveyId", taskItems[currentIndex - 1].question.surveyId)
                            putExtra("communityId", communityId)
                            putExtra("jf", answerText)
                            putExtra("shareJf", detailAddress)
                            putExtra("type", "success")
                            putExtra("sh", addressValue)
                        }
                    )
                }
            } else {
                startActivity(
                    Intent(
                        this@CommunityTaskActivity,
                        CommunityTaskResultActivity::class.java
                    ).apply {
                        putExtra("surveyId", taskItems[currentIndex - 1].question.surveyId)
                        putExtra("communityId", communityId)
                        putExtra("jf", answerText)
                        putExtra("shareJf", detailAddress)
                        putExtra("type", "success")
                        putExtra("sh", addressValue)
                    }
                )

            }

            // Closes every activity registered with AppHolder, this one included, once the next
            // screen has been chosen.
            AppHolder.instance.finishActivities()

        }
    } else {
        // Record the progress in the cached lists and move on to the next question
        SharedLiveData.instance.primaryFlowList.value?.let {
            // Entries of type "1" match on brandCommunitySurvey and type "2" on
            // industryCommunitySurvey. Matching entries get completeNum set to the new index and
            // jixuButton set to 0, and the list is set again to notify the observers.
            for(item in it){
                if(item.homePageType=="1"&&item.brandCommunitySurvey.surveyId==surveyId) {
                    item.brandCommunitySurvey.completeNum=currentIndex
                    item.brandCommunitySurvey.jixuButton=0
                }
                if(item.homePageType=="2"&&item.industryCommunitySurvey.surveyId==surveyId) {
                    item.industryCommunitySurvey.completeNum=currentIndex
                    item.industryCommunitySurvey.jixuButton=0
                }
            }

            SharedLiveData.instance.setPrimaryFlowList(it)
        }
        SharedLiveData.instance.secondaryFlowList.value?.let {
            for(item in it){
                if(item.homePageType=="1"&&item.brandCommunitySurvey.surveyId==surveyId) {
                    item.brandCommunitySurvey.completeNum=currentIndex
                    item.brandCommunitySurvey.jixuButton=0
                }
                if(item.homePageType=="2"&&item.industryCommunitySurvey.surveyId==surveyId) {
                    item.industryCommunitySurvey.completeNum=currentIndex
                    item.industryCommunitySurvey.jixuButton=0
                }
            }

            SharedLiveData.instance.setSecondaryFlowList(it)
        }
        SharedLiveData.instance.searchTaskUrl.value?.let {
            for(item in it.communitySurveys){
                if(item.surveyId==surveyId) {
                    item.completeNum=currentIndex
                    item.jixuButton=0
                }
            }

            SharedLiveData.instance.searchTaskUrl.value=it
        }

        // currentIndex is already advanced here, so this shows the next question.
        showQuestion(currentIndex)
    }
}

/**
 * For each level, a visible section must have a value, or a toast is shown and nothing is sent. A
 * hidden section has its id/name blanked. For example, after choosing A, then B, then C, switching
 * level one to a node without children hides the lower sections, so levels two to four go out
 * empty.
 */
private suspend fun saveAnCascade() {
    if( binding.sectionTwo.isVisible){
        if ( binding.infoText4.text=="") {
            ToastUtils.show("请选择")
            return
        }
    }else{
        cascadeEntity.oneItemId=""
        cascadeEntity.oneItemName=""
    }
    if( binding.sectionThree.isVisible){
        if ( binding.infoText5.text=="") {
            ToastUtils.show("请选择")
            return
        }
    }else{
        cascadeEntity.twoItemId=""
        cascadeEntity.twoItemName=""
    }
    if( binding.sectionFour.isVisible){
        if ( binding.infoText6.text=="") {
            ToastUtils.show("请选择")
            return
        }
    }else{
        cascadeEntity.threeItemId=""
        cascadeEntity.threeItemName=""
    }
    if( binding.sectionFive.isVisible){
        if ( binding.infoText7.text=="") {
            ToastUtils.show("请选择")
            return
        }
    }else{
        cascadeEntity.fourItemId=""
        cascadeEntity.fourItemName=""
    }


    // Unlike the other saves, this one is a GET with the entity added as a parameter. awaitResult
    // runs resetTask on success, and failures go to handleError.
    RxHttp.get("business/community/renwu/save-an-cascade")
        .add("surveyId", taskItems[currentIndex].question.surveyId)
        .add("quId", taskItems[currentIndex].question.quId)
        .add("data",cascadeEntity)
        .toClass<String>()
        .awaitResult {  resetTask() }
        .onFailure { handleError(ToastUtils.errorCode(it)) }
}

    var startIndex = 0

    var endIndex = 0

    var taskMultiItems: MutableList<TaskMultiItem> = ArrayList()

    var fileUrls: MutableList<String> = ArrayList()

    var selectedText = ""

    var selectedValue = ""

    var sortHint = "请按顺序选择"


    /**
     * Needs a non-empty answer that passes isValid for the question's checkType. It is posted as a
     * form with the field "answer".
     */
    suspend fun saveAnFillBlank() {


        if (binding.secondInput.text.isEmpty()) {
            ToastUtils.show("请填写答案")
            return
        }

        if (AnswerChecker.isValid(taskItems[currentIndex].question.checkType, binding.secondInput.text.toString()).not()) {
            ToastUtils.show("输入格式有误")
            return
        }

        RxHttp.postForm("business/community/renwu/save-an-fillblank")
            .add("surveyId", taskItems[currentIndex].question.surveyId)
            .add("quId", taskItems[currentIndex].question.quId)
            .add("answer", binding.secondInput.text.toString())
            .toAwaitResponse<String>()
            .runCatching { await() }
            .onSuccess {
                resetTask()
            }
            .onFailure {
                handleError(ToastUtils.errorCode(it))
            }
    }

    /**
     * Pictures picked for an image upload question: a batch that would pass the question's maximum
     * is refused whole; otherwise each picture is added at the top, and the add card is hidden once
     * the maximum is reached.
     */
    class PickerCallback(private val activity: CommunityTaskActivity) : OnResultCallbackListener<LocalMedia> {
        /**
         * The batch is checked against the current question's maximum. For example, with a maximum
         * of 3 and 1 image listed, picking 3 more makes 4, so the whole batch is refused. Each
         * picture goes in at index 0, so the batch shows in reverse order at the top.
         */
        override fun onResult(result: ArrayList<LocalMedia>) {
            val max = taskItems[currentIndex].question.uploadFileMaxNum
            if (activity.uploadAdapter.data.size + result.size > max) {
                ToastUtils.show("最多上传${max}张图片")
                return
            }
            result.forEach { activity.uploadAdapter.addData(0, FileEntity(File(it.availablePath), false)) }
            if (activity.uploadAdapter.data.size == max) {
                activity.binding.card.visibility = View.GONE
                activity.binding.secondText.visibility = View.GONE
            }
        }

        override fun onCancel() {
        }
    }

    /**
     * Search results of the location question: the first match is shown on the map with one
     * marker, and its address is looked up so the geocoder's listener fills the answer.
     */
    class PoiResultListener(private val activity: CommunityTaskActivity, private val search: GeocodeSearch) : PoiSearch.OnPoiSearchListener {
        override fun onPoiSearched(result: PoiResult?, rCode: Int) {
            // Nothing happens unless the code is 1000 and at least one POI came back.
            if (rCode != 1000 || result == null || result.pois.isNullOrEmpty()) return
            val point = result.pois.first().latLonPoint
            val latLng = LatLng(point.latitude, point.longitude)
            val map = activity.binding.mapView.map
            map.animateCamera(CameraUpdateFactory.newLatLng(latLng))
            activity.locationMarker?.remove()
            activity.locationMarker = map.addMarker(MarkerOptions().position(latLng))
            search.getFromLocationAsyn(RegeocodeQuery(LatLonPoint(latLng.latitude, latLng.longitude), 25f, GeocodeSearch.AMAP))
        }

        override fun onPoiItemSearched(item: PoiItem?, rCode: Int) {
        }
    }

    /**
     * Keeps the playing option's position and percentage, so its progress bar follows playback and
     * a later play resumes there; the row is redrawn when the whole percentage changes.
     */
    class PlayListener(private val index: Int, private val activity: CommunityTaskActivity) : OnPlayProgressListener {
        /**
         * getOrNull covers callbacks that arrive after showQuestion has cleared progressList, and
         * the duration check avoids dividing by zero. For example, 30000 ms of 120000 gives 25.
         * The row is redrawn only when the whole percent changes.
         */
        override fun onPlayProgress(currPos: Long, duration: Long) {
            val progress = progressList.getOrNull(index) ?: return
            if (duration <= 0) return
            progress.playNum = currPos
            val percent = (currPos * 100 / duration).toInt()
            if (percent != progress.num) {
                progress.num = percent
                activity.adapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * 不同子项的Adapter
     *
     */
    class TaskAdapter : BaseMultiItemQuickAdapter<TaskMultiItem, BaseViewHolder>() {
        // 评分题的id数组
        private val viewIds = listOf(
            R.id.mLabel1,
            R.id.mLabel2,
            R.id.mLabel3,
            R.id.mLabel4,
            R.id.mLabel5,
            R.id.mLabel6,
            R.id.mLabel7,
            R.id.mLabel8,
            R.id.mLabel9,
            R.id.mLabel10,
            R.id.mLabel11
        )

        /**
         * Item types match the first argument of TaskMultiItem in showQuestion: 0 to 3 are text,
         * image, video and audio options, 4 is a multi-fillblank row and 5 is a score row.
         */
        init {
            addItemType(0, R.layout.item_task_choose)
            addItemType(1, R.layout.item_task_choose_img)
            addItemType(2, R.layout.item_task_choose_video)
            addItemType(3, R.layout.item_task_choose_audio)
            addItemType(4, R.layout.item_task_location)
            addItemType(5, R.layout.item_task_write_center)


        }

        /**
         * Binding depends on answerMode as well as the row type: 1 radio, 2 checkbox, 5
         * multi-fillblank and 6 score. For any other mode nothing is bound.
         */
        override fun convert(holder: BaseViewHolder, item: TaskMultiItem) {

            when (getCurrentStep()) {
                1 -> {
                    when (holder.itemViewType) {

                        // 文本
                        0 -> {

                            holder.setText(R.id.mLabel, item.item.optionName)

                            // Rows are reused, so the old watcher stored in the tag is removed
                            // before setText. Otherwise setting this row's text would fire the
                            // previous row's watcher and write into another position's note.
                            val editText = holder.getView<EditText>(R.id.mEditText)
                            editText.visibility = View.GONE
                            if (editText.tag is TextWatcher) {
                                editText.removeTextChangedListener(editText.tag as TextWatcher)
                            }
                            editText.setText(getAnswerTexts()[holder.layoutPosition])
                            val textWatcher = object : TextWatcher {
                                override fun beforeTextChanged(
                                    s: CharSequence,
                                    start: Int,
                                    count: Int,
                                    after: Int
                                ) {
                                }

                                override fun onTextChanged(
                                    s: CharSequence,
                                    start: Int,
                                    before: Int,
                                    count: Int
                                ) {

                                }

                                override fun afterTextChanged(s: Editable) {

                                    // The watcher writes the trimmed note at the row's position at
                                    // the time of the edit.
                                    getAnswerTexts()[holder.layoutPosition] = s.toString().trim()
                                   
                                }

                            }
                            editText.addTextChangedListener(textWatcher)
                            editText.tag = textWatcher

                            /**
                             * 如需添加备注
                             */
                            if (getCompleteCount() == holder.layoutPosition) {
                                holder.setBackgroundResource(
                                    R.id.mFrameLayout,
                                    R.mipmap.bg_fe8f48_5
                                )
                                if ((item.item.isNote == 1)) {
                                    editText.visibility = View.VISIBLE
                                }
                            } else {
                                holder.setBackgroundResource(
                                    R.id.mFrameLayout,
                                    R.mipmap.bg_fa805b_5
                                )
                                editText.visibility = View.GONE
                            }
                        }
                        // 图片
                        1 -> {
                            // For image rows optionName is the URL that Glide loads.
                            Glide.with(context)
                                .load(item.item.optionName)
                                .into(holder.getView<ImageView>(R.id.mImageView))

                            if (getCompleteCount() == holder.layoutPosition) {
                                holder.setBackgroundResource(
                                    R.id.mFrameLayout,
                                    R.mipmap.bg_fe8f48_5
                                )
                            } else {
                                holder.setBackgroundResource(
                                    R.id.mFrameLayout,
                                    R.mipmap.bg_fa805b_5
                                )
                            }
                        }
                        // 视频
                        2 -> {
                            // The video row shows a still image loaded from the same URL; the
                            // openVideo child click plays it.
                            Glide.with(context)
                                .load(item.item.optionName)
                                .into(holder.getView<ImageView>(R.id.mImageView))

                            if (getCompleteCount() == holder.layoutPosition) {
                                holder.setBackgroundResource(
                                    R.id.mFrameLayout,
                                    R.mipmap.bg_fe8f48_5
                                )
                            } else {
                                holder.setBackgroundResource(
                                    R.id.mFrameLayout,
                                    R.mipmap.bg_fa805b_5
                                )
                            }
                        }

                        //  音频
                        3 -> {
                            // optionTime is in seconds and is turned into milliseconds for
                            // formatTime; for example, "12.5" becomes 12500.
                            val progressEntity = getProgressList()[holder.layoutPosition]
                            item.item.optionTime?.let {
                                holder.setText(
                                    R.id.mTime,
                                    it.toDouble()
                                        .times(1000).toLong().formatTime()
                                )
                            }
                            if (getCompleteCount() == holder.layoutPosition) {
                                holder.setBackgroundResource(
                                    R.id.mFrameLayout,
                                    R.mipmap.bg_fe8f48_5
                                )
                            } else {
                                holder.setBackgroundResource(
                                    R.id.mFrameLayout,
                                    R.mipmap.bg_fa805b_5
                                )
                            }

                            // The play and pause icons follow isPlay, which handleOptionClick
                            // sets.
                            if (progressEntity.isPlay) {
                                holder.setBackgroundResource(
                                    R.id.mPlay,
                                    R.mipmap.ic_task_suspend
                                )
                            } else {
                                holder.setBackgroundResource(
                                    R.id.mPlay,
                                    R.mipmap.ic_task_play
                                )
                            }
                            val progressBar = holder.getView<ProgressBar>(R.id.mProgressBar)
                            // The bar shows the whole percent that PlayListener stores in num.
                            progressBar.progress = progressEntity.num

                        }

                    }

                }
                // 多选题
                2 -> {

                    // Every row first gets the plain background, then rows whose position is in
                    // scores get the chosen one.
                    when (holder.itemViewType) {
                        // 文本
                        0 -> {
                            holder.setText(R.id.mLabel, item.item.optionName)
                                .setBackgroundResource(R.id.mFrameLayout, R.mipmap.bg_f1f1f1_5)

                            val editText = holder.getView<EditText>(R.id.mEditText)
                            editText.visibility = View.GONE
                            if (editText.tag is TextWatcher) {
                                editText.removeTextChangedListener(editText.tag as TextWatcher)
                            }
                            editText.setText(getAnswerTexts()[holder.layoutPosition])
                            val textWatcher = object : TextWatcher {
                                override fun beforeTextChanged(
                                    s: CharSequence,
                                    start: Int,
                                    count: Int,
                                    after: Int
                                ) {
                                }

                                override fun onTextChanged(
                                    s: CharSequence,
                                    start: Int,
                                    before: Int,
                                    count: Int
                                ) {
                                }

                                override fun afterTextChanged(s: Editable) {
                                    getAnswerTexts()[holder.layoutPosition] = s.toString().trim()
                                }

                            }
                            editText.addTextChangedListener(textWatcher)
                            editText.tag = textWatcher

                            /**
                             *  是否备注
                             */
                            getIntegerIds().forEach {
                                if (it == holder.layoutPosition) {
                                    holder.setBackgroundResource(
                                        R.id.mFrameLayout,
                                        R.mipmap.bg_f6cd5b_5
                                    )
                                    if (item.item.isNote == 1) {
                                        editText.visibility = View.VISIBLE
                                    }
                                }
                            }

                        }
                        // 图片
                        1 -> {
                            Glide.with(context)
                                .load(item.item.optionName)
                                .into(holder.getView<ImageView>(R.id.mImageView))

                            holder.setBackgroundResource(
                                R.id.mFrameLayout,
                                R.mipmap.bg_f1f1f1_5
                            )

                            getIntegerIds().forEach {
                                if (it == holder.layoutPosition) {
                                    holder.setBackgroundResource(
                                        R.id.mFrameLayout,
                                        R.mipmap.bg_f6cd5b_5
                                    )
                                }
                            }
                        }
                        // 视频
                        2 -> {
                            Glide.with(context)
                                .load(item.item.optionName)
                                .into(holder.getView<ImageView>(R.id.mImageView))

                            holder.setBackgroundResource(
                                R.id.mFrameLayout,
                                R.mipmap.bg_f1f1f1_5
                            )

                            getIntegerIds().forEach {


                                if (it == holder.layoutPosition) {
                                    holder.setBackgroundResource(
                                        R.id.mFrameLayout,
                                        R.mipmap.bg_f6cd5b_5
                                    )
                                }
                            }
                        }

                        //  音频
                        3 -> {
                            val progressEntity = getProgressList()[holder.layoutPosition]
                            item.item.optionTime?.let {
                                holder.setText(
                                    R.id.mTime,
                                    it.toDouble()
                                        .times(1000).toLong().formatTime()
                                )
                            }

                            holder.setBackgroundResource(
                                R.id.mFrameLayout,
                                R.mipmap.bg_f1f1f1_5
                            )

                            getIntegerIds().forEach {
                                if (it == holder.layoutPosition) {
                                    holder.setBackgroundResource(
                                        R.id.mFrameLayout,
                                        R.mipmap.bg_f6cd5b_5
                                    )
                                }
                            }

                            if (progressEntity.isPlay) {
                                holder.setBackgroundResource(R.id.mPlay, R.mipmap.ic_task_suspend)
                            } else {
                                holder.setBackgroundResource(R.id.mPlay, R.mipmap.ic_task_play)
                            }
                            val progressBar = holder.getView<ProgressBar>(R.id.mProgressBar)
                            progressBar.progress = progressEntity.num

                        }

                    }

                }
                // 填空题
                5 -> {
                    // Each blank takes its own fillblankStyle: 1 gives a single line, anything
                    // else a multi-line box at least 80dp tall.
                    holder.setText(R.id.mTitle, item.item.optionName)
                    val editText = holder.getView<EditText>(R.id.mEditTextFill)


                    if (item.item.fillblankStyle == 1) {
                        editText.setSingleLine(true)
                        editText.minHeight = DensityUtils.dpTopx(AppHolder.context, 0f)
                    } else {
                        editText.setSingleLine(false)
                        editText.minHeight = DensityUtils.dpTopx(AppHolder.context, 80f)
                    }

                    if (editText.tag is TextWatcher) {
                        editText.removeTextChangedListener(editText.tag as TextWatcher)
                    }
                    // The text comes from fillBlankAnswers at this row, after the old watcher is
                    // removed, so a reused row shows its own answer.
                    editText.setText(getFillBlankList()[holder.layoutPosition].answer)
                    val textWatcher = object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                            // The answer is stored while typing, trimmed, at the row's current
                            // position.
                            getFillBlankList()[holder.layoutPosition].answer =
                                s.toString().trim()

                        }

                        override fun afterTextChanged(s: Editable) {

                        }

                    }
                    editText.addTextChangedListener(textWatcher)
                    editText.tag = textWatcher

                }
                // 评分题
                6 -> {

                    /**
                     * 刻度题左中右 描述
                     */
                    val descLayout = holder.getView<LinearLayout>(R.id.mDescLayout)

                    // The left, middle and right labels are shown only when at least one of them
                    // is non-empty.
                    if (taskItems[currentIndex].question.descLeftScore == ""
                        && taskItems[currentIndex].question.descMiddleScore == ""
                        && taskItems[currentIndex].question.descRightScore == ""
                    ) {
                        descLayout.visibility = View.GONE
                    }
                    else {
                        descLayout.visibility = View.VISIBLE
                        holder.setText(R.id.mLeft, taskItems[currentIndex].question.descLeftScore)
                            .setText(R.id.mCenter, taskItems[currentIndex].question.descMiddleScore)
                            .setText(R.id.mRight, taskItems[currentIndex].question.descRightScore)
                    }
                    val textView = holder.getView<TextView>(R.id.mTitle)
                    val frameLayout = holder.getView<ConstraintLayout>(R.id.mImageLayout)
                    val mask = holder.getView<ImageView>(R.id.mask)
                    val audioLayout = holder.getView<LinearLayout>(R.id.mAudioLayout)
                    // All media views are hidden first; the optionType branch below shows only the
                    // one for this row.
                    textView.visibility = View.GONE
                    frameLayout.visibility = View.GONE
                    mask.visibility = View.GONE
                    audioLayout.visibility = View.GONE
                    when (taskItems[currentIndex].question.styleScore) {
                        "2" -> {
                            val indicator = holder.getView<IndicatorSeekBar>(R.id.seekbar)
                            indicator.visibility = View.VISIBLE
                            // In slider mode the stored value for this position is the slider
                            // progress, which dragging updates.
                            indicator.setProgress(getIntegerIds()[holder.layoutPosition].toFloat())
                            indicator.setOnSeekChangeListener(object :
                                OnSeekChangeListener {
                                override fun onSeeking(seekParams: SeekParams) {
                                    // Slider mode stores the progress as the row's score while
                                    // dragging.
                                    scores[holder.layoutPosition] = seekParams.progress
                                }

                                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {

                                }

                                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {

                                }
                            })
                        }
                        else -> {
                            // Star mode shows one icon per value from minScore to maxScore, taken
                            // from viewIds by the score value itself, so both limits must lie in
                            // 0..10. For example, min 1 and max 5 give 5 icons, each after the
                            // first with a left margin of (itemWidth − 5 × 24dp) / 4.
                            holder.getView<LinearLayout>(R.id.markLayout).visibility = View.VISIBLE
                            val intervalTime = (taskItems[currentIndex].question.maxScore.toInt()
                                    - (taskItems[currentIndex].question.minScore.toInt())) + 1


                            for (i in taskItems[currentIndex].question.minScore.toInt()..taskItems[currentIndex].question.maxScore.toInt()) {
                                val imageView = holder.getView<ImageView>(viewIds[i])
                                imageView.visibility = View.VISIBLE
                                imageView.setImageResource(R.mipmap.ic_task_score_ed)

                                // With a single icon there is no gap to share, so its margin is 0.
                                if (intervalTime == 1) {
                                    val layoutParams =
                                        imageView.layoutParams as LinearLayout.LayoutParams
                                    layoutParams.leftMargin = 0
                                    imageView.layoutParams = layoutParams
                                } else {
                                    if (i != taskItems[currentIndex].question.minScore.toInt()) {
                                        val layoutParams =
                                            imageView.layoutParams as LinearLayout.LayoutParams
                                        layoutParams.leftMargin =
                                            (getCount() - DensityUtils.dpTopx(
                                                imageView.context,
                                                24f
                                            ) * intervalTime) / (intervalTime - 1)
                                        imageView.layoutParams = layoutParams
                                    }

                                }
                            }

                            // Icons from minScore up to the row's score become stars. An unscored
                            // row (-1) gives an empty range when minScore is 0 or more; for
                            // example, score 3 with min 1 stars icons 1 to 3.
                            for (i in taskItems[currentIndex].question.minScore.toInt()..getIntegerIds()[holder.layoutPosition]) {
                                val imageView = holder.getView<ImageView>(viewIds[i])


                                imageView.setImageResource(R.mipmap.ic_task_score_star)
                            }


                        }
                    }
                    // The option's own content is shown by optionType: text in the title, image or
                    // video in the image frame with a mask added for video, or the audio bar.
                    when (item.item.optionType) {
                        // 文本
                        "TEXT" -> {
                            textView.visibility = View.VISIBLE
                            textView.text = item.item.optionName

                        }
                        // 图片
                        "IMG" -> {
                            frameLayout.visibility = View.VISIBLE
                            Glide.with(context)
                                .load(item.item.optionName)
                                .into(holder.getView<ImageView>(R.id.mImageView))
                        }
                        // 视频
                        "VIDEO" -> {
                            frameLayout.visibility = View.VISIBLE
                            mask.visibility = View.VISIBLE
                            Glide.with(context)
                                .load(item.item.optionName)
                                .into(holder.getView<ImageView>(R.id.mImageView))
                        }
                        //  音频
                        "AUDIO" -> {
                            audioLayout.visibility = View.VISIBLE
                            item.item.optionTime?.let {
                                holder.setText(
                                    R.id.mTime,
                                    it.toDouble()
                                        .times(1000).toLong().formatTime()
                                )
                            }

                            // Audio state is read by row position, as for the radio and checkbox
                            // rows.
                            val progressEntity = getProgressList()[holder.layoutPosition]
                            if (progressEntity.isPlay) {
                                holder.setBackgroundResource(R.id.mPlay, R.mipmap.ic_task_suspend)
                            } else {
                                holder.setBackgroundResource(R.id.mPlay, R.mipmap.ic_task_play)
                            }
                            val progressBar = holder.getView<ProgressBar>(R.id.mProgressBar)
                            progressBar.progress = progressEntity.num

                        }

                    }


                }


            }


        }


    }
}
