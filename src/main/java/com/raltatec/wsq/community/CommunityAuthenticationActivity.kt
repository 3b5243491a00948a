/*
 * Shows a community's certification choices and gates the two application entries on the user's
 * subscribe status. The status either arrives as a JSON string in the "userPower" extra, which
 * Gson parses, or comes from a POST to the user-subscribe-status endpoint. Both paths store it in
 * userSubscribeStatus, which the click handlers read later. An isExpert value of "2" dims and
 * disables the qualification entry. Every resume after the first fetches the status again, so it
 * reflects applications made in the screens this activity opens.
 */
package com.raltatec.wsq.community

import com.raltatec.wsq.utils.ResponseParser
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.raltatec.wsq.R
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.community.industry.ExpertAuthenticationActivity
import com.raltatec.wsq.community.industry.QualificationsAuthenticationActivity
import com.raltatec.wsq.databinding.AcCommunityAuthenticationBinding
import com.raltatec.wsq.entity.UserSubscribeStatusEntity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.ToastUtils
import app.launch.launch
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.utils.javaTypeOf

class CommunityAuthenticationActivity : BaseVmVbActivity<AcCommunityAuthenticationBinding>() {

    // Internal state
    private var resumeCount = 0
    /**
     * Read lazily from the launching intent and 0 when the extra is missing; the same value is
     * sent as the request body field, as the analytics community_id and to the application
     * screens.
     */
    private val communityId: Long by lazy {
        intent.getLongExtra("communityId", 0)
    }
    /**
     * JSON form of UserSubscribeStatusEntity supplied by the caller; when it is null, onSetup
     * loads the status from the server instead.
     */
    private val userPower: String? by lazy {
        intent.getStringExtra("userPower")
    }
    /**
     * Stays null until parsing or the request succeeds; while it is null neither click handler
     * blocks, because a null-safe comparison with "1" is false.
     */
    private var userSubscribeStatus: UserSubscribeStatusEntity? = null

    fun onApplyQualificationClick(view: View) {
        AppUtils.onEvent(this, "CHE_0018")
        // Blocked with a toast when isExpert is "1"; the CHE_0018 event is still recorded before
        // this check.
        if (userSubscribeStatus?.isExpert ==  "1") {
            ToastUtils.show("每位用户只允许同时申请一个认证")
            return
        }
        // A JSONException is only printed, so a tracking failure never stops the navigation below.
        try {
            val jsonObject = JSONObject()
            jsonObject.put("page_id", "P40006")
            jsonObject.put("community_id", communityId.toString())
            jsonObject.put("btn_id", "B30012")
            AppUtils.trackEvent(jsonObject, "click_commu_iden_allbtn")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        startActivity(Intent(this, QualificationsAuthenticationActivity::class.java).putExtra("communityId", communityId))
    }

    fun onApplyExpertClick(view: View) {
        AppUtils.onEvent(this, "CHE_0019")
        // This handler checks isPersonal rather than isExpert, with the same toast and early
        // return when it equals "1".
        if (userSubscribeStatus?.isPersonal ==  "1") {
            ToastUtils.show("每位用户只允许同时申请一个认证")
            return
        }
        try {
            val jsonObject = JSONObject()
            jsonObject.put("page_id", "P40006")
            jsonObject.put("community_id", communityId.toString())
            jsonObject.put("btn_id", "B30013")
            AppUtils.trackEvent(jsonObject, "click_commu_iden_allbtn")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        startActivity(Intent(this, ExpertAuthenticationActivity::class.java).putExtra("communityId", communityId))
    }

    fun onWebViewClick(view: View) {
        launch(WebViewActivity::class.java, this, null)
    }

    fun onBackClick(view: View) {
        finish()
    }

    override fun onSetup(savedInstanceState: Bundle?) {
        // Set the correct background resource based on communityId
        if (communityId == 1L) {
            binding.fifthImageView.setBackgroundResource(R.mipmap.bg_authentication_copper)
        } else {
            binding.fifthImageView.setBackgroundResource(R.mipmap.bg_authentication_inorganic)
        }
        // A status supplied by the caller avoids the network round trip; otherwise the request
        // runs on lifecycleScope and is tied to the activity's lifecycle.
        if (userPower == null) {
            lifecycleScope.launch {
                val loadingPopup = AppUtils.showLoading(this@CommunityAuthenticationActivity)
                // runCatching turns network or parse errors into a failed Result, so the status
                // stays null and the loading popup is still dismissed at the end.
                val result1 = runCatching {
                    RxHttp.postJson("/business/community/industry/user-subscribe-status")
                        .add("communityId", communityId)
                        .toAwait(ResponseParser<UserSubscribeStatusEntity>(javaTypeOf<UserSubscribeStatusEntity>())).await()
                }

                val result =
                    result1
                result.onSuccess {
                    userSubscribeStatus = it
                    // Only the value "2" changes the UI here; any other value leaves the
                    // qualification entry clickable.
                    if (userSubscribeStatus?.isExpert == "2") {
                        binding.secondConstraintLayout.alpha = 0.5f
                        binding.secondConstraintLayout.isEnabled = false
                    }
                }
                loadingPopup.smartDismiss()
            }
        } else {
            userSubscribeStatus = Gson().fromJson(userPower, UserSubscribeStatusEntity::class.java)
            if (userSubscribeStatus?.isExpert == "2") {
                binding.secondConstraintLayout.alpha = 0.5f
                binding.secondConstraintLayout.isEnabled = false
            }
        }
        // Set OnClick Listeners
        binding.secondConstraintLayout.setOnClickListener(this::onApplyQualificationClick)
        binding.thirdLinearLayout.setOnClickListener(this::onApplyExpertClick)
        binding.secondLinearLayout.setOnClickListener(this::onWebViewClick)
        binding.fourthImageView.setOnClickListener(this::onBackClick)
    }

    override fun onResume() {
        super.onResume()
        try {
            val jsonObject = JSONObject()
            jsonObject.put("page_id", "P40006")
            jsonObject.put("community_id", communityId.toString())
            AppUtils.trackEvent(jsonObject, "enter_page")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The first resume makes no request because onSetup supplies the initial status; later
        // resumes, such as returning from an application screen, fetch it again without a loading
        // popup.
        if (resumeCount != 0) {
            lifecycleScope.launch {
                val result = runCatching {
                    RxHttp.postJson("/business/community/industry/user-subscribe-status")
                        .add("communityId", communityId)
                        .toAwait(ResponseParser<UserSubscribeStatusEntity>(javaTypeOf<UserSubscribeStatusEntity>())).await()
                }
                result.onSuccess {
                    userSubscribeStatus = it
                    if (userSubscribeStatus?.isExpert ==  "2") {
                        binding.secondConstraintLayout.alpha = 0.5f
                        binding.secondConstraintLayout.isEnabled = false
                    }
                }
            }
        }
        resumeCount++
    }

}
