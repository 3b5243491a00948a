package com.raltatec.wsq.community.task

import android.os.Bundle
import android.view.KeyEvent
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.amap.api.maps.model.Marker
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.lzx.starrysky.SongInfo
import com.raltatec.wsq.R
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcTaskBinding
import com.raltatec.wsq.entity.FileEntity
import com.raltatec.wsq.entity.ProgressEntity
import com.raltatec.wsq.entity.SaveMultiFillBlankEntity
import com.raltatec.wsq.entity.TaskItem
import com.raltatec.wsq.entity.TaskMultiItem
import com.raltatec.wsq.entity.saveAnCascadeEntity
import com.raltatec.wsq.entity.saveAnLocationEntity
import com.raltatec.wsq.utils.DensityUtils
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.MediaFileUtils
import com.zlw.main.recorderlib.recorder.RecordHelper
import player.AudioPlayer
import recorder.RecordManager
import java.io.File
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class CommunityTaskActivity : BaseVmVbActivity<AcTaskBinding>() {

    /**
     * These companion values are shared by every instance and stay alive after the activity is
     * finished. getCompleteCount returns selectedPosition, which starts at -1.
     */
    companion object {
        var currentIndex = 0
        var itemWidth = 0
        private var selectedPosition = -1
        private var progressList: MutableList<ProgressEntity> = ArrayList()

        fun getCompleteCount(): Int {
            return selectedPosition
        }

        fun getFillBlankList(): List<SaveMultiFillBlankEntity> {
            return fillBlankList
        }

        fun getIntegerIds(): List<Int> {
            return integerList
        }

        fun getProgressList(): List<ProgressEntity> {
            return progressList
        }

        fun getAnswerTexts(): List<String> {
            return answerList
        }

        fun getCurrentStep(): Int {
            return stepValue
        }

        fun getCount(): Int {
            return lastIndex
        }

    }
    private lateinit var adapter: TaskAdapter
    private lateinit var draggableAdapter: CommunityDraggableAdapter
    private lateinit var uploadAdapter: CommunityUploadAdapter

    private var step = 0
    private var photoFile: File? = null

    private var firstIndex = 0
    private var pendingCount = 0
    private var itemCount = 0
    private var fourthLevelIndex = 0

    private var locationPoint: LatLonPoint? = null
    private var locationMarker: Marker? = null
    private var locationEntity: saveAnLocationEntity? = null
    private var multiItems: MutableList<TaskMultiItem> = ArrayList()
    private var optionItems: MutableList<TaskItem> = ArrayList()
    private var fileEntities: MutableList<FileEntity> = ArrayList()
    private var cascadeEntity: saveAnCascadeEntity? =
        saveAnCascadeEntity("", "", "", "", "", "", "", "")
    private var answerText: String = ""
    private var surveyId: String = ""
    private var communityId: String = ""
    private var addressValue: String = ""
    private var detailAddress: String = ""
    private var defaultHint = "请按顺序选择"

    override fun onSetup(p0: Bundle?) {
        AppHolder.instance.addActivity(this)
        // getStringExtra gives null for a missing extra, and toString() turns that into the text
        // "null", never an empty string. Later checks on these fields must allow for that.
        surveyId = intent.getStringExtra("surveyId").toString()
        communityId = intent.getStringExtra("communityId").toString()

        // currentIndex lives in the companion object, so it outlives this instance. It starts from
        // the caller's "completeNum" and is sent back as "completeNum" when the back key closes
        // the screen.
        currentIndex = intent.getIntExtra("completeNum", 0)
        answerText = intent.getStringExtra("jf").toString()

        detailAddress = intent.getStringExtra("shareJf").toString()
        addressValue = intent.getStringExtra("sh").toString()

        // The loading dialog is closed only after awaitCascadeAnswer returns. The coroutine is
        // tied to lifecycleScope, so it is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            val loading = AppUtils.showLoading(this@CommunityTaskActivity)
            awaitCascadeAnswer(getAddressText())
            loading.J()
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        adapter = TaskAdapter()
        draggableAdapter = CommunityDraggableAdapter(2131427661)
        uploadAdapter = CommunityUploadAdapter(2131427667)
        adapter.f(
            R.id.answerItem,
            R.id.imageView3,
            R.id.imageView4,
            R.id.imageView5,
            R.id.imageView6,
            R.id.imageView7,
            R.id.imageView8,
            R.id.imageView9,
            R.id.imageView10,
            R.id.imageView56,
            R.id.imageView78,
            R.id.imageView90,
            R.id.logoMark
        )
        adapter.e0(this@CommunityTaskActivity::onAnswerItemClick)
        adapter.c0(this@CommunityTaskActivity::handleOptionClick)
        binding.sectionSix.setOnClickListener(this::showOptionPicker)

        // itemWidth is the screen width minus 72dp of padding. For example, 1080px at density 3
        // gives 1080 - 216 = 864px. Other code reads it through the companion object.
        itemWidth = resources.displayMetrics.widthPixels - DensityUtils.dp2px(this, 72f)
        binding.button.setOnClickListener(this::onUploadClick)
        binding.card.setOnClickListener(this::requestStoragePermission)
        uploadAdapter.f(R.id.deleteIcon)
        uploadAdapter.c0(this@CommunityTaskActivity::onUploadItemClick)

        binding.leftIcon.setOnClickListener(this::finishWithResult)
        binding.infoText12.setOnClickListener(this::requestAudioPermission)
        binding.infoText11.setOnClickListener(this::resetRecording)
        RecordManager.getInstance().setOnFileReady(this::setRecordFile)

        binding.sectionTwo.setOnClickListener(this::showCascadeOnePicker)
        binding.sectionThree.setOnClickListener(this::showCascadeTwoPicker)
        binding.sectionFour.setOnClickListener(this::showCascadeThreePicker)
        binding.sectionFive.setOnClickListener(this::showCascadePicker)

        val search = GeocodeSearch(this)
        search.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            override fun onRegeocodeSearched(
                result: RegeocodeResult,
                rCode: Int,
            ) {
                // The reverse-geocode result fills both the visible address and locationEntity.
                // The entity is only set after a search has come back.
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

            // Forward geocoding results are not used here.
            override fun onGeocodeSearched(
                p0: GeocodeResult?,
                p1: Int,
            ) {
            }
        })

        // The saved-state bundle is passed on with the search so that the location flow can set up
        // the map.
        binding.bottomIcon.setOnClickListener { view ->
            requestLocationPermission(
                p0,
                search,
                view
            )
        }
        binding.arrowIcon.setOnClickListener { view ->
            moveToCurrentLocation(search, view)
        }
        binding.rightIcon.setOnClickListener(this::closeMap)
        binding.firstInput.setOnEditorActionListener { view, actionId, event ->
            onSearchAction(search, view, actionId, event)
        }
        binding.closeIcon.setOnClickListener(this::onSubmitClick)
    }

    override fun onDestroy() {
        // Playback and recording are stopped before the files directory is cleared, so nothing is
        // still writing into it while it is deleted.
        super.onDestroy()
        //销毁语音播放
        if (AudioPlayer.getInstance().isPlaying) {
            AudioPlayer.getInstance().stop()
        }

        if (RecordManager.getInstance().recordState() == RecordHelper.RecordState.RECORDING) {
            RecordManager.getInstance().stopRecording()
        }

        // Everything under the app-specific external files directory is removed, not just the
        // files made on this screen. If external storage is unavailable the directory is null and
        // this step is skipped.
        val root = getExternalFilesDir(null)
        val fz = root?.absolutePath?.let { File(it) }
        if (fz != null) {
            MediaFileUtils.deleteRecursively(fz)
        }

        //销毁地图
        binding.mapView.onDestroy()
    }

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?,
    ): Boolean {
        // On back, the result code 1000 carries the updated completeNum. super.onKeyDown is still
        // called after finish().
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

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
        try {
            val jsonObject = JSONObject()
            // The page id is fixed and the survey id is attached to the "enter_page" event each
            // time the screen resumes. A JSON error is only logged.
            jsonObject.put("page_id", "P40001")
            jsonObject.put("survey_id", surveyId)
            AppUtils.trackEvent(jsonObject,"enter_page")
        }catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.mapView.onSaveInstanceState(outState)
    }

    fun playSong(index: Int, url: String) {
        //播放语音
        val audioPlayer = AudioPlayer.getInstance()
        // The current song is stopped first, so only the newly added song plays.
        audioPlayer.stop()
        val songInfo = SongInfo()
        songInfo.songId = index.toString()
        songInfo.songUrl = url
        audioPlayer.addSong(songInfo)

        // index must be a valid position in progressList. A playNum of 0 skips playRepeat and
        // leaves the default playback.
        if (progressList[index].playNum != 0L) {
            audioPlayer.playRepeat(progressList[index].playNum)
        }

        // A new listener bound to this index replaces the old one on every call.
        AudioPlayer.getInstance().setListener(PlayListener(index, this@CommunityTaskActivity))
    }
}
