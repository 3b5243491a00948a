/*
 * Shows a paged list of activities, each row with a title, a date range, an image and a status
 * badge, and opens the chosen activity in WebViewActivity. onSetup first registers the row layout
 * and click handling on the RecyclerView. It then wires the refresh layout so each load calls
 * fetchActivityList with the layout's page index and appends the rows. onResume and onPause
 * bracket page analytics under one page name. For red-packet activities, a click first requests
 * the WeChat user info and shows a popup instead of navigating when none comes back.
 */
package com.raltatec.wsq.my

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.lxj.xpopup.XPopup
import com.umeng.analytics.MobclickAgent
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.databinding.AcWsHdBinding
import com.raltatec.wsq.databinding.ItemWsHdBinding
import com.raltatec.wsq.entity.HdContent
import com.raltatec.wsq.entity.HdEntity
import com.raltatec.wsq.entity.getUserWxInfoEntity
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.reportEvent
import app.launch.launch
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp

class WsHDActivity : BaseVmVbActivity<AcWsHdBinding>() {


    /**
     * Closes the page timing that onResume opened, so both calls must pass the same page name
     * string.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("活动中心")
    }

    override fun onResume() {
        super.onResume()
        // JSONObject.put can throw JSONException, so the event report is wrapped; a failure only
        // prints the stack trace and the page timing below still starts.
        try {
            val jsonObject = JSONObject()
            jsonObject.put("page_id", "P20001")
            reportEvent(
                jsonObject,
                "enter_page"
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        MobclickAgent.onPageStart("活动中心")
    }

    override fun onSetup(savedInstanceState: Bundle?) {
        // Only HdContent models are registered, and each maps to item_ws_hd.
        binding.recyclerView.linear().setup { //注册布局
            addType<HdContent>(R.layout.item_ws_hd)
            onBind {
                val itemBinding = ItemWsHdBinding.bind(itemView)
                var data = getModel<HdContent>()
                itemBinding.extraText.text = data.title
                // Keeps the part before the first space and swaps dashes for dots, so "YYYY-MM-DD
                // hh:mm" becomes "YYYY.MM.DD" for both start and end.
                itemBinding.subtitleText.text =
                    "时间：" + data.startTime.split(" ")[0].replace("-", ".") +
                            " - " + data.endTime.split(" ")[0].replace("-", ".")
                Glide.with(context).load(data.img).into(itemBinding.avatarImage)
                // Status 0, 1 and 2 each set their own badge text, text colour and background
                // image; other values set none of them.
                when (data.status) {
                    0 -> {
                        itemBinding.titleText.text = "预热期"
                        itemBinding.titleText.setTextColor(Color.parseColor("#ffffff"))
                        itemBinding.titleText.setBackgroundResource(R.mipmap.ru_four)
                    }
                    1 -> {
                        itemBinding.titleText.text = "进行中"
                        itemBinding.titleText.setTextColor(Color.parseColor("#ffffff"))
                        itemBinding.titleText.setBackgroundResource(R.mipmap.ru_three)
                    }
                    2 -> {
                        itemBinding.titleText.text = "已关闭"
                        itemBinding.titleText.setTextColor(Color.parseColor("#FF9B9B9B"))
                        itemBinding.titleText.setBackgroundResource(R.mipmap.restrict_five)
                    }
                }

            }
            // Both buttons share this handler, and getModel returns the row that was clicked.
            onClick(R.id.next_btn, R.id.collect_btn) {
                var data = getModel<HdContent>()
                // isRedPacket is compared as the string "1", not as a number.
                if (data.isRedPacket == "1") {
                    // Red-packet activities require a bound WeChat account first
                    lifecycleScope.launch {
                        // tryAwait yields null when the request fails, so any failed request, not
                        // only a missing WeChat account, leads to the popup branch.
                        var userInfo =
                            RxHttp.postJson("/business/account/getUserWxInfo")
                                .toAwait<getUserWxInfoEntity>()
                                .tryAwait()
                        if (userInfo == null) {
                            // The confirm popup uses the custom view_reward_popup_two layout and
                            // is shown at once; its close button is looked up only after show()
                            // returns.
                            var pop = XPopup.Builder(this@WsHDActivity)
                                .asConfirm(
                                    null,
                                    null,
                                    "",
                                    "",
                                    null,
                                    null,
                                    false,
                                    R.layout.view_reward_popup_two
                                )
                                .show()
                            pop.popupContentView.findViewById<ImageView>(R.id.close_btn)
                                .setOnClickListener {
                                    pop.dismiss()
                                }
                        } else {
                            // Type "1" URLs carry the invite code from SharedLiveData; if that
                            // user info is null, Kotlin string concatenation inserts the text
                            // "null".
                            if (data.activityType == "1") {
                                launch(
                                    WebViewActivity::class.java,
                                    this@WsHDActivity,
                                    null,
                                    "hd" to data.url + "&code=" + SharedLiveData.userInfo.value?.inviteCode + "&activityChannel=app",
                                    "activityId" to data.id.toString(),
                                    "referrerId" to "P20001",
                                    "activityType" to "1"
                                )
                            } else {
                                // Other types carry the stored token plus the activity and
                                // community ids in the URL, and also pass the ids as separate
                                // extras.
                                launch(
                                    WebViewActivity::class.java,
                                    this@WsHDActivity,
                                    null,
                                    "hd" to data.url + "&token=" + PrefsHelper.getString2(
                                        "token",
                                        ""
                                    ) + "&activityId=" + data.id + "&communityId=" + data.communityId,
                                    "activityId" to data.id.toString(),
                                    "communityId" to data.communityId.toString(),
                                    "referrerId" to "P20001"
                                )
                            }
                        }
                    }
                } else {
                    // Activities that are not red-packet ones build the same two URL forms as
                    // above without the WeChat check.
                    if (data.activityType == "1") {
                        launch(
                            WebViewActivity::class.java,
                            this@WsHDActivity,
                            null,
                            "hd" to data.url + "&code=" + SharedLiveData.userInfo.value?.inviteCode + "&activityChannel=app",
                            "activityId" to data.id.toString(),
                            "referrerId" to "P20001",
                            "activityType" to "1"
                        )
                    } else {
                        launch(
                            WebViewActivity::class.java,
                            this@WsHDActivity,
                            null,
                            "hd" to data.url + "&token=" + PrefsHelper.getString2(
                                "token",
                                ""
                            ) + "&activityId=" + data.id + "&communityId=" + data.communityId,
                            "activityId" to data.id.toString(),
                            "communityId" to data.communityId.toString(),
                            "referrerId" to "P20001"
                        )
                    }
                }

            }

        }


        // The header images open the reward page, open WebViewActivity with only a label as "hd",
        // and close this screen.
        binding.secondImage.setOnClickListener { openRewardPage() }
        binding.firstImage.setOnClickListener { openWebActivity() }
        binding.sixthImage.setOnClickListener { onCloseClick() }
        // index is the refresh layout's page counter. The addData lambda reports whether more
        // pages remain, e.g. index 2 with totalPages 3 keeps loading on. autoRefresh starts the
        // first load as soon as setup ends.
        binding.refreshLayout.onRefresh {
            lifecycleScope.launch {
                val page = fetchActivityList(index)
                page?.let {
                    addData(it.content) { this@onRefresh.index < it.totalPages }
                }
                // A null page ends the refresh or load-more as failed, and no rows are added.
                finish(page != null)
            }
        }.autoRefresh()
    }

    private fun openRewardPage() {
        launch(RewardActivity::class.java, this, null)
    }

    private fun openWebActivity() {
        launch(WebViewActivity::class.java, this, null, "hd" to "活动")
    }

    private fun onCloseClick() {
        finish()
    }

    /**
     * Posts the page index and a fixed size of 10, then returns the parsed page, or null if the
     * request fails.
     */
    suspend fun fetchActivityList(index: Int): HdEntity? {
        return RxHttp.postJson("/business/activity/listAllActivity")
            .add("page", index)
            .add("size", 10)
            .toAwait<HdEntity>()
            .tryAwait()
    }
}
