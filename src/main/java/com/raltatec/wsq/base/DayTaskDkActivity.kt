/*
 * Runs a daily question-and-check-in screen. loadInitialData resolves a survey id if none was
 * passed in, fetches the day's questions and the user's earlier answers, and renders the first
 * question as fill-blank text, a single-choice list or a multi-choice list. If an earlier answer
 * exists, the input is locked and getDayDk loads the check-in grid. Otherwise a click on q starts
 * the flow for the question type, which posts through saveAnswersUrl, hands off to a saver, shows
 * a toast and refreshes the grid. currentTask, quId and checkInDays are set during loading and
 * read later by submit, share and the toasts, so those clicks do nothing until loading has set
 * currentTask.
 */
package com.raltatec.wsq.base

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.style.AbsoluteSizeSpan
import android.widget.TextView
import androidx.core.view.drawToBitmap
import androidx.lifecycle.lifecycleScope
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.drake.logcat.LogCat
import com.drake.spannable.addSpan
import com.drake.spannable.span.ColorSpan
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.raltatec.wsq.R
import com.raltatec.wsq.databinding.AcDayTaskDkBinding
import com.raltatec.wsq.databinding.DialogDayDkFxBinding
import com.raltatec.wsq.entity.AnswerResultsStatisticsEntity
import com.raltatec.wsq.entity.Get30DayCheckInRecordEntity
import com.raltatec.wsq.entity.GetDailyAnswerResultsEntity
import com.raltatec.wsq.entity.MoreIntegralModel
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.entity.TaskItem
import com.raltatec.wsq.entity.TaskItemEntity
import com.raltatec.wsq.task.TaskResultActivity
import com.raltatec.wsq.utils.CustomFullScreenPopup9
import com.raltatec.wsq.utils.DensityUtils
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.ToastUtils
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.reportEvent
import com.raltatec.wsq.utils.saveBitmapToGallery
import com.raltatec.wsq.utils.showLoading
import com.raltatec.wsq.utils.MediaFileUtils
import com.raltatec.wsq.utils.setVisible
import app.launch.activityExtra
import app.launch.launch
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse

@SuppressLint("SetTextI18n")
class DayTaskDkActivity : BaseVmVbActivity<AcDayTaskDkBinding>() {
    /**
     * Day number of the last record with status 1 from the check-in list. It stays 0 until
     * getDayDk succeeds, and it decides which toast the answer flows show.
     */
    var checkInDays = 0
    /**
     * Set true once loadInitialData finds an existing answer for the day's question; nothing in
     * this class sets it back to false.
     */
    var answered = false
    /**
     * Id of the loaded question; getDayDk returns at once while it is still empty.
     */
    private var quId = ""
    /**
     * First entry of the question list; it is null until loading succeeds, so submit and share
     * clicks return early before that.
     */
    private var currentTask: TaskItemEntity? = null
    /**
     * Set while rendering the question: 1 for RADIO, 2 for CHECKBOX, 4 for FILLBLANK.
     */
    private var questionType = 0

    /**
     * The five arrays are read together by index in onSetup to build one MoreIntegralModel per
     * index, so all of them must be at least as long as names.
     */
    private val names = arrayOf("", "", "", "", "")
    private val scores = arrayOf("", "", "+50", "+200", "")
    private val descriptions = arrayOf(
        "集卡可抽奖+得积分",
        "",
        "推荐一名好友注册并实名",
        "完善基本信息",
        "参与活动获得积分"
    )
    private val btnTexts = arrayOf("", "", "", "", "")

    /**
     * May arrive as null, in which case loadInitialData fetches the day's survey and stores its id
     * here before any other request uses it.
     */
    var surveyId: String? by activityExtra()
    /**
     * When it equals "2", onSetup hides h.
     */
    private var main: String? by activityExtra()

    /**
     * Builds a bottom sheet showing the question on view b, and b is what gets saved or shared; a
     * new sheet and binding are created on every call.
     */
    private fun showShareDialog(item: TaskItemEntity) {
        // 1. 初始化 Dialog
        val dialog = BottomSheetDialog(this, R.style.Theme_TranslucentBottomSheetDialog)
        val binding = DialogDayDkFxBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)
        // 2. 填充标题
        binding.n.text = item.question.quTitle
        // 3. 根据题型填充内容
        when (item.question.quType) {
            "FILLBLANK" -> binding.m.text = ""
            "RADIO" -> {
                // count starts at 1 after the increment, so count < 4 keeps only the first three
                // options; five options give three lines, each followed by a blank line.
                var count = 0
                var text = ""
                item.radios.forEach {
                    count++
                    if (count < 4) {
                        text += "${it.optionName}\n\n"
                    }
                }
                binding.m.text = "$text"
            }
            "CHECKBOX" -> {
                // Same three-option limit as the RADIO branch.
                var count = 0
                var text = ""
                item.checkboxs.forEach {
                    count++
                    if (count < 4) {
                        text += "${it.optionName}\n\n"
                    }
                }
                binding.m.text = "$text"
            }
        }
        // 4. 点击处理
        binding.l.setOnClickListener { dialog.dismiss() }
        binding.h.setOnClickListener {
            try {
                val json = JSONObject()
                json.put("page_id", "")
                json.put("btn_id", "")
                json.put("share_channel", "")
                reportEvent(json, "click_poster_share_type")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // From API 29 the image is saved without asking for WRITE_EXTERNAL_STORAGE. Below that
            // level the save happens only inside the PermissionX callback, and only when every
            // requested permission is granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                binding.b.drawToBitmap().saveBitmapToGallery(this)
                ToastUtils.show("")
                return@setOnClickListener
            }
            PermissionX.init(this).permissions("android.permission.WRITE_EXTERNAL_STORAGE")
                .onExplainRequestReason { scope: ExplainScope, deniedList: List<String> ->
                    scope.showRequestReasonDialog(deniedList, "需要您同意本地存储权限才能正常使用", "", "")
                }
                .onForwardToSettings { scope: ForwardScope, deniedList: List<String> ->
                    scope.showForwardToSettingsDialog(deniedList, "您需要去设置中手动开启本地存储权限", "", "")
                }
                .request { allGranted: Boolean, _: List<String>, _: List<String> ->
                    if (allGranted) {
                        val bitmap = binding.b.drawToBitmap()
                        bitmap.saveBitmapToGallery(this)
                        ToastUtils.show("")
                    }
                }
        }
        // Sends b as an image to a WeChat chat; the handler on g does the same for the timeline
        // and differs only in the scene.
        binding.i.setOnClickListener {
            try {
                val json = JSONObject()
                json.put("page_id", "")
                json.put("btn_id", "")
                json.put("share_channel", "")
                reportEvent(json, "click_poster_share_type")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // If WeChat is not installed, only a toast is shown and nothing is captured.
            val isWechatInstalled = AppHolder.api.isWXAppInstalled
            if (isWechatInstalled) {
                val bitmap = binding.b.drawToBitmap()
                val n: Bitmap = bitmap
                val imgObj = WXImageObject(n)
                val msg = WXMediaMessage()
                msg.mediaObject = imgObj
                // The 150 by 150 thumbnail is scaled from the full capture, so it must be made
                // before n.recycle(), which leaves n unusable as a drawing source.
                val thumbBmp = Bitmap.createScaledBitmap(n, 150, 150, true)
                n.recycle()
                msg.thumbData = MediaFileUtils.bitmapToBytes(thumbBmp, true)
                val req = SendMessageToWX.Req()
                req.transaction = "img"
                req.message = msg
                req.scene = SendMessageToWX.Req.WXSceneSession
                AppHolder.api.sendReq(req)
            } else {
                ToastUtils.show("")
            }
        }
        binding.g.setOnClickListener {
            try {
                val json = JSONObject()
                json.put("page_id", "")
                json.put("btn_id", "")
                json.put("share_channel", "")
                reportEvent(json, "click_poster_share_type")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val isWechatInstalled = AppHolder.api.isWXAppInstalled
            if (isWechatInstalled) {
                val bitmap = binding.b.drawToBitmap()
                val n: Bitmap = bitmap
                val imgObj = WXImageObject(n)
                val msg = WXMediaMessage()
                msg.mediaObject = imgObj
                val thumbBmp = Bitmap.createScaledBitmap(n, 150, 150, true)
                n.recycle()
                msg.thumbData = MediaFileUtils.bitmapToBytes(thumbBmp, true)
                val req = SendMessageToWX.Req()
                req.transaction = "img"
                req.message = msg
                req.scene = SendMessageToWX.Req.WXSceneTimeline
                AppHolder.api.sendReq(req)
            } else {
                ToastUtils.show("")
            }
        }
        // 5. 显示并固定展开
        dialog.show()
        // Applied after show so the sheet opens fully expanded and cannot be dragged shut; the
        // click handler on l dismisses it.
        dialog.behavior.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = false
        }
    }

    /**
     * Picks the answer flow by question type. Each flow runs in lifecycleScope, so it is cancelled
     * if the activity is destroyed mid-request. Unknown types are only logged.
     */
    private fun onSubmitClick() {
        val item = currentTask ?: return
        when (item.question.quType) {
            "FILLBLANK" -> lifecycleScope.launch { fillBlankFlow(item) }
            "RADIO" -> lifecycleScope.launch { radioFlow(item) }
            "CHECKBOX" -> lifecycleScope.launch { checkboxFlow(item) }
            else -> LogCat.d("没见过的题型")
        }
    }

    /**
     * Wires the views and click handlers, starts loadInitialData in a coroutine, and builds the
     * extra-task list and the check-in grid adapter. The question lists are filled later, after
     * loading finishes, not before this method returns.
     */
    override fun onSetup(savedInstanceState: Bundle?) {
        // 状态栏
        ImmersionBar.with(this, false).apply {
            fitsSystemWindows(false)
            transparentStatusBar()
            init()
        }
        if (main == "2") {
            binding.h.setGone()
        }
        binding.q.setOnClickListener {
            onSubmitClick()
        }
        // 单选
        binding.m.linear().setup {
            addType<TaskItem>(R.layout.item_answer)
            onChecked(TaskCheckChangedCallback(this))
            onBind(TaskItemBinder(this@DayTaskDkActivity))
            onFastClick(R.id.s1, R.id.s2, block = TaskItemClickHandler(this@DayTaskDkActivity, this))
        }
        // 多选
        binding.n.linear().setup {
            addType<TaskItem>(R.layout.item_answer)
            onChecked(TaskCheckChangedCallbackB(this))
            onBind(TaskItemBinderB)
            onFastClick(R.id.s1, R.id.s2, block = TaskItemClickHandlerB(this@DayTaskDkActivity, this))
        }
        lifecycleScope.launch {
            loadInitialData()
        }
        // The stored flag makes the full-screen popup appear only on the first visit: 0 shows it,
        // and 1 is written right away, before the popup is closed.
        if (PrefsHelper.getInt("dialog_day_task_dk_first", 0) == 0) {
            val first = XPopup.Builder(this).animationDuration(0)
                .asCustom(CustomFullScreenPopup9(this)).show()
            val exit = first.findViewById<TextView>(R.id.h7)
            exit.setOnClickListener {
                dismissPopup(first)
            }
            PrefsHelper.put("dialog_day_task_dk_first", 1)
        }
        binding.g.setOnClickListener {
            onBackClick()
        }
        val list = ArrayList<MoreIntegralModel>()
        // For i from 0 to 4 this looks up the mipmaps i_day_task_dk5 to i_day_task_dk9;
        // getIdentifier returns 0 for a name that does not exist.
        for (i in names.indices) {
            list.add(
                MoreIntegralModel(
                    resources.getIdentifier("i_day_task_dk" + (i + 5), "mipmap", packageName),
                    names[i],
                    scores[i],
                    descriptions[i],
                    btnTexts[i]
                )
            )
        }
        binding.k.linear()
            .divider {
            }
            .setup {
                addType<MoreIntegralModel>(R.layout.item_more_task_dk)
                onBind {
                }
                onClick(R.id.s) {
                }
            }.models = list
        // Seven-column grid of check-in records; its models come from getDayDk.
        binding.l.apply {
            grid(7).divider {
            }.setup {
                addType<Get30DayCheckInRecordEntity>(R.layout.item_dk_status)
                onBind {
                }
            }
        }
        binding.j.setOnClickListener {
            onShareClick()
        }
    }

    private fun dismissPopup(first: BasePopupView) {
        first.dismiss()
    }

    private fun onBackClick() {
        finish()
    }

    private fun onShareClick() {
        val item = currentTask ?: return
        showShareDialog(item)
    }

    /**
     * Loads the check-in records for quId and keeps the day of the last record whose status is 1.
     * For example, statuses 1, 1, 0 with days 1, 2, 3 give checkInDays 2. A failure is swallowed
     * by runCatching, leaving the grid, i and checkInDays unchanged.
     */
    suspend fun getDayDk() {
        if (quId == "") return
        val request = RxHttp
            .postJson("")
            .add("", quId)
            .toAwaitResponse<List<Get30DayCheckInRecordEntity>>()
        kotlin.runCatching {
            request.await()
        }.onSuccess { list ->
            list.lastOrNull { it.status == 1 }?.let {
                checkInDays = it.day.toInt()
            }
            binding.l.models = list
            binding.i.setVisible()
        }
    }

    /**
     * Posts the answer header for the survey and returns the response string, or null on any
     * failure. Before returning null, the tryAwait handler checks the error code, and code 20062
     * opens TaskResultActivity for this survey.
     */
    suspend fun saveAnswersUrl(surveyId: String, type: String): String? {
        return RxHttp
            .postJson("/business/other/answers")
            .add("surveyId", surveyId)
            .add("mobileType", "Android")
            .add("mobileModel", DensityUtils.deviceModel())
            .add("type", type)
            .toAwaitResponse<String>()
            .tryAwait {
                if (ToastUtils.errorCode(it) == 20062) {
                    launch(
                        TaskResultActivity::class.java, this@DayTaskDkActivity, null,
                        "surveyId" to surveyId, "type" to ""
                    )
                }
            }
    }

    /**
     * Order matters here: surveyId must be resolved before list-question is posted, and both lists
     * must be fetched before the branch on question type runs. The loading dialog opened here is
     * closed at the end.
     */
    private suspend fun loadInitialData() {
        val dialog = showLoading()
        if (surveyId == null) {
            val request = RxHttp.postJson("/business/v2/renwu/get-survey-day")
                .toAwaitResponse<SearchContent>()
            // If this request fails, surveyId keeps its null value.
            kotlin.runCatching {
                request.await()
            }.onSuccess {
                surveyId = it.surveyId
            }
        }
        try {
            val json = JSONObject()
            json.put("page_id", "")
            json.put("survey_id", surveyId)
            reportEvent(json, "enter_page")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Both requests return null instead of throwing on failure. A null question list skips
        // rendering entirely, and a null answer list leaves q's visibility as it was.
        val list = RxHttp.postJson("business/renwu/list-question")
            .add("surveyId", surveyId)
            .toAwaitResponse<List<TaskItemEntity>>()
            .tryAwait()
        val list2 = RxHttp.postJson("/business/renwu/getDailyAnswerResults")
            .toAwaitResponse<List<GetDailyAnswerResultsEntity>>()
            .tryAwait()
        if (list != null) {
            // Only the first question in the list is used.
            currentTask = list[0]
            val question = list[0].question
            quId = question.quId
            when (question.quType) {
                "FILLBLANK" -> {
                    questionType = 4
                    binding.p.text = question.quTitle.addSpan(
                        "",
                        listOf(
                            ColorSpan(""),
                            AbsoluteSizeSpan(14, true),
                        )
                    )
                    binding.c.setVisible()
                    if (list2 != null) {
                        // A non-empty earlier answer fills the field, locks it and hides q;
                        // otherwise the field is cleared and q is shown.
                        if (list2[0].fillBlankAnswers.isNotEmpty()) {
                            binding.q.setGone()
                            answered = true
                            binding.c.setText(list2[0].fillBlankAnswers[0].answer)
                            binding.c.isEnabled = false
                            getDayDk()
                        } else {
                            binding.c.setText("")
                            binding.q.setVisible()
                        }
                    }
                }
                "RADIO" -> {
                    questionType = 1
                    binding.p.text = question.quTitle.addSpan(
                        "",
                        listOf(
                            ColorSpan(""),
                            AbsoluteSizeSpan(14, true),
                        )
                    )
                    binding.m.setVisible()
                    binding.m.bindingAdapter.singleMode = true
                    if (list2 != null) {
                        if (list2[0].radioAnswers.isNotEmpty()) {
                            // Already answered: statistics for the question are fetched and copied
                            // onto the options by position, so the i-th statistic goes to the i-th
                            // radio.
                            val request = RxHttp
                                .postJson("/business/renwu/answerResultsStatistics")
                                .add("", question.quId.toLong())
                                .toAwaitResponse<AnswerResultsStatisticsEntity>()
                            // If the statistics request fails, the list stays empty, q keeps its
                            // visibility, answered stays false and getDayDk is not called.
                            kotlin.runCatching {
                                request.await()
                            }.onSuccess { result ->
                                val radios = list[0].radios
                                var i = 0
                                result.statistics.forEach { statisticsItem ->
                                    val item = radios[i]
                                    item.answerNum = statisticsItem.answerNum // 数量
                                    item.percentage = statisticsItem.percentage // 百分比
                                    item.isAnswer = true
                                    // optionId is compared as a string with the saved answer's
                                    // quItemId. For example, statistics ids 11, 12, 13 and a saved
                                    // quItemId of 12 check only the second option, while all three
                                    // options get isAnswer.
                                    if ("${statisticsItem.optionId}" == list2[0].radioAnswers[0].quItemId) {
                                        item.checked = true
                                    }
                                    i++
                                }
                                binding.m.models = radios
                                binding.q.setGone()
                                answered = true
                                getDayDk()
                            }
                        } else {
                            binding.m.models = list[0].radios
                            binding.q.setVisible()
                        }
                    }
                }
                "CHECKBOX" -> {
                    questionType = 2
                    binding.p.text = question.quTitle.addSpan(
                        "",
                        listOf(
                            ColorSpan(""),
                            AbsoluteSizeSpan(14, true),
                        )
                    )
                    binding.n.setVisible()
                    binding.n.bindingAdapter.singleMode = false
                    if (list2 != null) {
                        if (list2[0].checkboxAnswers.isNotEmpty()) {
                            val checkboxs = list[0].checkboxs
                            // Every option whose optionId equals any saved quItemId is marked
                            // checked and answered; the other options stay as loaded.
                            checkboxs.forEach { entity ->
                                list2[0].checkboxAnswers.forEach { entity2 ->
                                    if (entity.optionId == entity2.quItemId) {
                                        entity.checked = true
                                        entity.isAnswer = true
                                    }
                                }
                            }
                            binding.n.models = checkboxs
                            binding.q.setGone()
                            answered = true
                            getDayDk()
                        } else {
                            binding.n.models = list[0].checkboxs
                            binding.q.setVisible()
                        }
                    }
                }
                else -> {
                    LogCat.d("没见过的题型")
                }
            }
        }
        dialog.dismiss()
    }

    // 填空题
    private suspend fun fillBlankFlow(item: TaskItemEntity) {
        // Rejects empty or whitespace-only input before any request is sent.
        if (binding.c.text.isNullOrBlank()) {
            ToastUtils.show("答案不能为空")
            return
        }
        // A null result means the save failed; loadInitialData then runs again so the screen
        // reflects the server state.
        val url = saveAnswersUrl(surveyId.orEmpty(), "1")
        if (url == null) {
            ToastUtils.show("提交失败，请重试")
            loadInitialData()
            return
        }
        submitFillBlank(item)
        // Reads checkInDays as it stands before the getDayDk call below. A value of 7 or 14 gives
        // the card message, and 0 or 6 gives the plain one.
        if (checkInDays % 7 == 0 && checkInDays != 0) {
            ToastUtils.show("今日每日答题和每日打卡已完成\n集卡成功，获得1张卡")
        } else {
            ToastUtils.show("今日每日答题和每日打卡已完成")
        }
        // Refreshes the grid and checkInDays after the toast, so the next check uses the updated
        // count.
        getDayDk()
    }

    // 单选题
    private suspend fun radioFlow(item: TaskItemEntity) {
        // At least one option of the loaded task must be checked; otherwise the flow stops with a
        // toast and sends nothing.
        val checked = item.radios.filter { it.checked }
        if (checked.isEmpty()) {
            ToastUtils.show("请选择答案")
            return
        }
        val url = saveAnswersUrl(surveyId.orEmpty(), "1")
        if (url == null) {
            ToastUtils.show("提交失败，请重试")
            loadInitialData()
            return
        }
        // Follows the same sequence as fillBlankFlow once the answer header is saved.
        SaveRadioAnswer(this, item).run()
        if (checkInDays % 7 == 0 && checkInDays != 0) {
            ToastUtils.show("今日每日答题和每日打卡已完成\n集卡成功，获得1张卡")
        } else {
            ToastUtils.show("今日每日答题和每日打卡已完成")
        }
        getDayDk()
    }

    // 多选题
    private suspend fun checkboxFlow(item: TaskItemEntity) {
        // Needs at least one checked option; any larger number is accepted.
        val checked = item.checkboxs.filter { it.checked }
        if (checked.isEmpty()) {
            ToastUtils.show("请选择答案")
            return
        }
        val url = saveAnswersUrl(
            surveyId.orEmpty(),
            "1"
        )
        if (url == null) {
            ToastUtils.show("提交失败，请重试")
            loadInitialData()
            return
        }
        // Follows the same sequence as the other flows; the toast again uses checkInDays from
        // before the refresh below.
        SaveCheckboxAnswer(this, item).run()
        if (checkInDays % 7 == 0 && checkInDays != 0) {
            ToastUtils.show("今日每日答题和每日打卡已完成\n集卡成功，获得1张卡")
        } else {
            ToastUtils.show("今日每日答题和每日打卡已完成")
        }
        getDayDk()
    }
}
