/*
 * Shows one community's details, lets the user subscribe to it, and shows the current subscription
 * status. The details come from one of two sources. If the item extra is present, its JSON is
 * parsed with Gson; if not, a get-community request is sent with the communityId extra. Either way
 * the result is stored in community and drawn by bindContent. The subscribe click reads its id and
 * name from community, so it depends on that load having finished. Every resume asks for the
 * subscribe status again and rewrites the text, alpha and enabled state of binding.h.
 */
package com.raltatec.wsq.community

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcAddCommunityBinding
import com.raltatec.wsq.entity.CommunityListRecommendEntityContent
import com.raltatec.wsq.entity.GetSubscribeCommunityEntity
import com.raltatec.wsq.entity.SubscribeStatusEntity
import com.raltatec.wsq.my.RealNameActivity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.ToastUtils
import com.raltatec.wsq.utils.setGone
import kotlinx.coroutines.launch
import app.launch.activityExtra
import app.launch.launch
import org.json.JSONException
import org.json.JSONObject
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

class AddCommunityActivity : BaseVmVbActivity<AcAddCommunityBinding>() {

    /**
     * JSON for a CommunityListRecommendEntityContent; when it is present, the detail request is
     * skipped.
     */
    private val item by activityExtra<String>()

    private val communityId by activityExtra<String>()

    /**
     * Set by whichever load path runs, and null until it succeeds, so every read uses safe calls.
     */
    private var community: CommunityListRecommendEntityContent? = null

    /**
     * Only compared against "kl" in the getSubscribeCommunity check.
     */
    private val type by activityExtra<String>()


    override fun onSetup(savedInstanceState: Bundle?) {

        // Draws content under a transparent status bar instead of fitting system windows.
        ImmersionBar.with(this, false).apply {
            fitsSystemWindows(false)
            transparentStatusBar()
            init()
        }


        if (item == null) {
            lifecycleScope.launch {
                val loadingDialog = AppUtils.showLoading(this@AddCommunityActivity)
                // A failed request is swallowed by runCatching, leaving community null. The
                // dismiss sits after the result handling, not inside onSuccess, so the dialog
                // closes in both cases.
                val result = runCatching {
                    RxHttp.postJson("/business/community/get-community")
                        .add("communityId", communityId?.toLong())
                        .toAwait<CommunityListRecommendEntityContent>()
                        .await()
                }
                result.onSuccess {
                    community = it
                    bindContent(it)
                }
                loadingDialog.dismiss()
            }
        } else {
            // Gson can return null here; then nothing is bound and community stays null.
            val old =
                item?.let { Gson().fromJson(it, CommunityListRecommendEntityContent::class.java) }
            community = old
            old?.let { bindContent(it) }
        }
        // Runs alongside the detail load, not after it.
        lifecycleScope.launch {
            val result = runCatching {
                RxHttp.postJson("/business/other/special/getSubscribeCommunity")
                    .toAwait<GetSubscribeCommunityEntity>()
                    .await()
            }
            result.onSuccess {
                // Hides binding.c only when the returned id matches this screen's extra and type
                // is "kl". A null communityId becomes the string "null" here.
                if (communityId.toString() == it.communityId && type == "kl") {
                    binding.c.setGone()
                }
                // Stores the returned id under "GetSubscribeCommunity" only when hide is "yes";
                // for any other value the key is overwritten with an empty string.
                PrefsHelper.putString2(
                    "GetSubscribeCommunity",
                    if (it.hide == "yes") {
                        it.communityId
                    } else {
                        ""
                    })
            }

        }
        binding.c.setOnClickListener { finish() }
        binding.h.setOnClickListener {
            try {
                val json = JSONObject()
                json.put("btn_id", "B40007")
                json.put("page_id", "P30002")
                // Converts the id to Int for the event payload; if community is still null, the
                // value is null.
                json.put("community_id", community?.communityId?.toInt())
                json.put("btn_name", binding.h.text.toString())
                AppUtils.trackEvent(json, "click_commu_join_bluebtn")

            } catch (e: JSONException) {
                e.printStackTrace()
            }
            lifecycleScope.launch {
                val loadingDialog = AppUtils.showLoading(this@AddCommunityActivity)
                val result = runCatching {
                    // The response body is a link string, which is rewritten below.
                    RxHttp.postJson("business/community/brand/subscribe")
                        .add("communityId", community?.communityId)
                        .toAwait<String>()
                        .await()
                }
                result.onSuccess {
                    // The returned link carries a "uid=VALUE" placeholder for the current user
                    val replace =
                        it.replace("uid=VALUE", "uid=${SharedLiveData.userInfo.value?.userId}")
                    // Opens CommunityWebViewActivity with the id, name and rewritten URL as
                    // extras; if community is null, the id and name are passed as null.
                    launch(
                        CommunityWebViewActivity::class.java, this@AddCommunityActivity, null, *arrayOf(
                            "communityId" to community?.communityId,
                            "name" to community?.name,
                            "url" to replace
                        )
                    )
                }
                result.onFailure {
                    // Only error code 20097 opens RealNameActivity; any other failure just closes
                    // the dialog.
                    if (ToastUtils.errorCodeOf(it) == 20097) {
                        launch(
                            RealNameActivity::class.java, this@AddCommunityActivity, null
                        )
                    }
                }
                loadingDialog.smartDismiss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            val json = JSONObject()
            json.put("page_id", "P30002")
            json.put("community_id", communityId.toString())
            AppUtils.trackEvent(json, "enter_page")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Runs on every resume, so the status refreshes after returning from the web view or
        // RealNameActivity.
        lifecycleScope.launch {
            val result = runCatching {
                RxHttp.postJson("/business/community/brand/subscribeStatus")
                    .add("communityId", communityId ?: community?.communityId)
                    .toAwait<SubscribeStatusEntity>()
                    .await()
            }
            result.onSuccess {
                // The when both styles binding.h and returns its text. Statuses "0" and "2"
                // through "6" set alpha 0.5 and disable it; for example, "4" gives alpha 0.5,
                // disabled. "1" and any unrecognised status keep it enabled at alpha 1.0.
                binding.h.text = when (it.subscribeStatus) {
                    "0" -> {
                        binding.h.apply {
                            alpha = 0.5F
                            isEnabled = false
                        }
                        "通过"
                    }

                    "1" -> {
                        binding.h.apply {
                            alpha = 1.0F
                            isEnabled = true
                        }
                        "继续参与"
                    }

                    "2" -> {
                        binding.h.apply {
                            alpha = 0.5F
                            isEnabled = false
                        }
                        "被筛选掉"
                    }

                    "3" -> {
                        binding.h.apply {
                            alpha = 0.5F
                            isEnabled = false
                        }
                        "配额已满"
                    }

                    "4" -> {
                        binding.h.apply {
                            alpha = 0.5F
                            isEnabled = false
                        }
                        "待审核"
                    }

                    "5" -> {
                        binding.h.apply {
                            alpha = 0.5F
                            isEnabled = false
                        }
                        "审核拒绝"
                    }

                    "6" -> {
                        binding.h.apply {
                            alpha = 0.5F
                            isEnabled = false
                        }
                        "退订"
                    }
                    else -> {
                        binding.h.apply {
                            alpha = 1.0F
                            isEnabled = true
                        }
                        "报名加入"
                    }
                }
            }
        }

    }

    /**
     * Shows the logo, name and short content; the ScrollingMovementMethod lets long text scroll
     * inside binding.g.
     */
    private fun bindContent(content: CommunityListRecommendEntityContent) {

        Glide.with(this).load(content.logo).into(binding.d)
        binding.f.text = content.name
        binding.g.movementMethod = ScrollingMovementMethod.getInstance()
        binding.g.text = content.shortContent
    }
}
