/*
 * Runs a survey screen that shows one question at a time and posts each answer to a server
 * endpoint chosen by the question type. onSetup reads the survey id and resume index from the
 * intent, loads the question list, and showQuestion resets the page before a show method picks
 * views, an adapter and a currentType code. The answer is gathered in per-question lists indexed
 * by adapter row, which resetPage clears, together with headerInfo. On submit, the first question
 * first opens an answer session. Each successful save advances currentIndex, writes progress into
 * the SharedLiveData lists, and after the last question opens a completion page. The opt-in allows
 * KType.javaType, which the ResponseParser calls use.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.raltatec.wsq.task

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.launch.launch
import com.lxj.xpopupext.popup.CommonPickerPopup
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.databinding.AcTaskBinding
import com.raltatec.wsq.entity.FileEntity
import com.raltatec.wsq.entity.ProgressEntity
import com.raltatec.wsq.entity.SaveMultiFillBlankEntity
import com.raltatec.wsq.entity.TaskItem
import com.raltatec.wsq.entity.TaskItemEntity
import com.raltatec.wsq.entity.TaskMultiItem
import com.raltatec.wsq.entity.getSurveyActivityEntity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.ToastUtils
import kotlinx.coroutines.launch
import com.lxj.xpopup.XPopup
import java.io.File
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.geocoder.GeocodeSearch
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lzx.starrysky.SongInfo
import com.raltatec.wsq.databinding.AcPlayVideoBinding
import com.raltatec.wsq.entity.ListFlowEntity
import com.raltatec.wsq.entity.saveAnCascadeEntity
import com.raltatec.wsq.entity.saveAnLocationEntity
import com.raltatec.wsq.utils.DensityUtils
import com.lzx.starrysky.StarrySky
import com.lzx.starrysky.OnPlayProgressListener
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.zlw.main.recorderlib.RecordManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.RegeocodeResult
import com.lzx.starrysky.utils.formatTime
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import com.raltatec.wsq.R
import com.raltatec.wsq.utils.showLoadingPopup
import com.zlw.main.recorderlib.recorder.RecordHelper
import com.permissionx.guolindev.PermissionX
import android.view.KeyEvent
import com.raltatec.wsq.utils.AnswerChecker
import org.json.JSONException
import org.json.JSONObject
import rxhttp.toAwait
import com.raltatec.wsq.utils.ResponseParser
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import com.raltatec.wsq.entity.SaveAnScoreEntity
import com.raltatec.wsq.entity.SaveRadioEntity
import rxhttp.toClass
import rxhttp.wrapper.param.RxHttp
import rxhttp.tryAwait
import rxhttp.wrapper.param.toAwaitFlexBean
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.warkiz.widget.IndicatorSeekBar
import android.Manifest
import android.location.Location
import android.view.inputmethod.EditorInfo
import androidx.activity.result.contract.ActivityResultContracts
import cn.jzvd.Jzvd
import com.amap.api.maps.AMap
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.poisearch.PoiSearch
import com.chad.library.adapter.base.BaseQuickAdapter
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.raltatec.wsq.utils.ImageCompressEngine
import com.raltatec.wsq.utils.ImageEngineProvider
import com.raltatec.wsq.utils.MediaFileUtils

/**
 * The activity registers itself with AppHolder in onSetup, so the finishActivities call at the end
 * of the survey closes it together with the other registered screens.
 */
class TaskActivityDemo : BaseVmVbActivity<AcTaskBinding>() {
    // 是否正在录音
    private var isRecording = false

    // selectedIndex stays -1 until a single-choice option is picked
    val headerInfo = TaskSessionState()

    // ── 数据列表 ──
    private val taskItemEntities = mutableListOf<TaskItemEntity>()

    /**
     * Option rows of the current question. The show methods fill it and shuffle it when randOrder
     * is 1, and only then size the parallel lists. As a result, index i of answerList,
     * progressEntities, selectedPositions and fillBlankEntities belongs to adapter row i as
     * displayed.
     */
    val multiItems = mutableListOf<TaskMultiItem>()

    /**
     * Options of an ordering question. The adapter gets a copy, and saveAnOrderUrl reads the
     * dragged order from dragAdapter.data rather than from this list.
     */
    val taskItems = mutableListOf<TaskItem>()

    /**
     * Cleared by resetPage, and a copy is handed to uploadAdapter in showUploadQuestion, so each
     * upload question starts with no files.
     */
    val fileEntities = mutableListOf<FileEntity>()

    // 多选
    val selectedPositions = mutableListOf<Int>()

    /**
     * One free-text note per option row, filled with empty strings by the radio and checkbox show
     * methods. bindNoteText writes typed text into it through a watcher, and the save methods read
     * it only for rows whose option has isNote == 1.
     */
    val answerList = mutableListOf<String>()

    // 进度
    val progressEntities = mutableListOf<ProgressEntity>()

    // 填空题
    val fillBlankEntities = mutableListOf<SaveMultiFillBlankEntity>()

    lateinit var draggableAdapter: DraggableAdapter

    /**
     * Built in initAdapters. Its data is the list of picked files: the launcher inserts new
     * entries at index 0, the delete icon removes them, and both upload save methods send every
     * entry.
     */
    lateinit var uploadAdapter: UploadAdapter

    // 多选题、填空题
    lateinit var optionAdapter: TaskAdapter

    /**
     * Set by the RecordManager result listener through setUploadFile and cleared by resetRecorder.
     * saveAnUploadRecord refuses to save while it is null.
     */
    private var recordFile: File? = null

    private var answerType = 0

    private var optionType = 0

    var fourthLevelIndex = 0

    /**
     * Bound to infoText11 in bindListeners. It drops the current recording and puts the record
     * button back to its starting state so the user can record again.
     */
    fun onBottomButtonClick(view: View) {
        resetRecorder()
    }

    /**
     * Receives the finished recording from the listener registered in bindListeners. It is the
     * only place recordFile gets a file.
     */
    fun setUploadFile(file: File) {
        recordFile = file
    }

    /**
     * Runs shareWithPassword in lifecycleScope, so the work is cancelled when the activity is
     * destroyed.
     */
    fun onShareClick(view: View) {
        val context = this
        lifecycleScope.launch {
            shareWithPassword()
        }
    }

    /**
     * Bound as a method reference to binding.button in initClickListeners.
     */
    fun onSubmitClick(view: View) {
        submitCurrentQuestion()
    }

    /**
     * count is the number of cascade levels from countSegments. Level one (sectionTwo) is always
     * shown and each further level appears once count reaches it. For example, count 3 shows
     * sections two, three and four and leaves five hidden. Any count above 4 shows the same four
     * levels.
     */
    private fun showProgressSteps(count: Int) {
        binding.apply {
            sectionTwo.visibility = View.VISIBLE
            if (count >= 2) {
                sectionThree.visibility = View.VISIBLE
                statusText.visibility = View.VISIBLE
            }
            if (count >= 3) {
                sectionFour.visibility = View.VISIBLE
                timeText.visibility = View.VISIBLE
            }
            if (count >= 4) {
                sectionFive.visibility = View.VISIBLE
                addressText.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Generic one-column picker used by the cascade levels. The callback gets the picked index and
     * text. The data is copied into a new ArrayList before being handed to the popup.
     */
    private fun showOptionPicker(data: List<String>, onSelect: (Int, String) -> Unit) {
        XPopup.Builder(this)
            .asCustom(
                CommonPickerPopup(this).apply {
                    setPickerData(ArrayList(data))
                    setCommonPickerListener { index, item ->
                        onSelect(index, item)
                    }
                }
            )
            .show()
    }


    /**
     * Posts the survey id and, on success, replaces taskItemEntities with the server list. A
     * failure is routed to openTaskResult, which acts only on one specific error code.
     */
    private suspend fun loadQuestions() {
        RxHttp.postJson("business/renwu/list-question")
            .add("surveyId", headerInfo.surveyId)
            .toAwait<List<TaskItemEntity>>()
            .runCatching { await() }
            .onSuccess { entities ->
                taskItemEntities.clear()
                taskItemEntities.addAll(entities)
                // currentIndex comes from the completeNum extra. If it already points past the
                // last question, for example 5 with 5 questions, the screen finishes instead of
                // showing a question.
                if (headerInfo.currentIndex >= taskItemEntities.size) {
                    finish()
                } else {
                    showQuestion(headerInfo.currentIndex)
                }
            }
            .onFailure { error ->
                openTaskResult(ToastUtils.getErrorCode(error))
            }
    }

    /**
     * Dropdown question: the picked option's name is written into infoText8. saveAnSelect later
     * maps that text back to an option by name, taking the first match. A question with no options
     * opens nothing.
     */
    private fun showSelectedOptionPicker() {
        if (currentTaskItem.selects.isEmpty()) {
            return
        }
        XPopup.Builder(this)
            .asCustom(
                CommonPickerPopup(this).apply {
                    setPickerData(ArrayList(currentTaskItem.selects.map { it.optionName }))
                    setCommonPickerListener { index, item ->
                        binding.infoText8.text = item
                    }
                }
            )
            .show()
    }


    /**
     * The index is raised before anything else because both branches depend on the new value. At
     * the end the survey is removed from the shared lists; otherwise the shared lists get the new
     * value as completeNum before the next question is shown.
     */
    private fun moveToNextQuestion() {
        headerInfo.currentIndex += 1
        if (headerInfo.currentIndex >= taskItemEntities.size) {
            ToastUtils.showToast("答题完成")
            removeTaskFromRepositories()
            // finishActivities runs only after openCompletionPage has finished its request and
            // started the next screen, so the new page is launched before the registered
            // activities close.
            lifecycleScope.launch {
                openCompletionPage()
                AppHolder.instance.finishActivities()
            }
            return
        }
        resetSurveyProgress()
        showQuestion(headerInfo.currentIndex)
    }

    /**
     * Asks the server whether the survey has an attached activity. tryAwait yields null on
     * failure, and a null result falls through to the plain result page.
     */
    private suspend fun openCompletionPage() {
        val entity = RxHttp.postJson("/business/v2/renwu/getSurveyActivity")
            .add("surveyType", 1)
            .add("surveyId", headerInfo.surveyId)
            .toAwait<getSurveyActivityEntity>()
            .tryAwait()
        // Only isActivity "1" leads to the web page. activityType "1" appends the user's invite
        // code to the URL, and any other type appends the stored token and the activity id.
        if (entity != null && entity.isActivity == "1") {
            if (entity.activity.activityType == "1") {
                launch(
                    WebViewActivity::class.java,
                    this, null,
                    "hd" to (entity.activity.url + "&code=" + SharedLiveData.instance.userInfo.value?.inviteCode + "&activityChannel=app"),
                    "activityId" to entity.activity.id.toString(),
                    "referrerId" to "P20001",
                    "activityType" to "1",
                )
            } else {
                launch(
                    WebViewActivity::class.java, this, null,
                    "hd" to (entity.activity.url + "&token=" + PrefsHelper.getString2(
                        "token",
                        ""
                    ) + "&activityId=" + entity.activity.id),
                    "activityId" to entity.activity.id.toString(),
                    "referrerId" to "P20001",
                )
            }
            return
        }
        // Plain completion page. The reward and other values read from the intent in
        // readIntentExtras are passed through unchanged, with type "success".
        launch(
            TaskResultActivity::class.java, this, null,
            "surveyId" to headerInfo.surveyId,
            "jf" to headerInfo.jf,
            "shareJf" to headerInfo.shareJf,
            "type" to "success",
            "sh" to headerInfo.sh
        )

    }

    /**
     * Shows a loading popup, saves the answer for the current type, then dismisses the popup. Each
     * save method checks its own input and may return early after a toast. In that case the index
     * does not move and the user stays on the question.
     */
    private fun submitCurrentQuestion() {
        lifecycleScope.launch {
            val loadingPopupView = AppUtils.showLoading(this@TaskActivityDemo)
            // Only the first question starts the answer session; if saveAnswersUrl returns null the
            // loading popup is dismissed and nothing is saved.
            if (headerInfo.currentIndex == 0) {
                if (saveAnswersUrl() == null) {
                    loadingPopupView.smartDismiss()
                    return@launch
                }
            }
            // Save the answer according to the question type
            when (headerInfo.currentType) {
                // The codes are the values the show methods write into currentType; for example,
                // showUploadQuestion writes 10 for images and 9 for files. A code without a branch
                // here saves nothing, and the popup is simply dismissed.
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
            // Reached after any save method returns, whether it advanced, refused the input or
            // handled a failure.
            loadingPopupView.smartDismiss()
        }
    }


    private var file: File? = null

    private var fileLimit = 0

    /**
     * Address picked for a location question. The geocoder listener sets it after a successful
     * lookup, and resetPage and onClearLocationClick set it back to null. saveAnLocation refuses
     * to save while it is null.
     */
    private var location: saveAnLocationEntity? = null

    /**
     * Marker of the last tapped point. It is removed on the next tap, when returning to the device
     * position, and in resetPage.
     */
    var locationMarker: Marker? = null

    /**
     * The saved state from onSetup, kept because mapView.onCreate runs only later, when the user
     * first opens the map.
     */
    private var mapState: Bundle? = null

    // 地图是否已创建
    private var isLocating = false

    // 排序题
    private lateinit var dragAdapter: DraggableAdapter

    /**
     * Answer of the cascade question, sent as "data" by saveAnCascade. resetPage replaces it with
     * an all-empty instance for every question.
     */
    var cascadeEntity = saveAnCascadeEntity("", "", "", "", "", "", "", "")

    // The file picker of the file upload question. A file of 30 MB or more, or one whose name ends
    // in none of the allowed formats, is listed but flagged, so that it blocks the save.
    private val launcher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri ?: return@registerForActivityResult
        // The content URI from GetContent is turned into a file path by MediaFileUtils, so that
        // its length and name can be checked.
        val picked = File(MediaFileUtils.getPathFromUri(this, uri))
        // 30 * 1024 * 1024 is 31,457,280 bytes. The extension test ignores case, so "report.PDF"
        // passes for "pdf". An empty answerTexts means no format is required.
        val wrong = picked.length() >= 30 * 1024 * 1024 ||
                (answerTexts.isNotEmpty() && answerTexts.none { picked.name.endsWith(it, true) })
        // The second argument is the flag that saveAnUploadFile reads as isType. New files go to
        // the top of the list.
        uploadAdapter.addData(0, FileEntity(picked, wrong))
        // Reaching uploadFileMaxNum exactly hides the picker card and the hint, so no further file
        // can be picked until one is removed.
        if (uploadAdapter.data.size == currentQuestion.uploadFileMaxNum) {
            binding.card.visibility = View.GONE
            binding.secondText.visibility = View.GONE
        }
    }

    /**
     * Opened only after the location permissions are granted. mapView.onCreate runs on the first
     * opening only; later openings reuse the view and just reapply zoom 15, the locate style and
     * the listeners.
     */
    private fun setupMap(search: GeocodeSearch) {
        binding.bottomIcon.visibility = View.GONE
        binding.constraintContainer.visibility = View.VISIBLE
        if (!isLocating) {
            // The state saved in onSetup is handed to the map here, because this is the map's
            // first creation.
            binding.mapView.onCreate(mapState)
            isLocating = true
        }
        val map = binding.mapView.map
        val style = MyLocationStyle().myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)
        map.moveCamera(CameraUpdateFactory.zoomTo(15f))
        map.uiSettings.isZoomControlsEnabled = false
        map.setMyLocationStyle(style)
        map.isMyLocationEnabled = true // 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        // Both listeners end in a reverse geocode. The address then arrives in the listener
        // installed by setupGeocoder, which fills location.
        map.setOnMapClickListener { onMapClick(map, search, it) }
        map.setOnMyLocationChangeListener { onLocationChanged(search, it) }
    }

    private fun onMapClick(map: AMap, search: GeocodeSearch, latLng: LatLng) {
        // A tap moves the answer only when the question lets the location be changed.
        if (currentQuestion.locationIsModify != 1) return
        locationMarker?.remove()
        locationMarker = map.addMarker(MarkerOptions().position(latLng))
        // The lookup uses a 25 radius and the "autonavi" coordinate type. The map-click result and
        // the device-position result share the same listener, so whichever lookup answers last
        // sets the answer.
        search.getFromLocationAsyn(RegeocodeQuery(LatLonPoint(latLng.latitude, latLng.longitude), 25f, "autonavi"))
    }

    private fun onLocationChanged(search: GeocodeSearch, location: Location) {
        // The address of the device's position arrives through the geocoder's listener.
        search.getFromLocationAsyn(RegeocodeQuery(LatLonPoint(location.latitude, location.longitude), 25f, "autonavi"))
    }

    /**
     * 切换音频播放状态并保持进度
     */
    private fun toggleAudioPlay(position: Int, optionUrl: String) {
        // Index of the row currently marked as playing. The code keeps at most one row marked.
        val currentPlayIndex = progressEntities.indexOfFirst { it.isPlay }

        // No row is playing, so the tapped row starts and is marked. The row itself is redrawn by
        // onOptionClick after this returns.
        if (currentPlayIndex == -1) {
            // 当前没有播放项，新播放
            playAudio(position, optionUrl)
            progressEntities[position].isPlay = true
            return
        }

        // Tapping the playing row stops it. Tapping another row, for example row 4 while row 2
        // plays, starts row 4, unmarks row 2 and redraws row 2; row 4 is redrawn by onOptionClick.
        if (progressEntities[position].isPlay) {
            // 当前项是播放状态 => 暂停
            progressEntities[position].isPlay = false
            // The track is stopped rather than paused. Because playNum stays stored, the next
            // playAudio for this row seeks back to where it stopped.
            StarrySky.with().stopMusic()
        } else {
            // 其他项播放中 => 停止并播放当前项
            playAudio(position, optionUrl)
            progressEntities[position].isPlay = true

            progressEntities[currentPlayIndex].isPlay = false
            optionAdapter.notifyItemChanged(currentPlayIndex)
        }

    }

    /**
     * The first call starts recording and the second stops it and disables the button, so one
     * recording is made per question until resetRecorder re-enables it. The file arrives later
     * through the RecordManager result listener.
     */
    private fun toggleRecording() {
        if (!isRecording) {
            // 开始录音
            RecordManager.getInstance().start()
            binding.infoText12.text = "结束录音"
            binding.infoText12.setBackgroundResource(2131165367)
            // Setting the base to the current elapsed time makes the chronometer count from zero.
            binding.chronometer.base = SystemClock.elapsedRealtime()
            binding.chronometer.start()
            isRecording = true
        } else {
            // 结束录音
            RecordManager.getInstance().stop()
            binding.infoText12.text = "已完成"
            binding.infoText12.setBackgroundResource(2131165320)
            binding.infoText12.isEnabled = false
            binding.chronometer.stop()
            isRecording = false
        }
    }

    /**
     * Bound to the record button. Recording toggles only when the permission is granted; a refusal
     * leaves the recorder and button as they were.
     */
    private fun onAudioUploadClick(activity: TaskActivityDemo, view: View?) {
        PermissionX.init(activity).permissions(Manifest.permission.RECORD_AUDIO)
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(deniedList, "需要您同意录音权限才能正常使用", "同意", "取消")
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(deniedList, "您需要去设置中手动开启录音权限", "同意", "取消")
            }
            .request { allGranted, _, _ -> if (allGranted) toggleRecording() }
    }

    /**
     * Writes the new currentIndex as completeNum into every shared entry of this survey and sets
     * jixuButton to 0, then posts each collection again so its observers see the change. Home
     * entries of type "3" keep the survey in surveyDto and those of type "8" in surveyOther.
     */
    private fun resetSurveyProgress() {
        fun updateComplete(entity: ListFlowEntity) {
            if (entity.homePageType == "3" && entity.surveyDto.surveyId == headerInfo.surveyId) {
                entity.surveyDto.completeNum = headerInfo.currentIndex
                entity.surveyDto.jixuButton = 0
            }
            if (entity.homePageType == "8" && entity.surveyOther.surveyId == headerInfo.surveyId) {
                entity.surveyOther.completeNum = headerInfo.currentIndex
                entity.surveyOther.jixuButton = 0
            }
        }

        // The list is changed in place and the same instance is set again, so nothing happens when
        // the LiveData holds no value.
        SharedLiveData.primaryFlowList.value?.let { list ->
            list.forEach { entity -> updateComplete(entity) }
            SharedLiveData.setPrimaryFlowList(list)
        }

        SharedLiveData.secondaryFlowList.value?.let { list ->
            list.forEach { entity -> updateComplete(entity) }
            SharedLiveData.setSecondaryFlowList(list)
        }

        // 处理 SearchTaskUrlEntity 中 surveys 内容
        SharedLiveData.searchTaskUrl.value?.let { entity ->
            entity.surveys.forEach { content ->
                if (content.surveyId == headerInfo.surveyId) {
                    content.completeNum = headerInfo.currentIndex
                    content.jixuButton = 0
                }
            }
            // The entity itself is reassigned so observers of searchTaskUrl are notified of the
            // in-place change.
            SharedLiveData.searchTaskUrl.value = entity
        }
    }

    /**
     * The returned code is the TaskAdapter view type registered in its init block. Any unknown
     * media type falls back to the text row, 0.
     */
    private fun getMediaTypeCode(mediaType: String): Int {
        return when (mediaType) {
            "TEXT" -> 0
            "IMG" -> 1
            "VIDEO" -> 2
            "AUDIO" -> 3
            else -> 0
        }
    }

    /**
     * Stops whatever plays, then plays this row's URL with the row position as song id. If the row
     * was stopped before, playback resumes at the stored position.
     */
    private fun playAudio(position: Int, optionUrl: String) {
        val mAudioManager = StarrySky.with()
        mAudioManager.stopMusic()
        val songInfo = SongInfo()
        songInfo.songId = position.toString()
        songInfo.songUrl = optionUrl
        mAudioManager.playMusicByInfo(songInfo)
        if (progressEntities[position].playNum != 0L) {
            mAudioManager.seekTo(progressEntities[position].playNum)
        }
        // The listener is replaced on every call, so only the most recently started row receives
        // progress updates.
        StarrySky.with().setOnPlayProgressListener(object : OnPlayProgressListener {
            override fun onPlayProgress(currentPos: Long, duration: Long) {
                // A zero or unknown duration would divide by zero, so the update is skipped.
                if (duration <= 0) return
                // Example: 45,000 ms into a 180,000 ms track gives 25.
                val percent = (currentPos.toDouble() / duration * 100).toInt()
                // The raw position is always stored, so a later replay can seek back to it.
                progressEntities[position].playNum = currentPos
                // The row is redrawn only when the whole percent changes, so one track causes at
                // most about 100 redraws instead of one per callback.
                if (percent != progressEntities[position].num) {
                    progressEntities[position].num = percent
                    optionAdapter.notifyItemChanged(position)
                }
            }
        })
    }

    /**
     * When selected, all levels that countSegments allows are shown; otherwise the levels after
     * position are hidden through hideExtraOptions.
     */
    fun onSelectionChanged(isSelected: Boolean, position: Int) {
        if (isSelected) {
            showProgressSteps(countSegments())
        } else {
            hideExtraOptions(position)
        }
    }

    /**
     * Uses the same survey matching as resetSurveyProgress, but drops the matching entries from
     * each collection and posts it again, so the finished survey leaves the list screens.
     */
    private fun removeTaskFromRepositories() {
        // 清除 primaryFlowList 中的 ListFlowEntity
        SharedLiveData.primaryFlowList.value?.let { list ->
            (list as MutableList).removeAll { entity ->
                (entity.homePageType == "3" && entity.surveyDto.surveyId == headerInfo.surveyId) ||
                        (entity.homePageType == "8" && entity.surveyOther.surveyId == headerInfo.surveyId)
            }
            SharedLiveData.setPrimaryFlowList(list)
        }

        // 清除 secondaryFlowList 中的 ListFlowEntity
        SharedLiveData.secondaryFlowList.value?.let { list ->
            (list as MutableList).removeAll { entity ->
                (entity.homePageType == "3" && entity.surveyDto.surveyId == headerInfo.surveyId) ||
                        (entity.homePageType == "8" && entity.surveyOther.surveyId == headerInfo.surveyId)
            }
            SharedLiveData.setSecondaryFlowList(list)
        }

        // 清除 searchTaskUrl 中 surveys 列表中对应 SearchContent
        SharedLiveData.searchTaskUrl.value?.let { entity ->
            entity.surveys.removeAll { it.surveyId == headerInfo.surveyId }
            SharedLiveData.searchTaskUrl.value = entity
        }
    }

    /**
     * Plays the video in a bottom sheet with its own binding, separate from the activity binding.
     */
    private fun showVideoDialog(videoUrl: String) {
        val dialog = BottomSheetDialog(this)
        val binding = AcPlayVideoBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)
        binding.videoPlayer.setUp(videoUrl, "")
        binding.videoPlayer.startVideo()
        dialog.show()
        // Dismissing the sheet releases every Jzvd player, so the video stops when the sheet is
        // closed.
        dialog.setOnDismissListener { Jzvd.releaseAllVideos() }
        // 禁用 peek 状态
        val behavior = dialog.behavior
        // The sheet opens fully expanded, and skipCollapsed makes a swipe dismiss it instead of
        // leaving it half visible.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
    }

    /**
     * The number of levels shown comes from the dash-separated parts of quDesc through
     * countSegments.
     */
    private fun showCascadeQuestion() {
        headerInfo.currentType = 16
        binding.infoText13.text = "级联题"
        binding.sectionOne.visibility = View.VISIBLE
        showProgressSteps(countSegments())
    }

    private fun showCheckboxQuestion(taskItemEntity: TaskItemEntity) {
        headerInfo.currentType = 2
        binding.infoText13.text = "多选题"
        binding.recyclerView.visibility = View.VISIBLE
        // Only the first option's media type decides the layout: two columns for image or video
        // options, one list otherwise.
        binding.recyclerView.layoutManager = if (taskItemEntity.checkboxs.first().optionType == "IMG" || taskItemEntity.checkboxs.first().optionType == "VIDEO") {
            GridLayoutManager(this, 2)
        } else {
            LinearLayoutManager(this)
        }
        binding.recyclerView.adapter = optionAdapter
        taskItemEntity.checkboxs.forEach {
            multiItems.add(TaskMultiItem(getMediaTypeCode(it.optionType), it))
        }
        if (currentQuestion.randOrder == 1) {
            multiItems.shuffle()
        }
        // One empty note and one stopped progress entry per row, created after the shuffle so both
        // stay aligned with the displayed rows.
        for (i in multiItems.indices) {
            answerList.add("")
            progressEntities.add(ProgressEntity(false, 0, 0))
        }
        // The adapter gets its own copy, so later changes to multiItems do not reach the adapter's
        // data.
        optionAdapter.setList(multiItems.toMutableList())
    }

    private fun showFillBlankQuestion() {
        headerInfo.currentType = 4
        binding.infoText13.text = "填空题"
        binding.secondInput.visibility = View.VISIBLE
        // Style 1 makes a one-line input with no minimum height; any other style gives a
        // multi-line input at least 80 dp tall. saveAnFillBlank reads this input.
        if (currentQuestion.fillblankStyle == 1) {
            binding.secondInput.isSingleLine = true
            binding.secondInput.minHeight = DensityUtils.dp2px(this, 0f)
        } else {
            binding.secondInput.isSingleLine = false
            binding.secondInput.minHeight = DensityUtils.dp2px(this, 80f)
        }
    }

    /**
     * Returns completeNum, the index of the first unanswered question, with result code 1000, so
     * the caller can resume later. Used by the back key and the left icon.
     */
    private fun finishWithResult() {
        intent.putExtra("completeNum", headerInfo.currentIndex)
        setResult(1000, intent)
        finish()
    }

    private fun showLocationQuestion() {
        headerInfo.currentType = 8
        binding.infoText13.text = "定位题"
        binding.bottomIcon.visibility = View.VISIBLE
        // The search row is shown only when the answer may be changed; the map tap checks the same
        // flag.
        binding.bottomLayout.visibility = if (currentQuestion.locationIsModify == 1) View.VISIBLE else View.GONE
    }

    /**
     * Valid only while currentIndex is within taskItemEntities; past the end the list lookup
     * throws.
     */
    val currentQuestion: TaskItem
        get() = currentTaskItem.question

    private fun showMultiFillBlankQuestion(taskItemEntity: TaskItemEntity) {
        headerInfo.currentType = 5
        binding.infoText13.text = "填空题"
        binding.recyclerView.visibility = View.VISIBLE
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = optionAdapter
        // Every blank uses view type 4. One entry per row, holding the option id and an empty
        // answer, is created after the shuffle, so row i edits fillBlankEntities[i].
        taskItemEntity.multiFillblanks.forEach { multiItems.add(TaskMultiItem(4, it)) }
        if (currentQuestion.randOrder == 1) {
            multiItems.shuffle()
        }
        multiItems.forEach { fillBlankEntities.add(SaveMultiFillBlankEntity(it.item.optionId, "")) }
        optionAdapter.setList(multiItems.toMutableList())
    }

    val currentTaskItem: TaskItemEntity
        get() = taskItemEntities[headerInfo.currentIndex]

    private fun showOrderQuestion(taskItemEntity: TaskItemEntity) {
        headerInfo.currentType = 7
        binding.infoText13.text = "排序题"
        binding.recyclerView.visibility = View.VISIBLE
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // The ordering question uses the drag adapter instead of optionAdapter, so convert in
        // TaskAdapter is not involved.
        binding.recyclerView.adapter = dragAdapter
        taskItems.addAll(taskItemEntity.orders)
        if (currentQuestion.randOrder == 1) taskItems.shuffle()
        dragAdapter.draggableModule.isDragEnabled = true
        dragAdapter.draggableModule.setOnItemDragListener(object : OnItemDragListener {
            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                // The whole list is redrawn when a drag starts. Moving and ending need no extra
                // work because the module reorders the adapter data itself.
                dragAdapter.notifyDataSetChanged()
            }

            override fun onItemDragMoving(src: RecyclerView.ViewHolder?, from: Int, target: RecyclerView.ViewHolder?, to: Int) {}
            override fun onItemDragEnd(vh: RecyclerView.ViewHolder?, pos: Int) {}
        })
        dragAdapter.setList(taskItems.toMutableList())
    }

    private fun onOptionClick(viewId: Int, position: Int) {
        // The row's option. For media rows its optionName holds the URL that is played or shown.
        val item = optionAdapter.data[position].item

        when (viewId) {
            // Eleven child ids write a score from 0 to 10 into selectedPositions for this row,
            // which bindScaleScore and saveAnScore read. The two remaining ids play the row's
            // audio or open its video.
            2131231925 -> selectedPositions[position] = 0
            2131231926 -> selectedPositions[position] = 1
            2131231928 -> selectedPositions[position] = 2
            2131231929 -> selectedPositions[position] = 3
            2131231930 -> selectedPositions[position] = 4
            2131231931 -> selectedPositions[position] = 5
            2131231932 -> selectedPositions[position] = 6
            2131231933 -> selectedPositions[position] = 7
            2131231934 -> selectedPositions[position] = 8
            2131231935 -> selectedPositions[position] = 9
            2131231927 -> selectedPositions[position] = 10
            2131231536 -> toggleAudioPlay(position, item.optionName)
            2131231318 -> showVideoDialog(item.optionName)

            else -> {
            }
        }
        // Redraws the tapped row for every id, including the audio toggle, which only redraws the
        // other row it stopped.
        optionAdapter.notifyItemChanged(position)
    }

    /**
     * Shows only the title. saveAnParagraph sends nothing but the survey id.
     */
    private fun showParagraphQuestion() {
        headerInfo.currentType = 13
        binding.infoText13.text = "说明题"
    }

    private fun onItemSelected(position: Int) {
        when (headerInfo.currentType) {
            // Single choice: the old row is redrawn to clear its highlight and the new row is
            // redrawn below. Example: with row 1 selected, tapping row 3 sets selectedIndex to 3
            // and redraws rows 1 and 3.
            1 -> {
                val last = headerInfo.selectedIndex
                headerInfo.selectedIndex = position
                if (last != -1) {
                    optionAdapter.notifyItemChanged(last)
                }
            }

            2 -> {
                if (position in selectedPositions) {
                    // Kotlin keeps remove(element) apart from removeAt(index), so this removes the
                    // value position from the list, not the entry at that index.
                    selectedPositions.remove(position)
                } else {
                    selectedPositions.add(position)
                }
            }
        }
        optionAdapter.notifyItemChanged(position)
    }

    private fun showQuestion(index: Int) {
        // Clears every per-question list and hides every optional view before the show method
        // turns on what the new type needs. resetPage does not touch currentType; each show method
        // sets it.
        resetPage()
        binding.infoText10.text = taskItemEntities[index].question.quTitle
        // Progress counter. The index is zero-based, so index 2 of 10 questions shows "3/10".
        binding.infoText2.text = "${index + 1}/${taskItemEntities.size}"

        when (taskItemEntities[index].question.quType) {
            "ORDERQU" -> showOrderQuestion(taskItemEntities[index])
            "LOCATION" -> showLocationQuestion()
            "UPLOADIMAGE" -> showUploadQuestion(true)
            "SELECT" -> showDropdownQuestion()
            "UPLOADRECORD" -> showRecordQuestion()
            "SCORE" -> showScoreQuestion(taskItemEntities[index])
            "CASCADE" -> showCascadeQuestion()
            "FILLBLANK" -> showFillBlankQuestion()
            "UPLOADFILE" -> showUploadQuestion(false)
            "MULTIFILLBLANK" -> showMultiFillBlankQuestion(taskItemEntities[index])
            "RADIO" -> showRadioQuestion(taskItemEntities[index])
            "CHECKBOX" -> showCheckboxQuestion(taskItemEntities[index])
            "PARAGRAPH" -> showParagraphQuestion()
            else -> ToastUtils.show("暂不支持的题型")
        }
    }

    private fun openTaskResult(code: Int) {
        // Only this one error code opens the result page, with a type marking the survey as over.
        // Any other code does nothing here.
        if (code == 20062) {
            val intent = Intent(this, TaskResultActivity::class.java)
            intent.putExtra("surveyId", headerInfo.surveyId)
            intent.putExtra("type", "已结束")
            startActivity(intent)
        }
    }

    /**
     * Allowed upload extensions from getUploadFileTypes, filled in showUploadQuestion and cleared
     * in resetPage. The file picker matches names against them; empty means any extension.
     */
    private val answerTexts = mutableListOf<String>()

    /**
     * 单选题的展示事件
     */
    private fun showRadioQuestion(currentTaskItemEntity: TaskItemEntity) {
        headerInfo.currentType = 1
        binding.infoText13.text = "单选题"
        binding.recyclerView.visibility = View.VISIBLE
        // As with multiple choice, only the first option's media type picks the two-column grid or
        // the list.
        binding.recyclerView.layoutManager =
            if (currentTaskItemEntity.radios.first().optionType == "IMG" || currentTaskItemEntity.radios.first().optionType == "VIDEO") GridLayoutManager(
                this,
                2
            ) else LinearLayoutManager(this)
        binding.recyclerView.adapter = optionAdapter
        currentTaskItemEntity.radios.forEach {
            multiItems.add(TaskMultiItem(getMediaTypeCode(it.optionType), it))
        }
        if (currentQuestion.randOrder == 1) {
            multiItems.shuffle()
        }
        // Parallel entries are created after the shuffle, one per displayed row.
        repeat(multiItems.size) {
            answerList.add("")
            progressEntities.add(ProgressEntity(false, 0, 0))
        }
        optionAdapter.setList(multiItems.toMutableList())
    }

    private fun hideExtraOptions(maxOptions: Int) {
        // Mirrors showProgressSteps. Example: maxOptions 3 hides levels four and five and leaves
        // level three visible.
        if (maxOptions <= 2) {
            binding.sectionThree.visibility = View.GONE
            binding.statusText.visibility = View.GONE
        }
        if (maxOptions <= 3) {
            binding.sectionFour.visibility = View.GONE
            binding.timeText.visibility = View.GONE
        }
        if (maxOptions <= 4) {
            binding.sectionFive.visibility = View.GONE
            binding.addressText.visibility = View.GONE
        }
    }

    private fun showRecordQuestion() {
        headerInfo.currentType = 11
        binding.infoText13.text = "录音题"
        binding.footerLayout.visibility = View.VISIBLE
        // The question description appears next to the record button in the footer.
        binding.infoText3.text = currentQuestion.quDesc
    }

    private fun initAdapters() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        optionAdapter = TaskAdapter()
        dragAdapter = DraggableAdapter(R.layout.item_draggable)
        uploadAdapter = UploadAdapter(R.layout.item_upload_file)
        // Only ids registered here reach the child click listener, and onOptionClick dispatches on
        // these ids.
        optionAdapter.addChildClickViewIds(
            R.id.image,
            R.id.button1,
            R.id.button2,
            R.id.button3,
            R.id.button4,
            R.id.button5,
            R.id.button6,
            R.id.button7,
            R.id.button8,
            R.id.button9,
            R.id.button10,
            R.id.options,
            R.id.progress
        )
        // A tap on a row changes the selection; a tap on a registered child view is sent to
        // onOptionClick with that view's id.
        optionAdapter.setOnItemClickListener { adapter, view, position ->
            this.onItemSelected(position)
        }
        optionAdapter.setOnItemChildClickListener { adapter, view, position ->
            this.onOptionClick(view.id, position)
        }
        // The delete icon of an upload row removes that file through onUploadItemRemoved.
        uploadAdapter.addChildClickViewIds(R.id.deleteImage)
        uploadAdapter.setOnItemChildClickListener { adapter, view, position ->
            this.onUploadItemRemoved(adapter, view, position)
        }
    }

    private fun onUploadItemRemoved(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        adapter.removeAt(position)
        // Below the maximum the picker card and the format hint come back.
        if (uploadAdapter.data.size < currentQuestion.uploadFileMaxNum) {
            binding.card.visibility = View.VISIBLE
            binding.secondText.visibility = View.VISIBLE
        }
    }

    /**
     * 评分题的展示事件
     */
    private fun showScoreQuestion(currentTaskItemEntity: TaskItemEntity) {
        headerInfo.currentType = 6
        binding.infoText13.text = "评分题"
        binding.recyclerView.visibility = View.VISIBLE
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = optionAdapter
        currentTaskItemEntity.scores.forEach {
            // Score rows use view type 5 whatever their media, and bindScaleScore picks the media
            // view itself.
            multiItems.add(TaskMultiItem(5, it))
        }
        if (currentQuestion.randOrder == 1) {
            multiItems.shuffle()
        }
        multiItems.forEach {
            // The slider style starts each row at the minimum score. The icon style starts at -1,
            // meaning no score yet, which saveAnScore rejects.
            selectedPositions.add(if (currentQuestion.styleScore == "2") getMinScoreValue() else -1)
            progressEntities.add(ProgressEntity(false, 0, 0))
        }
        optionAdapter.setList(multiItems.toMutableList())
    }

    /**
     * 下拉题的展示事件
     */
    private fun showDropdownQuestion() {
        headerInfo.currentType = 3
        binding.infoText13.text = "下拉题"
        // sectionSix opens the dropdown picker through showSelectedOptionPicker, bound in
        // initClickListeners.
        binding.sectionSix.visibility = View.VISIBLE
    }

    /**
     * 上传题的展示事件
     */
    private fun showUploadQuestion(isArchive: Boolean) {
        // isArchive true means an image question, code 10, which opens the gallery; false means a
        // file question, code 9, which opens the file picker.
        headerInfo.currentType = if (isArchive) 10 else 9
        binding.infoText13.text = "上传题"
        binding.card.visibility = View.VISIBLE
        binding.secondText.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.VISIBLE
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = uploadAdapter
        val fileFormats = getUploadFileTypes()
        if (fileFormats.isNotEmpty()) {
            answerTexts.addAll(fileFormats)
            binding.secondText.text = "支持格式: ${fileFormats.joinToString(",")}"
        } else {
            binding.secondText.text = "支持格式: 不限制"
        }
        binding.firstText.text =
            "最多${currentQuestion.uploadFileMaxNum}个，单个文件不能超过30M"
        // fileEntities was cleared by resetPage, so the upload list starts empty.
        uploadAdapter.setList(fileEntities.toMutableList())
    }

    override fun onSetup(savedInstanceState: Bundle?) {
        // Kept for later because the map view is created only when the user opens it.
        this.mapState = savedInstanceState
        AppHolder.instance.addActivity(this)
        // Must run before loadQuestions, which posts the survey id read here, and before any
        // question is shown, since the resume index is read here too.
        readIntentExtras()
        // The adapters must exist before the show methods attach them to the RecyclerView.
        initAdapters()
        initClickListeners()
        bindListeners()
        bindClickListeners()
        setupGeocoder()
        initUploadClick()
        // The loading popup covers the question request and is dismissed once loadQuestions
        // returns, whether it succeeded or not.
        lifecycleScope.launch {
            val mLoadingPopup = this@TaskActivityDemo.showLoadingPopup()
            loadQuestions()
            mLoadingPopup.smartDismiss()
        }
    }

    private fun requestStoragePermission() {
        // Both upload question types ask for this permission before picking. The result goes to
        // onPictureSelectionResult.
        PermissionX.init(this).permissions("android.permission.READ_EXTERNAL_STORAGE")
            .onExplainRequestReason { scope: ExplainScope, deniedList: List<String> ->
                scope.showRequestReasonDialog(deniedList, "需要您同意本地存储权限才能正常使用", "同意", "取消")
            }
            .onForwardToSettings { scope: ForwardScope, deniedList: List<String> ->
                scope.showForwardToSettingsDialog(deniedList, "您需要去设置中手动开启本地存储权限", "同意", "取消")
            }
            .request { allGranted, grantedList, deniedList ->
                this.onPictureSelectionResult(allGranted, grantedList, deniedList)
            }
    }

    private fun onPictureSelectionResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        // Nothing happens unless every requested permission was granted.
        if (!allGranted) return
        // Type 9 picks any file, type 10 picks pictures from the gallery.
        when (headerInfo.currentType) {
            9 -> launcher.launch("*/*")
            // The gallery allows as many images as the question's maximum, and its result goes to
            // ImageSelectCallback.
            10 -> PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(ImageEngineProvider.create())
                .setCompressEngine(ImageCompressEngine())
                .setMaxSelectNum(currentQuestion.uploadFileMaxNum)
                .forResult(ImageSelectCallback(this))
        }
    }

    private fun bindClickListeners() {
        // The four sections are the four cascade levels, top to bottom.
        binding.sectionTwo.setOnClickListener { v -> this.onFirstLevelClick(v) }
        binding.sectionThree.setOnClickListener { v -> this.onSecondLevelClick(v) }
        binding.sectionFour.setOnClickListener { v -> this.onThirdLevelClick(v) }
        binding.sectionFive.setOnClickListener { v -> this.onFourthLevelClick(v) }
    }

    private fun onFirstLevelClick(view: View) {
        // The first level lists the names of the top cascade entries.
        showOptionPicker(currentTaskItem.cascades.map { it.name }, CascadeFirstLevelAction(this))
    }

    // The levels are picked in order: a level opens only once the level above it has a choice.
    private fun onSecondLevelClick(view: View) {
        if (binding.infoText4.text.isEmpty()) {
            ToastUtils.show("请按顺序选择")
            return
        }
        // Walks the cascade tree using firstLevelIndex. The deeper levels add secondLevelIndex and
        // thirdLevelIndex in the same way.
        val level = currentTaskItem.cascades[firstLevelIndex].child
        showOptionPicker(level.map { it.name }, CascadeSecondLevelAction(this, level))
    }

    private fun onThirdLevelClick(view: View) {
        if (binding.infoText5.text.isEmpty()) {
            ToastUtils.show("请按顺序选择")
            return
        }
        val level = currentTaskItem.cascades[firstLevelIndex].child[secondLevelIndex].child
        showOptionPicker(level.map { it.name }, CascadeThirdLevelAction(this, level))
    }

    private fun onFourthLevelClick(view: View) {
        if (binding.infoText6.text.isEmpty()) {
            ToastUtils.show("请按顺序选择")
            return
        }
        val level = currentTaskItem.cascades[firstLevelIndex].child[secondLevelIndex].child[thirdLevelIndex].child
        showOptionPicker(level.map { it.name }, CascadeFourthLevelAction(this, level))
    }

    private fun resetPage() {
        headerInfo.selectedIndex = -1
        multiItems.clear()
        taskItems.clear()
        fileEntities.clear()
        selectedPositions.clear()
        answerList.clear()
        progressEntities.clear()
        fillBlankEntities.clear()
        answerTexts.clear()
        // Input and visibility of every question type go back to their start, so the next show
        // method only has to turn on its own views.
        binding.secondInput.visibility = View.GONE
        binding.secondInput.setText("")
        binding.recyclerView.visibility = View.GONE
        binding.sectionSix.visibility = View.GONE
        binding.infoText8.text = ""
        binding.card.visibility = View.GONE
        binding.secondText.visibility = View.GONE
        binding.footerLayout.visibility = View.GONE
        binding.sectionOne.visibility = View.GONE
        binding.constraintContainer.visibility = View.GONE
        binding.bottomIcon.visibility = View.GONE
        binding.bottomLayout.visibility = View.GONE
        binding.firstInput.setText("")
        binding.infoText9.text = ""
        // The tapped marker and the chosen address are dropped so a new location question starts
        // empty.
        locationMarker?.remove()
        location = null
        // The cascade answer and the four level labels are cleared together. The order checks in
        // the level click handlers rely on the labels being empty.
        cascadeEntity = saveAnCascadeEntity("", "", "", "", "", "", "", "")

        binding.infoText4.text = ""
        binding.infoText5.text = ""
        binding.infoText6.text = ""
        binding.infoText7.text = ""

        binding.sectionTwo.visibility = View.GONE
        binding.sectionThree.visibility = View.GONE
        binding.sectionFour.visibility = View.GONE
        binding.sectionFive.visibility = View.GONE
        binding.statusText.visibility = View.GONE
        binding.timeText.visibility = View.GONE
        binding.addressText.visibility = View.GONE
        // A recording or an audio option left running from the previous question is stopped.
        resetRecorder()
        if (StarrySky.with().isPlaying()) {
            StarrySky.with().stopMusic()
        }
    }

    /**
     * Stops only an active recording, then puts the button, chronometer and recordFile back to the
     * state before recording.
     */
    private fun resetRecorder() {
        if (RecordManager.getInstance().getState() == RecordHelper.RecordState.RECORDING) {
            RecordManager.getInstance().stop()
        }
        binding.infoText12.isEnabled = true
        binding.chronometer.stop()
        binding.chronometer.base = SystemClock.elapsedRealtime()
        recordFile = null
        binding.infoText12.text = "开始录音"
        binding.infoText12.setBackgroundResource(R.drawable.round_button)
        isRecording = false
    }

    private fun setupGeocoder() {
        // One geocoder serves the map tap, the device position, the my-location button and the POI
        // search callback. Every reverse-geocode result arrives in the single listener below.
        val geocodeSearch = GeocodeSearch(this)
        geocodeSearch.setOnGeocodeSearchListener(object :
            GeocodeSearch.OnGeocodeSearchListener {
            override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {}
            override fun onRegeocodeSearched(result: RegeocodeResult, rCode: Int) {
                // 1000 表示查询成功
                if (rCode != 1000)
                    return
                // A successful lookup both shows the formatted address and replaces location,
                // which saveAnLocation posts; the srcLevel "10" value is sent along as given.
                binding.infoText9.text = result.regeocodeAddress.formatAddress

                location = saveAnLocationEntity(
                    province = result.regeocodeAddress.province,
                    city = result.regeocodeAddress.city,
                    district = result.regeocodeAddress.district,
                    address = result.regeocodeAddress.formatAddress,
                    srcLevel = "10"
                )
            }
        })
        binding.bottomIcon.setOnClickListener { v -> this.onLocationButtonClick(geocodeSearch, v) }
        binding.arrowIcon.setOnClickListener { v -> this.onMyLocationClick(geocodeSearch, v) }
        binding.rightIcon.setOnClickListener { v -> this.onClearLocationClick(v) }
        binding.firstInput.setOnEditorActionListener { tv, actionId, event ->
            this.onSearchEditorAction(geocodeSearch, tv, actionId, event)
        }
    }

    private fun onLocationButtonClick(search: GeocodeSearch, view: View) {
        // The map opens only when both location permissions are granted.
        PermissionX.init(this)
            .permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(deniedList, "需要您同意定位权限才能正常使用", "同意", "取消")
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(deniedList, "您需要去设置中手动开启定位权限", "同意", "取消")
            }
            .request { allGranted, _, _ -> if (allGranted) setupMap(search) }
    }

    private fun onMyLocationClick(search: GeocodeSearch, view: View) {
        // Back to the device's own position: the tapped marker goes and that address is looked up.
        val here = binding.mapView.map.myLocation ?: return
        binding.mapView.map.animateCamera(CameraUpdateFactory.newLatLng(LatLng(here.latitude, here.longitude)))
        locationMarker?.remove()
        onLocationChanged(search, here)
    }

    private fun onClearLocationClick(view: View) {
        // Closing the map drops the chosen location; the map is created again when reopened.
        binding.mapView.onDestroy()
        isLocating = false
        binding.constraintContainer.visibility = View.GONE
        binding.bottomIcon.visibility = View.VISIBLE
        location = null
    }

    private fun onSearchEditorAction(search: GeocodeSearch, view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only the search action is handled; any other editor action is left to the default
        // handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false
        val query = binding.firstInput.text.toString().trim()
        // An empty query is consumed without a search.
        if (query.isEmpty()) return true
        // The keyword is searched without city or type filters. Results go to PoiSearchCallback
        // together with the geocoder, so a result can be geocoded like a map tap.
        val poiSearch = PoiSearch(this, PoiSearch.Query(query, "", ""))
        poiSearch.setOnPoiSearchListener(PoiSearchCallback(this, search))
        poiSearch.searchPOIAsyn()
        return false
    }


    /**
     * Converts the option's length in seconds to milliseconds. Example: "12.5" gives 12,500. Blank
     * or non-numeric text gives null.
     */
    private fun parseOptionTime(currentQuestion: TaskItem): Long? {
        // 处理 null、空字符串、纯空格字符串
        val timeStr = currentQuestion.optionTime
            ?.takeIf { it.isNotBlank() }

        // 转换为 Long，非法数字返回 null
        return timeStr?.toDoubleOrNull()?.let { it * 1000 }?.toLong()
    }

    /**
     * Formats the milliseconds with StarrySky's formatTime; a missing value shows the placeholder.
     */
    private fun formatOptionTime(currentQuestion: TaskItem): String {
        return parseOptionTime(currentQuestion)
            ?.let { it.formatTime() }
            ?: "--:--" // 默认值
    }

    /**
     * Number of cascade levels, taken from the dash-separated parts of quDesc. Examples: "A-B-C"
     * gives 3, "A-" gives 2 because the empty tail counts, and a blank quDesc gives 1.
     */
    private fun countSegments(): Int {
        return currentQuestion.quDesc
            ?.takeIf { it.isNotBlank() }
            ?.split("-")
            ?.size
            ?.coerceAtLeast(1) // 确保至少显示1段
            ?: 1 // quDesc为null/空值时默认1段
    }


    // 计算最大分数
    private fun getMaxScoreValue(memberNum: Int): Int {
        // maxScore is parsed and clamped to 0..10, the eleven icon positions in iconViewIds. A
        // missing or non-numeric value uses the minimum, and the result never goes below it.
        // Examples with minimum 1: "15" gives 10, "abc" gives 1; with minimum 5, "3" gives 5.
        return (currentQuestion.maxScore
            ?.toIntOrNull()
            ?.coerceIn(0, 10) ?: memberNum)
            .coerceAtLeast(memberNum)
    }


    private fun getMinScoreValue(): Int {
        // Example: "-2" is clamped to 0, and a missing or non-numeric value gives 0.
        return (currentQuestion.minScore
            ?.toIntOrNull()
            ?.coerceIn(0, 10) ?: 0)
    }


    private fun getUploadFileTypes(): List<String> {
        // Example: " jpg, png,," gives ["jpg", "png"]; "NO" or a blank value gives an empty list,
        // which means any format.
        return currentQuestion.uploadFileType
            ?.takeIf { it.isNotBlank() && it != "NO" } // 处理null、空、"NO"的情况
            ?.split(",") // 按逗号分割
            ?.map { it.trim() } // 清除空格
            ?.filter { it.isNotEmpty() } // 过滤空元素
            ?: emptyList<String>()
    }

    // 状态管理
    private val taskState = TaskSessionState()

    private val taskList = mutableListOf<TaskItemEntity>()

    // 列表
    private val taskMultiList = mutableListOf<TaskMultiItem>()

    private val mUpFileList = mutableListOf<FileEntity>()

    private val mViewPagerTabsList = mutableListOf<String>()

    val readEntitys = mutableListOf<ProgressEntity>()

    val saveFillBlEntitys = mutableListOf<SaveMultiFillBlankEntity>()

    private var itemDragAdapter: DraggableAdapter? = null

    private var mFileToUpload: File? = null

    private var data: saveAnCascadeEntity = saveAnCascadeEntity("", "", "", "", "", "", "", "")


    // 状态变量
    private var hasLocation = false

    private var mCheckRadioId = 0

    private var mCheckId = 0

    private var mTotalCheck = 0


    // 定位数据
    private var saveAnLocationEntity: saveAnLocationEntity? = null

    private var marker: Marker? = null


    private suspend fun saveAnCascade() {
        // Only visible levels must have a choice, so a two-level question checks just sectionTwo
        // and sectionThree.
        if (binding.sectionTwo.visibility == View.VISIBLE) {
            val text = binding.infoText4.text
            if (text == null || text.isEmpty()) {
                ToastUtils.show("请选择")
                return
            }
        }

        if (binding.sectionThree.visibility == View.VISIBLE) {
            val text = binding.infoText5.text
            if (text == null || text.isEmpty()) {
                ToastUtils.show("请选择")
                return
            }
        }

        if (binding.sectionFour.visibility == View.VISIBLE) {
            val text = binding.infoText6.text
            if (text == null || text.isEmpty()) {
                ToastUtils.show("请选择")
                return
            }
        }

        if (binding.sectionFive.visibility == View.VISIBLE) {
            val text = binding.infoText7.text
            if (text == null || text.isEmpty()) {
                ToastUtils.show("请选择")
                return
            }
        }

        // The response is parsed as a String through ResponseParser. The javaType conversion used
        // here needs the opt-in at the top of the file.
        val saveAwait = RxHttp.postJson("business/renwu/save-an-cascade")
            .add("surveyId", currentQuestion.surveyId)
            .add("quId", currentQuestion.quId)
            .add("data", cascadeEntity)
            .toAwait(ResponseParser<String>(typeOf<String>().javaType))
        // A request failure is caught and passed on as an error code, and only success moves to
        // the next question.
        runCatching {
            saveAwait.await()
        }.onSuccess {
            moveToNextQuestion()
        }.onFailure { ex ->
            openTaskResult(ToastUtils.getErrorCode(ex))
        }
    }

    private suspend fun saveAnFillBlank() {
        val fillBlankAnswer = binding.secondInput.text.toString()

        // The text is not trimmed, so input made only of spaces passes this check and is left to
        // AnswerChecker.
        if (fillBlankAnswer.isEmpty()) {
            ToastUtils.show("请填写答案")
            return
        }

        val currentQuestion = this.currentQuestion
        // AnswerChecker decides by the question's checkType whether the text has the required
        // format.
        if (!AnswerChecker.isValid(currentQuestion.checkType, fillBlankAnswer)) {
            ToastUtils.show("输入格式有误")
            return
        }

        val saveAwait = RxHttp.postJson("business/renwu/save-an-fillblank")
            .add("surveyId", currentQuestion.surveyId)
            .add("quId", currentQuestion.quId)
            .add("answer", fillBlankAnswer)
            .toAwait(ResponseParser<String>(typeOf<String>().javaType))
        runCatching {
            saveAwait.await()
        }.onSuccess {
            moveToNextQuestion()
        }.onFailure { ex ->
            openTaskResult(ToastUtils.getErrorCode(ex))
        }
    }

    private suspend fun saveAnLocation() {
        // A local copy is checked for null, so the value sent is the one that was checked.
        val location = this.location
        if (location == null) {
            ToastUtils.show("请选择定位")
            return
        }

        val saveAwait = RxHttp.postJson("business/renwu/save-an-location")
            .add("surveyId", currentQuestion.surveyId)
            .add("quId", currentQuestion.quId)
            .add("data", location)
            .toAwait(ResponseParser<String>(typeOf<String>().javaType))
        runCatching {
            saveAwait.await()
        }.onSuccess {
            moveToNextQuestion()
        }.onFailure { ex ->
            openTaskResult(ToastUtils.getErrorCode(ex))
        }
    }

    private suspend fun saveAnMultiFillBlank() {
        // Row i is checked against the checkType of adapter item i. This matches because
        // fillBlankEntities was built in adapter order. The return inside the inline
        // forEachIndexed leaves the whole function at the first bad row.
        fillBlankEntities.forEachIndexed { index, data ->
            val currentQuestion = (optionAdapter.getItem(index) as TaskMultiItem).item
            if (data.answer.isEmpty()) {
                ToastUtils.show("请填写答案")
                return
            }
            if (!AnswerChecker.isValid(currentQuestion.checkType, data.answer)) {
                ToastUtils.show("输入格式有误")
                return
            }
        }

        val saveAwait = RxHttp.postJson("business/renwu/save-an-multi-fillblank")
            .add("surveyId", currentQuestion.surveyId)
            .add("quId", currentQuestion.quId)
            .add("data", fillBlankEntities)
            .toAwait(ResponseParser<String>(typeOf<String>().javaType))
        runCatching {
            saveAwait.await()
        }.onSuccess {
            moveToNextQuestion()
        }.onFailure { ex ->
            openTaskResult(ToastUtils.getErrorCode(ex))
        }
    }

    private fun bindListeners() {

        // The record button asks for the microphone permission before each start or stop.
        binding.infoText12.setOnClickListener { v: View?->onAudioUploadClick(this, v) }

        binding.infoText11.setOnClickListener { v: View ->onBottomButtonClick(v) }

        // 录音回调
        RecordManager.getInstance().setRecordResultListener { file: File ->setUploadFile(file) }


    }


    override fun onDestroy() {
        super.onDestroy()
        // 停止播放音乐
        if (StarrySky.with().isPlaying()) {
            StarrySky.with().stopMusic()
        }
        // 停止录音
        if (RecordManager.getInstance().getState() === RecordHelper.RecordState.RECORDING) {
            RecordManager.getInstance().stop()
        }
        // 释放地图
        if (isLocating) {
            binding.mapView.onDestroy()
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back sets the resume result and finishes before the key reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult()
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun onPause() {
        super.onPause()
        // The map view gets lifecycle calls only when isLocating is true; onResume, onPause,
        // onSaveInstanceState and onDestroy all use the same guard and should stay in step.
        if (isLocating) {
            binding.mapView.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isLocating) {
            binding.mapView.onResume()
        }
        // Each time the screen resumes, an enter_page event with the page id and the survey id is
        // sent; a JSON error is only printed.
        try {
            val jsonObject = JSONObject()
            jsonObject.put("page_id", "P40001")
            jsonObject.put("survey_id", headerInfo.surveyId)
            AppUtils.trackEvent(jsonObject, "enter_page")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Same guard as onPause: only a created map view receives the saved state.
        if (isLocating) {
            binding.mapView.onSaveInstanceState(outState)
        }
    }

    // The answer-saving requests and the intent reading of the task screen follow.
    // They use these members of the class:
    //   fun moveToNextQuestion()
    //   val currentQuestion: TaskItem
    //   val currentTaskItem: TaskItemEntity
    //   fun openTaskResult(code: Int)

    /** 遍历保存排序 */
    private suspend fun saveAnOrderUrl() {
        // Builds the answer from dragAdapter.data, whose order reflects the user's drags. The
        // option ids are sent in that order with empty note text.
        val datas = dragAdapter.data.map {
            SaveRadioEntity(it.optionId, "")
        }

        runCatching {
            RxHttp
                .postJson("business/renwu/save-an-order")
                .add("surveyId", currentQuestion.surveyId)
                .add("quId", currentQuestion.quId)
                .add("data", datas)
                .toClass<String>()
                .await()
        }.onSuccess {
            moveToNextQuestion()
        }.onFailure {
            val code = ToastUtils.errorCode(it)
            openTaskResult(code)
        }
    }

    /** 段落题提交 */
    private suspend fun saveAnParagraph() {
        // Sends only the survey id and no answer data.
        runCatching {
            RxHttp.postJson("business/renwu/save-an-paragraph")
                .add("surveyId", currentQuestion.surveyId)
                .toClass<String>().await()
        }.onSuccess {
            moveToNextQuestion()
        }.onFailure {
            val code = ToastUtils.errorCode(it)
            openTaskResult(code)
        }
    }

    /** 评分题提交 */
    private suspend fun saveAnScore() {
        // Only the icon style can hold -1, meaning unrated, so every row must be rated there. The
        // slider style starts at the minimum score and always has a value.
        if (currentQuestion.styleScore != "2") {
            if (selectedPositions.any { it < 0 }) {
                ToastUtils.showToast("请完成所有评分")
                return
            }
        }
        // Row i pairs with selectedPositions[i]; the score is sent as text with the option id.
        val results =
            optionAdapter.data
                .mapIndexed { index, optionData ->
                    SaveAnScoreEntity(
                        optionData.item.optionId,
                        selectedPositions[index].toString()
                    )
                }

        // 提交评分结果
        runCatching {
            RxHttp.postJson("business/renwu/save-an-score")
                .add("surveyId", currentQuestion.surveyId)
                .add("quId", currentQuestion.quId)
                .add("data", results)
                .toClass<String>().await()
        }.onSuccess {
            moveToNextQuestion()
        }.onFailure {
            val code = ToastUtils.errorCode(it)
            openTaskResult(code)
        }
    }


    /**
     * 选项题
     */
    private suspend fun saveAnSelect() {
        if (binding.infoText8.text.isNullOrEmpty()) {
            ToastUtils.showToast("请选择答案")
            return
        }
        // Matches the label text against option names and takes the first match. If nothing
        // matches, the method returns with no toast and no request.
        val targetOption = currentTaskItem.selects.firstOrNull {
            it.optionName == binding.infoText8.text.toString()
        } ?: return
        runCatching {
            RxHttp.postJson("business/renwu/save-an-select")
                .add("surveyId", currentQuestion.surveyId)
                .add("quId", currentQuestion.quId)
                .add("data", SaveRadioEntity(targetOption.optionId, ""))
                .toClass<String>().await()
        }.onSuccess {
            moveToNextQuestion()
        }.onFailure {
            val code = ToastUtils.errorCode(it)
            openTaskResult(code)
        }
    }

    /** 提交文件 */
    private suspend fun saveAnUploadFile() {
        // A flagged file, one that is too large or in a wrong format, blocks the save before the
        // empty check.
        if (uploadAdapter.data.any { it.isType }) {
            ToastUtils.showToast("请上传符合要求的文件")
            return
        }

        if (uploadAdapter.data.isEmpty()) {
            ToastUtils.showToast("请先添加文件")
            return
        }

        // 1. 创建 RxHttp 请求 (POST)
        val request =
            RxHttp.postForm("business/renwu/save-an-uploadfile")
                .add("surveyId", currentQuestion.surveyId)
                .add("quId", currentQuestion.quId)
                .apply {
                    // 2. 遍历并添加文件
                    uploadAdapter.data.forEach {
                        // Every file is added under the same "file" part name, so the form carries
                        // them as repeated parts.
                        addFile("file", it.file)
                    }
                }

        // 3. 执行请求并处理结果
        runCatching {
            request.toClass<String>().await()
        }.onSuccess { response ->
            moveToNextQuestion()
        }.onFailure { e ->
            val code = ToastUtils.errorCode(e)
            openTaskResult(code)
        }
    }

    private fun readIntentExtras() {
        // Missing extras become empty strings, and a missing completeNum starts at the first
        // question.
        headerInfo.surveyId = intent.getStringExtra("surveyId") ?: ""
        headerInfo.currentIndex = intent.getIntExtra("completeNum", 0)
        headerInfo.jf = intent.getStringExtra("jf") ?: ""
        headerInfo.shareJf = intent.getStringExtra("shareJf") ?: ""
        headerInfo.sh = intent.getStringExtra("sh") ?: ""
        val screenWidth = resources.displayMetrics.widthPixels
        val paddingPx = DensityUtils.dpToPx(this, 72f)
        // Width available for a score icon row: screen width minus 72 dp. Example: 1080 px at
        // density 3 gives 1080 - 216 = 864 px. bindScaleScore spreads the icons over this width.
        headerInfo.optionRowWidth = screenWidth - paddingPx
    }

    var statusFlag = false

    /**
     * Index into the top cascade level, read by the level click handlers to find the child lists
     * shown by the deeper pickers.
     */
    var firstLevelIndex = 0

    var secondLevelIndex = 0

    var thirdLevelIndex = 0

    val progressList: MutableList<ProgressEntity> = ArrayList()

    val multiFillBlankList: MutableList<SaveMultiFillBlankEntity> = ArrayList()

    suspend fun saveAnUploadImage() {
        // Any flagged entry stops the save with a toast. An empty list stops it as well.
        val isValid = uploadAdapter.data.any { it.isType }
        if (isValid) {
            ToastUtils.show("\u8bf7\u4e0a\u4f20\u7b26\u5408\u8981\u6c42\u7684\u56fe\u7247")
            return
        }
        if (uploadAdapter.data.isEmpty()) {
            ToastUtils.show("\u8bf7\u5148\u6dfb\u52a0\u56fe\u7247")
            return
        }
        val param = RxHttp.postForm("business/renwu/save-an-uploadimage")
            .add("surveyId", currentQuestion.surveyId)
            .add("quId", currentQuestion.quId)
        // As with file uploads, every image is added under the same "file" part name.
        for (fileEntity in uploadAdapter.data) {
            param.addFile("file", fileEntity.file)
        }

        // Exactly one of the two handlers runs: a failure goes to openTaskResult and success
        // advances.
        runCatching { param.toAwaitFlexBean<String>().await() }
            .onFailure { openTaskResult(ToastUtils.errorCode(it)) }
            .onSuccess { moveToNextQuestion() }
    }

    fun initUploadClick() {
        // setOnClickListener replaces the card listener set in initClickListeners, which does the
        // same thing.
        binding.card.setOnClickListener { requestStoragePermission() }
    }

    suspend fun saveAnUploadRecord() {
        // Only a finished recording can be sent; the size limit below uses the same byte count as
        // the file picker.
        val file = recordFile
        if (file == null) {
            ToastUtils.show("\u8bf7\u5148\u5b8c\u6210\u5f55\u97f3")
            return
        }
        // 30 MB upload limit
        if (file.length() >= 30 * 1024 * 1024) {
            ToastUtils.show("\u5f55\u97f3\u6587\u4ef6\u4e0d\u80fd\u8d85\u8fc730M")
            return
        }
        val param = RxHttp.postForm("business/renwu/save-an-uploadrecord")
            .add("surveyId", currentQuestion.surveyId)
            .add("quId", currentQuestion.quId)
            .addFile("file", file)
        runCatching { param.toAwaitFlexBean<String>().await() }
            .onFailure { openTaskResult(ToastUtils.errorCode(it)) }
            .onSuccess { moveToNextQuestion() }
    }
    
    suspend fun saveAnswersUrl(): String? {
        // Opens the answer session for the survey, using the id of the first loaded question, and
        // reports the device model.
        val param = RxHttp.postJson("/business/other/answers")
            .add("surveyId", taskItemEntities.first().question.surveyId)
            .add("mobileType", "Android")
            .add("mobileModel", DensityUtils.getMobileModel())
            .add("type", "HALL_SURVEY")
        // tryAwait returns null on failure after the error code has gone to openTaskResult.
        // submitCurrentQuestion then stops without saving.
        return param.toAwaitFlexBean<String>().tryAwait {
           openTaskResult(ToastUtils.errorCode(it))
        }
    }


    fun initClickListeners() {
        binding.run {
            // The submit button, the back icon, the upload card and the dropdown row are bound
            // here; the cascade sections are bound in bindClickListeners.
            button.run { setOnClickListener(::onSubmitClick) }
            leftIcon.run {setOnClickListener { finishWithResult() }  }
            card.run {setOnClickListener { requestStoragePermission() }  }
            sectionSix.run {setOnClickListener { showSelectedOptionPicker() }  }
        }
    }

    suspend fun saveCheckboxUrl() {
        if (selectedPositions.isEmpty()) {
            ToastUtils.show("\u8bf7\u9009\u62e9\u540e\u518d\u8fdb\u5165\u4e0b\u4e00\u9898")
            return
        }
        val arrayList = arrayListOf<SaveRadioEntity>()
        // Answers are built in tap order, not display order, because selectedPositions grows as
        // rows are tapped.
        for (selectedIndex in selectedPositions) {
            var note = ""
            // Only text rows, view type 0, can carry a note. A selected option with isNote == 1
            // must have a non-empty note or the whole save stops.
            if (optionAdapter.data[selectedIndex].itemType == 0) {
                if (optionAdapter.data[selectedIndex].item.isNote == 1) {
                    if (answerList[selectedIndex].isEmpty()) {
                        ToastUtils.show("\u8bf7\u586b\u5199\u8865\u5145\u7b54\u6848")
                        return
                    }
                    note = answerList[selectedIndex]
                }
            }

            arrayList.add(
                SaveRadioEntity(
                    quItemId = optionAdapter.data[selectedIndex].item.optionId,
                    otherText = note
                )
            )
        }
        val param = RxHttp.postJson("business/renwu/save-an-checkbox")
            .add("surveyId", currentQuestion.surveyId)
            .add("quId", currentQuestion.quId)
            .add("data", arrayList)
        runCatching { param.toAwaitFlexBean<String>().await() }
            .onFailure { openTaskResult(ToastUtils.errorCode(it)) }
            .onSuccess { moveToNextQuestion() }
    }

    suspend fun saveRadioUrl() {
        // -1 means no option picked since resetPage.
        if (headerInfo.selectedIndex == -1) {
            ToastUtils.show("\u8bf7\u9009\u62e9\u540e\u518d\u8fdb\u5165\u4e0b\u4e00\u9898")
            return
        }

        var note = ""
        // As with multiple choice, a note is required only for a text row whose option has isNote
        // == 1.
        if (optionAdapter.data[headerInfo.selectedIndex].itemType == 0) {
            if (optionAdapter.data[headerInfo.selectedIndex].item.isNote == 1) {
                if (answerList[headerInfo.selectedIndex].isEmpty()) {
                    ToastUtils.show("\u8bf7\u586b\u5199\u8865\u5145\u7b54\u6848")
                    return
                }
                note = answerList[headerInfo.selectedIndex]
            }
        }
        val param = RxHttp.postJson("business/renwu/save-an-radio")
            .add("surveyId", currentQuestion.surveyId)
            .add("quId", optionAdapter.data[headerInfo.selectedIndex].item.quId)
            .add(
                "data", SaveRadioEntity(
                    quItemId = optionAdapter.data[headerInfo.selectedIndex].item.optionId,
                    otherText = note
                )
            )
        runCatching { param.toAwaitFlexBean<String>().await() }
            .onFailure { openTaskResult(ToastUtils.errorCode(it)) }
            .onSuccess { moveToNextQuestion() }
    }

    /**
     * Holds the state of the task being answered. The adapter reads selectedIndex, currentType and
     * optionRowWidth through headerInfo.
     */
    data class TaskSessionState(
        var surveyId: String = "",
        var currentIndex: Int = 0,
        var currentType: Int = 0,
        var selectedIndex: Int = -1,
        var jf: String = "",
        var shareJf: String = "",
        var sh: String = "",
        var optionRowWidth: Int = 0
    )

    /**
     * Declared inner so binding can read the activity's parallel lists and headerInfo directly, by
     * the row's layoutPosition.
     */
    inner class TaskAdapter :
        BaseMultiItemQuickAdapter<TaskMultiItem, BaseViewHolder>(null) {
        /**
         * Eleven score icons: index equals score, 0 to 10. The min and max score helpers clamp to
         * this range, so iconViewIds[e] stays in bounds.
         */
        private val iconViewIds = listOf(
            R.id.ivRoundScoreOne, R.id.ivRoundScoreTwo, R.id.ivRoundScoreThree,
            R.id.ivRoundScoreFour, R.id.ivRoundScoreFive, R.id.ivRoundScoreSix,
            R.id.ivRoundScoreSeven, R.id.ivRoundScoreEieght, R.id.ivRoundScoreNine,
            R.id.ivRoundScoreTen, R.id.ivRoundScoreEleven
        )

        /**
         * The view type keys select the row layout. convert then binds by the current question
         * type, through headerInfo.currentType.
         */
        init {
            // Keys 0 to 3 are the media codes from getMediaTypeCode; 4 is used for multiple
            // fill-in rows and 5 for score rows.
            addItemType(0, R.layout.item_single)
            addItemType(1, R.layout.item_single_scorll_view)
            addItemType(2, R.layout.item_multiple)
            addItemType(3, R.layout.item_audio_pause)
            addItemType(4, R.layout.item_text)
            addItemType(5, R.layout.item_fill_in_blank)
        }

        /**
         * A recycled EditText still holds the watcher of the row it showed before. That watcher,
         * kept in the tag, is removed before setText, so the text of row i is not written into
         * another row's note; the new watcher is then stored in the tag.
         */
        private fun bindNoteText(text: EditText, i: Int) {
            text.visibility = View.GONE
            (text.tag as? TextWatcher)?.let { text.removeTextChangedListener(it) }
            text.setText(answerList[i])
            val b1 = ListItemTextWatcher(this@TaskActivityDemo, i)
            text.addTextChangedListener(b1)
            text.tag = b1
        }

        private fun bindItemWithSelection(holder: BaseViewHolder, item: TaskMultiItem) {
            when (holder.itemViewType) {
                0 -> {
                    holder.setText(R.id.tvSingleName, item.item.optionName)
                    bindNoteText(holder.getView(R.id.etSingle), holder.layoutPosition)
                    // Single choice marks the row whose position equals headerInfo.selectedIndex.
                    // The note box opens only on that row, and only if its option takes a note.
                    val selected = headerInfo.selectedIndex == holder.layoutPosition
                    holder.setBackgroundResource(
                        R.id.flHead,
                        if (selected) R.color.c_449EEF else R.color.c_FFFFFF
                    )
                    holder.getView<EditText>(R.id.etSingle).visibility =
                        if (selected && item.item.isNote == 1) View.VISIBLE else View.GONE
                }

                1, 2 -> {
                    Glide.with(context).load(item.item.optionName)
                        .into(holder.getView<ImageView>(R.id.ivSingleImg))
                    holder.setBackgroundResource(
                        R.id.flHead,
                        if (headerInfo.selectedIndex == holder.layoutPosition) R.color.c_449EEF else R.color.c_FFFFFF
                    )
                }

                3 -> {
                    // Audio rows read play state and percent from progressEntities by row
                    // position. playAudio updates these and redraws the row.
                    val entity = progressEntities[holder.layoutPosition]
                    holder.setText(R.id.tvAudioName, formatOptionTime(item.item))
                    holder.setBackgroundResource(
                        R.id.flHead,
                        if (headerInfo.selectedIndex == holder.layoutPosition) R.color.c_449EEF else R.color.c_FFFFFF
                    )
                    holder.setBackgroundResource(
                        R.id.ivAuoDo,
                        if (entity.isPlay) R.drawable.ic_audio_pause else R.drawable.ic_audio_play
                    )
                    holder.getView<ProgressBar>(R.id.sbProgress).progress = entity.num
                }
            }
        }

        private fun convertSelectableOption(holder: BaseViewHolder, item: TaskMultiItem) {
            // Multiple choice: a row is marked when its position is in selectedPositions. Single
            // choice uses headerInfo.selectedIndex instead.
            val isSelected = selectedPositions.contains(holder.layoutPosition)
            when (holder.itemViewType) {
                0 -> {
                    holder.setText(R.id.tvSingleName, item.item.optionName)
                    bindNoteText(holder.getView(R.id.etSingle), holder.layoutPosition)
                    holder.setBackgroundResource(
                        R.id.flHead,
                        if (isSelected) 2131624400 else 2131624399
                    )
                    holder.getView<EditText>(R.id.etSingle).visibility =
                        if (isSelected && item.item.isNote == 1) View.VISIBLE else View.GONE
                }

                1, 2 -> {
                    Glide.with(context).load(item.item.optionName)
                        .into(holder.getView<ImageView>(R.id.ivSingleImg))
                    holder.setBackgroundResource(
                        R.id.flHead,
                        if (isSelected) 2131624400 else 2131624399
                    )
                }

                3 -> {
                    val entity = progressEntities[holder.layoutPosition]
                    holder.setText(R.id.tvAudioName, formatOptionTime(item.item))
                    holder.setBackgroundResource(
                        R.id.flHead,
                        if (isSelected) 2131624400 else 2131624399
                    )
                    holder.setBackgroundResource(
                        R.id.ivAuoDo,
                        if (entity.isPlay) R.drawable.ic_audio_pause else R.drawable.ic_audio_play
                    )
                    holder.getView<ProgressBar>(R.id.sbProgress).progress = entity.num
                }
            }
        }

        private fun bindFillBlank(holder: BaseViewHolder, item: TaskMultiItem) {
            holder.setText(R.id.tv_multi_blank_title, item.item.optionName)
            val text = holder.getView<EditText>(R.id.et_multi_blank_content)
            // Same rule as the single fill-in input: style 1 is one line with no minimum height,
            // and other styles are multi-line with 80 dp.
            if (item.item.fillblankStyle == 1) {
                text.setSingleLine(true)
                text.minHeight = DensityUtils.dpToPx(AppHolder.getContext(), 0f)
            } else {
                text.setSingleLine(false)
                text.minHeight = DensityUtils.dpToPx(AppHolder.getContext(), 80f)
            }
            (text.tag as? TextWatcher)?.let { text.removeTextChangedListener(it) }
            text.setText(fillBlankEntities[holder.layoutPosition].answer)
            val a2 = AnswerTextWatcher(this@TaskActivityDemo, holder)
            text.addTextChangedListener(a2)
            text.tag = a2
        }

        private fun bindScaleScore(holder: BaseViewHolder, item: TaskMultiItem) {
            val llScore = holder.getView<LinearLayout>(R.id.ll_score)
            val taskItem = currentQuestion
            // The row of scale labels is hidden only when all three labels are empty.
            if (taskItem.descLeftScore.isEmpty() && taskItem.descMiddleScore.isEmpty() && taskItem.descRightScore.isEmpty()) {
                llScore.visibility = View.GONE
            } else {
                llScore.visibility = View.VISIBLE
                holder.setText(R.id.tvLeftDesc, taskItem.descLeftScore)
                    .setText(R.id.tvMiddleDesc, taskItem.descMiddleScore)
                    .setText(R.id.tvRightDesc, taskItem.descRightScore)
            }

            val tvText = holder.getView<TextView>(R.id.tv_multi_blank_title)
            val sImg = holder.getView<ConstraintLayout>(R.id.cl_img)
            val video = holder.getView<ImageView>(R.id.ivVideoDo)
            val audio = holder.getView<LinearLayout>(R.id.llAudio)
            val progressBar = holder.getView<IndicatorSeekBar>(2131231862)
            val iconsScorll = holder.getView<LinearLayout>(R.id.llScoreIcons)

            // Every media view and both score controls are hidden first, and then the code shows
            // only the ones this row needs.
            tvText.visibility = View.GONE
            sImg.visibility = View.GONE
            video.visibility = View.GONE
            audio.visibility = View.GONE
            progressBar.visibility = View.GONE
            iconsScorll.visibility = View.GONE

            // Slider style: the bar shows the stored score and reports changes through
            // ProgressSeekListener. Any other style draws the row of icons.
            if (taskItem.styleScore == "2") {
                progressBar.visibility = View.VISIBLE
                progressBar.setProgress(selectedPositions[holder.layoutPosition].toFloat())
                progressBar.setOnSeekChangeListener(
                    ProgressSeekListener(
                        this@TaskActivityDemo,
                        holder
                    )
                )
            } else {
                iconsScorll.visibility = View.VISIBLE
                for (iconId in iconViewIds) {
                    holder.getView<ImageView>(iconId).visibility = View.GONE
                }
                // Example with minimum 1 and maximum 5: c is 5, icons 1 to 5 are shown, and each
                // icon after the first gets a left margin of (864 - 5 × 72) / 4 = 126 px, at 864
                // px width and 72 px per 24 dp icon.
                var j = getMinScoreValue()
                val k = getMaxScoreValue(j)
                val c = k - j + 1
                // Shows the icons of the score range and spreads them evenly over the row width
                for (e in j..k) {
                    holder.getView<ImageView>(iconViewIds[e]).apply {
                        visibility = View.VISIBLE
                        setImageResource(R.drawable.ic_icon_huise)
                        // The first icon keeps its margin. c > 1 keeps the divisor c - 1 above
                        // zero.
                        if (c > 1 && e != j) {
                            val p = layoutParams as LinearLayout.LayoutParams
                            val total = headerInfo.optionRowWidth
                            val normal = (total - (DensityUtils.dpToPx(context, 24f) * c)) / (c - 1)
                            p.leftMargin = normal
                            layoutParams = p
                        }
                    }
                }
                // Icons from the minimum up to the stored score switch to the ic_icon_huang
                // drawable. Example: minimum 1 and score 3 fill icons 1, 2 and 3. An unrated row,
                // -1, is below the minimum and stays unfilled.
                val idx = selectedPositions[holder.layoutPosition]
                if (idx >= j) {
                    for (k0 in j..idx) {
                        holder.getView<ImageView>(iconViewIds[k0])
                            .setImageResource(R.drawable.ic_icon_huang)
                    }
                }
            }

            // The option's media type picks the single content view: text, image, audio row, or
            // image with a video mark.
            when (item.item.optionType) {
                "IMG" -> {
                    sImg.visibility = View.VISIBLE
                    Glide.with(context).load(item.item.optionName)
                        .into(holder.getView<ImageView>(R.id.ivSingleImg))
                }

                "TEXT" -> {
                    tvText.visibility = View.VISIBLE
                    tvText.setText(item.item.optionName)
                }

                "AUDIO" -> {
                    audio.visibility = View.VISIBLE
                    holder.setText(R.id.tvAudioName, formatOptionTime(item.item))
                    val entity = progressEntities[holder.layoutPosition]
                    holder.setBackgroundResource(
                        R.id.ivAuoDo,
                        if (entity.isPlay) R.drawable.ic_audio_pause else R.drawable.ic_audio_play
                    )
                    holder.getView<ProgressBar>(R.id.sbProgress).progress =
                        entity.num
                }

                "VIDEO" -> {
                    sImg.visibility = View.VISIBLE
                    video.visibility = View.VISIBLE
                    Glide.with(context).load(item.item.optionName)
                        .into(holder.getView<ImageView>(R.id.ivSingleImg))
                }
            }
        }

        // Binds each row according to the type of the current question
        override fun convert(holder: BaseViewHolder, item: TaskMultiItem) {
            // Rows are bound only for question types 1, 2, 5 and 6, the ones that put this adapter
            // on the list; for any other type, convert binds nothing.
            when (headerInfo.currentType) {
                1 -> bindItemWithSelection(holder, item)

                2 -> convertSelectableOption(holder, item)

                5 -> bindFillBlank(holder, item)

                6 -> bindScaleScore(holder, item)
            }
        }
    }
}
