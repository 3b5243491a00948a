/*
 * Shows a user's progress through three certification steps (real-name, expert application and
 * supporting-material upload) for one community, and lets them submit the combined application. On
 * setup, and whenever a step screen started through launcher returns result code 100, refreshData
 * posts to the status endpoint, stores the result in userRzStatus and redraws the step badges, the
 * rejection banner and the submit button. The two step screens receive userRzStatus data and
 * status, so they see whatever was last loaded. Real-name state comes from SharedLiveData.userInfo
 * through its own observer. The step and submit clicks send a tracking event before acting.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.raltatec.wsq.community.industry

import com.raltatec.wsq.utils.ResponseParser
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.launch.launch
import com.google.gson.Gson
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.community.industry.agriculture.AgricultureActivity
import com.raltatec.wsq.databinding.AcExpertAuthenticationBinding
import com.raltatec.wsq.entity.CommunityUserRzStatusEntity
import com.raltatec.wsq.my.RealNameActivity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.ToastUtils
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.setInvisible
import com.raltatec.wsq.utils.setVisible
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

class ExpertAuthenticationActivity : BaseVmVbActivity<AcExpertAuthenticationBinding>() {
    /**
     * Falls back to 0 when the extra is missing; the value picks the expert-application screen and
     * is sent with every request.
     */
    private val communityId by lazy { intent.getLongExtra("communityId", 0) }
    /**
     * Fixed at 2; it is sent with every request and passed to both step screens.
     */
    private val type = 2
    /**
     * Null until the first successful refresh; until then the step screens get the JSON text
     * "null" as data and no status value.
     */
    private var userRzStatus: CommunityUserRzStatusEntity? = null

    /**
     * Only result code 100 triggers a reload; a cancel or any other code leaves the screen as it
     * is.
     */
    private val launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == 100) {
            // 结果码为100时刷新界面数据
            lifecycleScope.launch {
                // refreshData wraps its request in runCatching, so a failed request still reaches
                // the dismiss below.
                val loadingDialog = AppUtils.showLoading(this@ExpertAuthenticationActivity)
                refreshData()
                loadingDialog.dismiss()
            }
        }
    }

    override fun onSetup(savedInstanceState: Bundle?) {
        // 初始化数据和事件
        lifecycleScope.launch {
            // launch returns at once, so the listeners below are attached while the first load is
            // still running.
            val loadingDialog = AppUtils.showLoading(this@ExpertAuthenticationActivity)
            refreshData()
            loadingDialog.dismiss()
        }

        binding.imgBack.setOnClickListener { onBackClick(it) }
        binding.llHelp.setOnClickListener { onHelpClick(it) }
        binding.ll1.setOnClickListener { onRealNameClick(it) }
        binding.ll2.setOnClickListener { onExpertApplyClick(it) }
        binding.ll3.setOnClickListener { onMedicineUploadClick(it) }
        // Example: isShiming null makes ll1Tv visible and hides both ll1Img and imgSuccess1,
        // because the icon only shows for "N" and the badge only for "Y".
        SharedLiveData.userInfo
            .observe(this) {
                // 更新实名认证状态提示
                binding.ll1Tv.visibility = if (SharedLiveData.userInfo.value?.userAuth
                        ?.isShiming == "Y"
                ) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }

                // 更新未实名提示
                binding.ll1Img.visibility = if (SharedLiveData.userInfo.value?.userAuth
                        ?.isShiming == "N"
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // 更新已实名提示
                binding.imgSuccess1.visibility = if (SharedLiveData.userInfo.value?.userAuth
                        ?.isShiming == "Y"
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            }
        // 绑定提交申请按钮点击事件
        binding.tvSubmit.setOnClickListener { onSubmitClick(it) }

        // 绑定审核结果提醒关闭按钮点击事件
        binding.imgClose.setOnClickListener { onRetryClick(it) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including each return from a step screen, not only on first
        // creation.
        try {
            val json = JSONObject()
            json.put("page_id", "P40008")
            json.put("community_id", communityId.toString())
            AppUtils.track(json, "enter_page")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    // 返回按钮点击事件
    fun onBackClick(view: View) {
        finish()
    }

    // 帮助按钮点击事件
    fun onHelpClick(view: View) {
        launch(WebViewActivity::class.java, this, null)
    }

    // 去实名按钮点击事件
    fun onRealNameClick(view: View) {
        // Once the user is real-named the click does nothing and sends no tracking event.
        if (SharedLiveData.userInfo.value?.userAuth
                ?.isShiming == "Y"
        ) {
            // 已经实名，不再跳转
        } else {
            try {
                val json = JSONObject()
                json.put("page_id", "P40008")
                json.put("community_id", communityId.toString())
                json.put("btn_id", "B40020")
                AppUtils.track(json, "click_commu_iden_expert_allbtn")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // Started without launcher, so coming back does not rerun refreshData; only the
            // userInfo observer can update this screen's real-name indicators, and the submit
            // button keeps its last state.
            startActivity(Intent(this, RealNameActivity::class.java))
        }
    }

    // 专业认证申请按钮点击事件
    fun onExpertApplyClick(view: View) {
        try {
            val json = JSONObject()
            json.put("page_id", "P40008")
            json.put("community_id", communityId.toString())
            json.put("btn_id", "B40021")
            AppUtils.track(json, "click_commu_iden_expert_allbtn")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // communityId 1 opens AgricultureActivity; any other value, including the default 0, opens
        // MedicineActivity. data1 is passed as JSON.
        launcher.launch(
            Intent(
                this,
                if (communityId == 1L) AgricultureActivity::class.java else MedicineActivity::class.java
            )
                .putExtra("communityId", communityId)
                .putExtra("data", Gson().toJson(userRzStatus?.data1))
                .putExtra("type", this@ExpertAuthenticationActivity.type)
                .putExtra("status", userRzStatus?.status)
        )
    }

    // 医疗资料上传按钮点击事件
    fun onMedicineUploadClick(view: View) {
        try {
            val json = JSONObject()
            json.put("page_id", "P40008")
            json.put("community_id", communityId.toString())
            json.put("btn_id", "B40022")
            AppUtils.track(json, "click_commu_iden_expert_allbtn")
        } catch (e: JSONException) {
            e.printStackTrace()
        }


        // Same extras as the expert application, but carrying data2.
        launcher.launch(
            Intent(this, MedicineUploadActivity::class.java)
                .putExtra("communityId", communityId)
                .putExtra("data", Gson().toJson(userRzStatus?.data2))
                .putExtra("type", this@ExpertAuthenticationActivity.type)
                .putExtra("status", userRzStatus?.status)
        )
    }

    // 提交申请按钮点击事件
    fun onSubmitClick(view: View) {
        // The toast and early return happen only when all three conditions hold: neither step is
        // "2" and the user is not real-named. Example: buttonStatusA "2", buttonStatusB "0" and
        // not real-named passes on to the request. refreshData normally keeps the button disabled
        // unless all three steps are complete.
        if (userRzStatus?.buttonStatusA != "2" && userRzStatus?.buttonStatusB != "2" && SharedLiveData.userInfo.value?.userAuth
                ?.isShiming != "Y"
        ) {
            ToastUtils.show("请完成全部认证")
            return
        }
        try {
            val json = JSONObject()
            json.put("page_id", "P40008")
            json.put("community_id", communityId.toString())
            json.put("btn_id", "B40023")
            AppUtils.track(json, "click_commu_iden_expert_allbtn")
        } catch (e: JSONException) {
            e.printStackTrace()
        }


        // 处理提交申请逻辑
        lifecycleScope.launch {
            val loadingDialog = AppUtils.showLoading(this@ExpertAuthenticationActivity)
            // A failed request is dropped with no message; refreshData still runs so the button
            // reflects whatever status the server now reports.
            runCatching {
                RxHttp.postJson("/business/community/industry/community-certification-tj")
                    .add("communityId", this@ExpertAuthenticationActivity.communityId)
                    .add("type", this@ExpertAuthenticationActivity.type)
                    .toAwait(ResponseParser<String>(typeOf<String>().javaType)).await()
            }.onSuccess {
                ToastUtils.show("提交申请成功，工作人员会尽快审核")
            }
            refreshData()
            loadingDialog.smartDismiss()
        }
    }

    // 审核结果提醒删除按钮点击事件
    fun onRetryClick(view: View) {
        // The banner is hidden before the request, and a failure is ignored, so it comes back on
        // the next refresh if the server still reports a close button.
        binding.llError.visibility = View.GONE
        // 处理删除审核结果逻辑
        lifecycleScope.launch {
            runCatching {
                // 调用API删除审核结果提醒
                RxHttp.postJson("/business/community/industry/close/button/deleteCloseButton")
                    .add("communityId", this@ExpertAuthenticationActivity.communityId)
                    .add("type", this@ExpertAuthenticationActivity.type)
                    .toAwait(ResponseParser<String>(typeOf<String>().javaType)).await()
            }
        }
    }

    // 更新界面数据
    private suspend fun refreshData() {

        // Any network or parse failure skips onSuccess, leaving userRzStatus and every view from
        // the previous load.
        runCatching {
            // 调用API获取用户认证状态
            val status =
                RxHttp.postJson("/business/community/industry/community-user-rz-status")
                    .add("communityId", this@ExpertAuthenticationActivity.communityId)
                    .add("type", this@ExpertAuthenticationActivity.type)
                    .toAwait(ResponseParser<CommunityUserRzStatusEntity>(
                        typeOf<CommunityUserRzStatusEntity>().javaType
                    )).await()

            status
        }.onSuccess {
            // Stored before the views change so later clicks pass the newest data1, data2 and
            // status to the step screens.
            userRzStatus = it

            // 更新专业认证模块状态
            when (it.buttonStatusA) {
                "0" -> {
                    binding.ll2Tv.setVisible()
                    binding.ll2Img.setVisible()
                    binding.imgSuccess2.setGone()
                }
                "1" -> {  // 审核中
                    binding.imgSuccess2.setBackgroundResource(R.drawable.auditing)
                    binding.imgSuccess2.setVisible()
                    binding.ll2Tv.setInvisible()
                    binding.ll2Img.setGone()
                }
                "2" -> {  // 审核通过
                    binding.imgSuccess2.setBackgroundResource(R.drawable.me_shiming)
                    binding.imgSuccess2.setVisible()
                    binding.ll2Tv.setInvisible()
                    binding.ll2Img.setGone()
                }
            }

            // Same three-state handling as above, applied to the material-upload row.
            when (it.buttonStatusB) {
                "0" -> {
                    binding.ll3Tv.setVisible()
                    binding.ll3Img.setVisible()
                    binding.imgSuccess3.setGone()
                }
                "1" -> {  // 审核中
                    binding.imgSuccess3.setBackgroundResource(R.drawable.auditing)
                    binding.imgSuccess3.setVisible()
                    binding.ll3Tv.setInvisible()
                    binding.ll3Img.setGone()
                }
                "2" -> {  // 审核通过
                    binding.imgSuccess3.setBackgroundResource(R.drawable.me_shiming)
                    binding.imgSuccess3.setVisible()
                    binding.ll3Tv.setInvisible()
                    binding.ll3Img.setGone()
                }
            }

            //审核拒绝显示
           binding.llError.visibility = if (it.rejectMessageCloseButton != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.tvRejectMessage.text = it.rejectMessage
            // Status 0 and 1 lock the button; 2 and 3 allow submitting only when both steps are
            // "2" and the user is real-named. Example: status 3, both steps "2", isShiming "Y"
            // gives an enabled button at full opacity. Any other status leaves the button as it
            // was.
            when (it.status) {
                0 -> {
                    updateSubmitButton("已通过审核", false, 0.5f)
                }
                1 -> {
                    updateSubmitButton("待审核", false, 0.5f)
                }
                2, 3 ->  {
                    if (it.buttonStatusA == "2" && it.buttonStatusB == "2") {
                        // Real-name state is read only at refresh time; the userInfo observer does
                        // not recompute the button.
                        if (SharedLiveData.userInfo.value?.userAuth
                            ?.isShiming == "Y"
                        ) {
                            updateSubmitButton("提交申请", true, 1.0f)
                        } else {
                            updateSubmitButton("提交申请", false, 0.5f)
                        }
                    } else {
                        updateSubmitButton("提交申请", false, 0.5f)
                    }
                }
            }
        }
    }

    // 更新提交按钮的状态
    private fun updateSubmitButton(text: String, enabled: Boolean, alpha: Float) {
        binding.tvSubmit.text = text
        binding.tvSubmit.isEnabled = enabled
        binding.tvSubmit.alpha = alpha
    }
}
