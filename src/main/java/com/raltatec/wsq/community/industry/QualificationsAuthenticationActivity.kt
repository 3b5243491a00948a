/*
 * Shows a member's qualification-certification progress for one community and lets them open the
 * step pages, submit the application, or close a rejection notice. refreshData posts communityId
 * and the fixed type to the status endpoint, stores the result in rzStatus, and redraws the two
 * step indicators, the rejection panel and the submit button from it. onSetup runs a first refresh
 * and wires the click handlers. The step pages are started through resultLauncher, so a return
 * with result code 100 triggers another refresh. The shared user-info LiveData drives the
 * real-name views, and its isShiming value also gates submission.
 */
package com.raltatec.wsq.community.industry

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.community.industry.agriculture.AgricultureActivity
import com.raltatec.wsq.databinding.AcQualificationsAuthenticationBinding
import com.raltatec.wsq.entity.CommunityUserRzStatusEntity
import com.raltatec.wsq.my.RealNameActivity
import com.raltatec.wsq.utils.ToastUtils
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.setInvisible
import com.raltatec.wsq.utils.showLoading
import com.raltatec.wsq.utils.trackEvent
import com.raltatec.wsq.utils.setVisible
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import app.launch.launch
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toResponse

class QualificationsAuthenticationActivity : BaseVmVbActivity<AcQualificationsAuthenticationBinding>() {
    /**
     * Read lazily from the launching intent and falls back to 0 when the extra is absent; the
     * value 1 selects the agriculture page in onApplyClick.
     */
    private val communityId: Long by lazy { intent.getLongExtra("communityId", 0) }
    /**
     * Sent as the type parameter with every request and passed to both step pages, so all calls
     * here use the same value.
     */
    private val type = 1
    /**
     * Null until the first successful refreshData; before that, the click handlers pass a null
     * status, and Gson turns the missing data into the text null.
     */
    private var rzStatus: CommunityUserRzStatusEntity? = null

    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Only result code 100 from a step page refreshes; any other code, including a plain back
        // press, leaves the screen as it was.
        if (it.resultCode == 100) {
            lifecycleScope.launch {
                val dialog = showLoading()
                refreshData()
                dialog.dismiss()
            }
        }
    }

    override fun onSetup(savedInstanceState: Bundle?) {
        // refreshData swallows request errors through runCatching, so the loading dialog is
        // dismissed whether or not the status arrives.
        lifecycleScope.launch {
            val dialog = showLoading()
            refreshData()
            dialog.dismiss()
        }
        binding.layoutEight.setOnClickListener(::onRuleClick)
        binding.imageEight.setOnClickListener(::onBackClick)
        binding.layoutThree.setOnClickListener(::onRealNameClick)
        binding.layoutFour.setOnClickListener(::onApplyClick)
        binding.layoutFive.setOnClickListener(::onUploadClick)
        // Re-evaluated on each user-info change; the branches read the LiveData's current value
        // rather than the emitted one. With isShiming null or any value besides Y and N, textOne
        // shows while imageThirteen and imageTen both stay gone.
        SharedLiveData.getUserInfo().observe(this) {
            binding.textOne.visibility = if (SharedLiveData.getUserInfo().value?.userAuth?.isShiming == "Y") {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
            binding.imageThirteen.visibility = if (SharedLiveData.getUserInfo().value?.userAuth?.isShiming == "N") {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.imageTen.visibility = if (SharedLiveData.getUserInfo().value?.userAuth?.isShiming == "Y") {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        binding.textNine.setOnClickListener(::onSubmitClick)
        binding.imageNine.setOnClickListener(::bindErrorDismissListener)
    }


    /**
     * Sends the page-entry event on every resume, so returning from any page started here logs it
     * again.
     */
    override fun onResume() {
        super.onResume()
        try {
            val json = JSONObject()
            json.put("page_id", "P40007") //页面埋点ID
            json.put("community_id", communityId.toString())
            trackEvent(json, "enter_page")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private suspend fun refreshData() {
        // Any failure, from the network or from parsing, is caught and ignored, so rzStatus and
        // the views keep their previous state.
        runCatching {
            RxHttp.postJson("/business/community/industry/community-user-rz-status")
                .add("communityId", communityId)
                .add("type", type)
                .toResponse<CommunityUserRzStatusEntity>()
                .await()
        }.onSuccess { ret ->
            rzStatus = ret
            // Step A: 0 shows textTwo and imageFourteen and hides imageEleven, while 1 and 2 show
            // imageEleven with different drawables. Any other value leaves all three views
            // unchanged.
            when (ret.buttonStatusA) {
                "0" -> {
                    binding.textTwo.setVisible()
                    binding.imageFourteen.setVisible()
                    binding.imageEleven.setGone()
                }
                "1" -> {
                    binding.imageEleven.setBackgroundResource(R.drawable.d_tjzmsh)
                    binding.imageEleven.setVisible()
                    binding.textTwo.setInvisible()
                    binding.imageFourteen.setGone()
                }
                "2" -> {
                    binding.imageEleven.setBackgroundResource(R.drawable.d_ttg)
                    binding.imageEleven.setVisible()
                    binding.textTwo.setInvisible()
                    binding.imageFourteen.setGone()
                }
            }
            // Same mapping for step B, applied to textThree, imageFifteen and imageTwelve.
            when (ret.buttonStatusB) {
                "0" -> {
                    binding.textThree.setVisible()
                    binding.imageFifteen.setVisible()
                    binding.imageTwelve.setGone()
                }
                "1" -> {
                    binding.imageTwelve.setBackgroundResource(R.drawable.d_tjzmsh)
                    binding.imageTwelve.setVisible()
                    binding.textThree.setInvisible()
                    binding.imageFifteen.setGone()
                }
                "2" -> {
                    binding.imageTwelve.setBackgroundResource(R.drawable.d_ttg)
                    binding.imageTwelve.setVisible()
                    binding.textThree.setInvisible()
                    binding.imageFifteen.setGone()
                }
            }
            // Panel visibility depends only on whether the close-button field is non-null, while
            // the message text is set either way, so a null message with a non-null button shows
            // the panel with no text.
            binding.layoutSix.setVisibility(if (ret.rejectMessageCloseButton != null) View.VISIBLE else View.GONE)
            binding.textEight.text = ret.rejectMessage
            // Status 0 and 1 disable the button with fixed labels. Status 2 and 3 enable it only
            // when both steps report 2 and isShiming is Y; for example, status 3 with A 2 and B 1
            // gives a disabled, half-transparent button. Other status values leave the button
            // unchanged.
            when (ret.status) {
                0 -> {
                    updateSubmitButton("已通过审核", false, 0.5f)
                }
                1 -> { //待审核
                    updateSubmitButton("待审核", false, 0.5f)
                }
                2, 3 -> {
                    if (ret.buttonStatusA == "2" && ret.buttonStatusB == "2") {
                        if (SharedLiveData.getUserInfo().value?.userAuth?.isShiming == "Y") {
                            updateSubmitButton("提交申请", true, 1f)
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

    /**
     * Keeps label, enabled flag and transparency in step; every disabled case here passes alpha
     * 0.5.
     */
    private fun updateSubmitButton(text: String, isEnabled: Boolean, alpha: Float) {
        binding.textNine.text = text
        binding.textNine.isEnabled = isEnabled
        binding.textNine.alpha = alpha
    }

    //跳转至网页页面
    fun onRuleClick(view: View?) {
        // Opens the web page with no extra data.
        launch(WebViewActivity::class.java, this, null)
    }

    //返回
    fun onBackClick(view: View?) {
        finish()
    }

    //跳转至实名认证页
    fun onRealNameClick(view: View?) {
        // Already verified users get neither the tracking event nor the navigation.
        if (SharedLiveData.getUserInfo().value?.userAuth?.isShiming == "Y") {
            return
        }
        try {
            val json = JSONObject()
            json.put("page_id", "P40007") //页面埋点ID
            json.put("community_id", communityId.toString())
            json.put("btn_id", "B40020") //按钮埋点ID
            trackEvent(json, "click_commu_iden_qual_allbtn")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Started with startActivity rather than resultLauncher, so returning does not call
        // refreshData; only the user-info observer can update the real-name views.
        startActivity(Intent(this, RealNameActivity::class.java))
    }

    //跳转至农业或医疗认证页
    fun onApplyClick(view: View?) {
        try {
            val json = JSONObject()
            json.put("page_id", "P40007") //页面埋点ID
            json.put("community_id", communityId.toString())
            json.put("btn_id", "B40021") //按钮埋点ID
            trackEvent(json, "click_commu_iden_qual_allbtn")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Community 1 goes to the agriculture page, and any other id, including the default 0,
        // goes to the medicine page; both receive data1 as JSON.
        val intent = Intent(this, if (communityId == 1L) AgricultureActivity::class.java else MedicineActivity::class.java)
            .putExtra("communityId", communityId)
            .putExtra("data", Gson().toJson(rzStatus?.data1))
            .putExtra("type", type)
            .putExtra("status", rzStatus?.status)
        resultLauncher.launch(intent)
    }

    //跳转医疗认证页
    fun onUploadClick(view: View?) {
        try {
            val json = JSONObject()
            json.put("page_id", "P40007") //页面埋点ID
            json.put("community_id", communityId.toString())
            json.put("btn_id", "B40022") //按钮埋点ID
            trackEvent(json, "click_commu_iden_qual_allbtn")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Always opens the medicine upload page with data2, whatever the community.
        val intent = Intent(this, MedicineUploadActivity::class.java)
            .putExtra("communityId", communityId)
            .putExtra("data", Gson().toJson(rzStatus?.data2))
            .putExtra("type", type)
            .putExtra("status", rzStatus?.status)
        resultLauncher.launch(intent)
    }

    // 提交认证
    fun onSubmitClick(view: View?) {
        // Blocks only when neither step is 2 and the user is not verified; in every other case the
        // event is logged and the request sent. The enabled state set by refreshData normally
        // keeps the button from being tapped before the conditions hold.
        if (rzStatus?.buttonStatusA != "2" && rzStatus?.buttonStatusB != "2") {
            if (SharedLiveData.getUserInfo().value?.userAuth?.isShiming != "Y") {
                ToastUtils.showToast("请完成全部认证")
                return
            }
        }
        try {
            val json = JSONObject()
            json.put("page_id", "P40007") //页面埋点ID
            json.put("community_id", communityId.toString())
            json.put("btn_id", "B40023") //按钮埋点ID
            trackEvent(json, "click_commu_iden_qual_allbtn")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        lifecycleScope.launch {
            val loadService = showLoading()
            runCatching {
                RxHttp.postJson("/business/community/industry/community-certification-tj")
                    .add("communityId", communityId)
                    .add("type", type)
                    .toResponse<String>()
                    .await()
            }.onSuccess {
                // Only success shows the toast; a failure is silent.
                ToastUtils.showToast("提交申请成功，工作人员会尽快审核")
            }
            // Refreshes after success or failure so the button and indicators follow the server,
            // and the dialog closes only after that refresh.
            refreshData()
            loadService.smartDismiss()
        }
    }

    /**
     * The first tap on imageNine swaps its click listener and runs the dismiss logic in
     * onErrorDismissClick; later taps go to onErrorDismissClick directly.
     */
    fun bindErrorDismissListener(view: View?) {
        binding.imageNine.setOnClickListener(::onErrorDismissClick)
        onErrorDismissClick(view)
    }

    //错误消息关闭按钮
    fun onErrorDismissClick(view: View?) {
        // The panel is hidden before the request and the result is ignored, so a failed call does
        // not bring it back until a later refreshData sees a non-null close-button field.
        binding.layoutSix.visibility = View.GONE
        lifecycleScope.launch {
            runCatching {
                RxHttp.postJson("/business/community/industry/close/button/deleteCloseButton")
                    .add("communityId", communityId)
                    .add("type", type)
                    .toResponse<String>()
                    .await()
            }
        }
    }
}
