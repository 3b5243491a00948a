package com.raltatec.wsq.task

import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.result.ActivityResultLauncher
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
import com.raltatec.wsq.utils.MediaFileUtils
import com.raltatec.wsq.utils.reportEvent
import com.raltatec.wsq.utils.showLoading
import com.zlw.main.recorderlib.recorder.RecordHelper
import player.AudioPlayer
import recorder.AudioRecordManager
import java.io.File
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class TaskActivity : BaseVmVbActivity<AcTaskBinding>() {
    private lateinit var adapter: TaskAdapter
    private lateinit var draggableAdapter: DraggableAdapter
    private lateinit var uploadAdapter: UploadAdapter
    private var selectedIndex: Int = 0
    private var recordFile: File? = null
    private var oneLevelIndex: Int = 0
    private var twoLevelIndex: Int = 0
    private var threeLevelIndex: Int = 0
    private var cascadeIndex: Int = 0
    private var latLonPoint: LatLonPoint? = null
    private var marker: Marker? = null
    private var locationEntity: saveAnLocationEntity? = null
    private var multiItems: MutableList<TaskMultiItem> = ArrayList()
    private var taskItems: MutableList<TaskItem> = ArrayList()
    private var fileEntities: MutableList<FileEntity> = ArrayList()
    private var cascadeEntity = saveAnCascadeEntity("", "", "", "", "", "", "", "")
    private var cityText: String = ""
    private var shareJf: String = ""
    private var surveyId: String = ""
    private var fourLevelName: String = ""
    private val resultLauncher: ActivityResultLauncher<String>

    override fun onSetup(savedInstanceState: Bundle?) {
        AppHolder.getInstance().addActivity(this)
        // toString() on a missing extra yields the text "null" rather than a Kotlin null. The same
        // applies to jf, shareJf and sh below.
        surveyId = intent.getStringExtra("surveyId").toString()
        // currentIndex is seeded from the caller's completeNum, defaulting to 0. Answering
        // therefore resumes at the number of questions already completed.
        currentIndex = intent.getIntExtra("completeNum", 0)
        cityText = intent.getStringExtra("jf").toString()
        shareJf = intent.getStringExtra("shareJf").toString()
        fourLevelName = intent.getStringExtra("sh").toString()
        // 加载期间显示等待弹窗，完成后关闭
        lifecycleScope.launch {
            // The loading dialog is closed only after getDistrictText completes, so the region
            // data is in place before pickers use it.
            val loading = this@TaskActivity.showLoading()
            awaitNamed(getDistrictText())
            loading.J()
        }
        // 初始化列表
        binding.recyclerView.layoutManager = LinearLayoutManager(this@TaskActivity)
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        adapter = TaskAdapter()
        draggableAdapter = DraggableAdapter(R.layout.draggable_list_item)
        uploadAdapter = UploadAdapter(R.layout.upload_item)
        adapter.f(
            R.id.edit1,
            R.id.sectionOne,
            R.id.sectionTwo,
            R.id.sectionThree,
            R.id.sectionFour,
            R.id.sectionFive,
            R.id.sectionSix,
            R.id.sectionSeven,
            R.id.sectionEight,
            R.id.sectionNine,
            R.id.sectionTen,
            R.id.card,
            R.id.itemswipe
        )

        adapter.e0 { adapter, view, position ->
            onItemClick(adapter, view, position)
        }

        adapter.c0 { adapter, view, position ->
            handleItemChildClick(adapter, view, position)
        }

        binding.sectionSix.setOnClickListener {
            showSelectPicker(it)
        }

        // This is the usable row width: the screen width minus 72dp of horizontal padding. For
        // example, 1080px at density 3 gives 1080 − 216 = 864px.
        itemWidth = resources.displayMetrics.widthPixels -
                DensityUtils.dp2px(this, 72f)

        binding.button.setOnClickListener {
            onSubmitClicked(it)
        }

        binding.card.setOnClickListener {
            requestStoragePermission(it)
        }
        uploadAdapter.f(R.id.remove_icon)

        uploadAdapter.c0 { adapter, view, position ->
            onUploadItemRemoved(adapter, view, position)
        }

        binding.leftIcon.setOnClickListener {
            finishWithResult(it)
        }


        /**
         * 录音功能
         */
        binding.infoText12.setOnClickListener {
            requestRecordPermissions(it)
        }

        binding.infoText11.setOnClickListener {
            resetRecording(it)
        }
        AudioRecordManager.getInstance().setResultListener {
            setRecordFile(it)
        }


        /**
         * 筛选器
         */
        binding.sectionTwo.setOnClickListener {
            showOneLevelPicker(it)
        }

        binding.sectionThree.setOnClickListener {
            showTwoLevelPicker(it)
        }

        binding.sectionFour.setOnClickListener {
            showThreeLevelPicker(it)
        }

        binding.sectionFive.setOnClickListener {
            showCascadePicker(it)
        }

        /**
         * 地图搜索
         */
        val geocoderSearch = GeocodeSearch(this)
        geocoderSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            override fun onRegeocodeSearched(result: RegeocodeResult, rCode: Int) {
                binding.infoText9.text = result.regeocodeAddress.formatAddress
                // Reverse-geocode output fills both the visible address and the location answer,
                // tagged with the fixed type "10".
                setLocationEntity(
                    saveAnLocationEntity(
                        result.regeocodeAddress.province,
                        result.regeocodeAddress.city,
                        result.regeocodeAddress.district,
                        result.regeocodeAddress.formatAddress,
                        "10"
                    )
                )
            }

            // Only reverse geocoding, from coordinates to an address, is used by this screen.
            override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {
            }
        })
        binding.bottomIcon.setOnClickListener {
            // savedInstanceState is passed along so that the map view can be created with it once
            // location permission is granted.
            requestLocationPermission(savedInstanceState, geocoderSearch, it)
        }
        binding.arrowIcon.setOnClickListener {
            onLocateClicked(geocoderSearch, it)
        }
        binding.rightIcon.setOnClickListener {
            closeMap(it)
        }

        // 搜索框动作监听
        binding.firstInput.setOnEditorActionListener { view, actionId, event ->
            onSearchAction(geocoderSearch, view, actionId, event)
        }

        binding.closeIcon.setOnClickListener {
            onSurveyLaunchClicked(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Playback and recording are stopped here because the player and recorder are process-wide
        // singletons that would outlive this activity otherwise.
        if (AudioPlayer.getControl().isPlaying()) {
            AudioPlayer.getControl().stop()
        }
        if (AudioRecordManager.getInstance().getState() == RecordHelper.RecordState.RECORDING) {
            AudioRecordManager.getInstance().stop()
        }
        // Deletes everything under the app's external files directory, not just this screen's
        // recordings. If getExternalFilesDir returns null, the path becomes the string "null" and
        // a relative File is passed instead.
        MediaFileUtils.deleteRecursively(File(getExternalFilesDir(null)?.absolutePath))
        binding.mapView.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                intent.let {
                    it.putExtra(
                        "completeNum",
                        currentIndex
                    )
                    // The back key returns result code 1000 and carries the current completeNum
                    // back, so the caller can resume from the reached question. This reuses the
                    // launching intent as the result data.
                    setResult(1000, it)
                }
                finish()
            }
        }
        // finish() has already run, so the super call still sees KEYCODE_BACK. Any other key falls
        // through to the default handling unchanged.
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
            // An enter_page event for page P40001 is reported on every resume, including returns
            // from pickers or permission dialogs.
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
        // MapView keeps its own state and must be forwarded each lifecycle callback: create,
        // resume, pause, save and destroy.
        binding.mapView.onSaveInstanceState(outState)
    }

    fun playSong(index: Int, url: String) {
        AudioPlayer.getControl().run {
            // Any current track is stopped first, so only one item plays at a time.
            stop()
            play(SongInfo().apply {
                songId = index.toString()
                songUrl = url
            })
            // A saved non-zero position for this index makes playback resume there instead of from
            // the start. The index must lie within progressList.
            if (progressList[index].playNum != 0L) seekTo(
                progressList[index].playNum
            )
        }
        // A new progress listener is added on every call. Earlier listeners are not removed here.
        AudioPlayer.getControl().addListener(PlayProgressListener(index, this))
    }

    companion object {

        /**
         * These are companion fields shared by every instance and read statically by adapters.
         * Opening a second TaskActivity overwrites the first one's index and width.
         */
        private var currentIndex: Int = 0
        private var itemWidth: Int = 0
        private var progressList: List<ProgressEntity> = ArrayList()
        fun getSelectedPosition(): Int {
            return currentIndex
        }

        fun getFillBlankEntities(): List<SaveMultiFillBlankEntity> = fillBlankEntities

        fun getScores2(): List<Int> = scores

        fun getProgressList(): List<ProgressEntity> = progressList

        fun getAnswerTexts(): List<String> = answerTexts

        fun getCompleteTotal(): Int = step

        fun getAvailableWidth(): Int = itemWidth
    }


}
