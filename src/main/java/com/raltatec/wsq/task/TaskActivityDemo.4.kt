@file:OptIn(ExperimentalStdlibApi::class)

package com.raltatec.wsq.task

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.amap.api.maps.model.Marker
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcTaskBinding
import com.raltatec.wsq.entity.FileEntity
import com.raltatec.wsq.entity.ProgressEntity
import com.raltatec.wsq.entity.SaveMultiFillBlankEntity
import com.raltatec.wsq.entity.TaskItemEntity
import com.raltatec.wsq.entity.TaskMultiItem
import com.raltatec.wsq.entity.saveAnCascadeEntity
import com.raltatec.wsq.entity.saveAnLocationEntity
import com.raltatec.wsq.utils.AnswerChecker
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.ToastUtils
import com.zlw.main.recorderlib.recorder.RecordHelper
import nb.a_2
import org.json.JSONException
import org.json.JSONObject
import player.AudioPlayer
import rxhttp.toAwait
import rxhttp.wrapper.param.c_2
import rxhttp.wrapper.param.n_2
import java.io.File
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class TaskActivityDemo : BaseVmVbActivity<AcTaskBinding>(){

    // 状态管理
    private val taskState = TaskState()
    private val taskList = mutableListOf<TaskItemEntity>()

    // 列表
    private val taskMultiList = mutableListOf<TaskMultiItem>()
    private val mUpFileList = mutableListOf<FileEntity>()
    private val mViewPagerTabsList = mutableListOf<String>()
    val readEntitys = mutableListOf<ProgressEntity>()
    val saveFillBlEntitys = mutableListOf<SaveMultiFillBlankEntity>()

    // 适配器
    private lateinit var optionAdapter: TaskAdapter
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



    /**
     * Only cascade levels currently visible must have a value; hidden levels are skipped, so the
     * number of required levels follows the layout.
     */
    private suspend fun saveAnCascade() {
        if (binding.layoutCascade1.visibility == View.VISIBLE) {
            val text = binding.tvCascade1.text
            if (text == null || text.isEmpty()) {
                ToastUtils.show("请选择")
                return
            }
        }

        if (binding.layoutCascade2.visibility == View.VISIBLE) {
            val text = binding.tvCascade2.text
            if (text == null || text.isEmpty()) {
                ToastUtils.show("请选择")
                return
            }
        }

        if (binding.layoutCascade3.visibility == View.VISIBLE) {
            val text = binding.tvCascade3.text
            if (text == null || text.isEmpty()) {
                ToastUtils.show("请选择")
                return
            }
        }

        if (binding.layoutCascade4.visibility == View.VISIBLE) {
            val text = binding.tvCascade4.text
            if (text == null || text.isEmpty()) {
                ToastUtils.show("请选择")
                return
            }
        }

        // data is sent as it stands; until it is filled it holds the eight empty strings set at
        // declaration.
        val saveAwait = n_2.j.d("business/renwu/save-an-cascade")
            .add("surveyId", getCurrentQuestion().surveyId)
            .add("quId", getCurrentQuestion().quId)
            .add("data", data)
            .toAwait(c_2.a.a(typeOf<String>().javaType))
        // A failed request does not throw out of this function; its error code goes to
        // openTaskResult instead, and only success advances to the next question.
        runCatching {
            saveAwait.await()
        }.onSuccess {
            moveToNextQuestion()
        }.onFailure { ex ->
            openTaskResult(ToastUtils.getErrorCode(ex))
        }
    }

    private suspend fun saveAnFillBlank() {
        val fillBlankAnswer = binding.etFillBlank.text.toString()

        // Only a zero-length answer is rejected here; text made of spaces passes this check and is
        // left to AnswerChecker.
        if (fillBlankAnswer.isEmpty()) {
            ToastUtils.show("请填写答案")
            return
        }

        val currentQuestion = getCurrentQuestion()
        // The format rule comes from the question's checkType, so the same text may pass for one
        // question and fail for another.
        if (!AnswerChecker.isValid(currentQuestion.checkType, fillBlankAnswer)) {
            ToastUtils.show("输入格式有误")
            return
        }

        val saveAwait = n_2.j.d("business/renwu/save-an-fillblank")
            .add("surveyId", getCurrentQuestion().surveyId)
            .add("quId", getCurrentQuestion().quId)
            .add("answer", fillBlankAnswer)
            .toAwait(c_2.a.a(typeOf<String>().javaType))
        runCatching {
            saveAwait.await()
        }.onSuccess {
            moveToNextQuestion()
        }.onFailure { ex ->
            openTaskResult(ToastUtils.getErrorCode(ex))
        }
    }

    private suspend fun saveAnLocation() {
        val location = saveAnLocationEntity
        // A null value means no location has been picked yet, so nothing is sent.
        if (location == null) {
            ToastUtils.show("请选择定位")
            return
        }

        val saveAwait = n_2.j.d("business/renwu/save-an-location")
            .add("surveyId", getCurrentQuestion().surveyId)
            .add("quId", getCurrentQuestion().quId)
            .add("data", location)
            .toAwait(c_2.a.a(typeOf<String>().javaType))
        runCatching {
            saveAwait.await()
        }.onSuccess {
            moveToNextQuestion()
        }.onFailure { ex ->
            openTaskResult(ToastUtils.getErrorCode(ex))
        }
    }

    /**
     * The return inside forEachIndexed leaves the whole function, so the first empty or badly
     * formatted entry stops validation and nothing is sent.
     */
    private suspend fun saveAnMultiFillBlank() {
        saveFillBlEntitys.forEachIndexed { index, data ->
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

        // With an empty saveFillBlEntitys no check runs and the empty list is still sent.
        val saveAwait = n_2.j.d("business/renwu/save-an-multi-fillblank")
            .add("surveyId", getCurrentQuestion().surveyId)
            .add("quId", getCurrentQuestion().quId)
            .add("data", saveFillBlEntitys)
            .toAwait(c_2.a.a(typeOf<String>().javaType))
        runCatching {
            saveAwait.await()
        }.onSuccess {
            moveToNextQuestion()
        }.onFailure { ex ->
            openTaskResult(ToastUtils.getErrorCode(ex))
        }
    }

    private fun bindListeners() {

        binding.btnUploadAudio.setOnClickListener { v: View?->onAudioUploadClick(this, v) }

        binding.btnBottom.setOnClickListener { v: View? ->onBottomButtonClick(this, v) }

        // 录音回调
        a_2.c().f { file: File? ->setUploadFile(this, file) }


    }



    override fun onDestroy() {
        super.onDestroy()
        // 停止播放音乐
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop()
        }
        // 停止录音
        if (a_2.c().d() === RecordHelper.RecordState.RECORDING) {
            a_2.c().h()
        }
        // 释放地图
        if (hasLocation) {
            binding.mapView.onDestroy()
        }
    }


    /**
     * finishWithResult runs first, then the key still goes to the default handling, so the normal
     * back behaviour also happens.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult()
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun onPause() {
        super.onPause()
        // The map view gets lifecycle calls only when hasLocation is true; onResume, onPause,
        // onSaveInstanceState and onDestroy all use the same guard and should stay in step.
        if (hasLocation) {
            binding.mapView.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (hasLocation) {
            binding.mapView.onResume()
        }
        // This tracking runs on every resume, including returns from other screens; a JSON error
        // is only printed so it cannot stop the page from resuming.
        try {
            val jsonObject = JSONObject()
            jsonObject.put("page_id", "P40001")
            jsonObject.put("survey_id", taskState.surveyId6)
            AppUtils.trackEvent(jsonObject, "enter_page")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (hasLocation) {
            binding.mapView.onSaveInstanceState(outState)
        }
    }


}
