/*
 * Shows the signed-in user's profile page and links to the account-related activities. On init it
 * fetches the user once if logged in, wires the click handlers, and observes
 * `SharedLiveData.userInfo`. Each emission fills in the name, login name, avatar, points and
 * verification rows. Every resume fetches only the points and rewrites `tvJf` directly, so
 * whichever of the two updates finishes last decides the text shown. Analytics page tracking opens
 * in `onResume` and closes in `onPause`.
 */
package com.raltatec.wsq.main2

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import cn.jpush.android.api.JPushInterface
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.umeng.analytics.MobclickAgent
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.databinding.FragmentMyBinding
import com.raltatec.wsq.entity.UserInfoEntity
import com.raltatec.wsq.integral.IntegralRecordActivity
import com.raltatec.wsq.my.FeedbackActivity
import com.raltatec.wsq.my.HelpCenterActivity
import com.raltatec.wsq.my.RealNameActivity
import com.raltatec.wsq.my.SettingActivity
import com.raltatec.wsq.my.TaskRecordActivity
import com.raltatec.wsq.my.WsHDActivity
import com.raltatec.wsq.my.userdata.LabelActivity
import com.raltatec.wsq.my.userdata.UserDataActivity
import com.raltatec.wsq.recommend.RecommendActivity
import com.raltatec.wsq.shop.ShopActivity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.MediaFileUtils
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.isLoggedIn
import app.launch.launch
import kotlinx.coroutines.launch
import kotlin.random.Random
import rxhttp.wrapper.param.toAwaitResponse
import rxhttp.wrapper.param.RxHttp

class MyFragment2 : BaseVmVbFragment<FragmentMyBinding>() {

    companion object {
        /**
         * `getInstance` returns the object created when the companion is first used, and nothing
         * in this class reassigns it.
         */
        private var instance = MyFragment2()
        fun getInstance() = instance
    }

    override fun onInit(savedInstanceState: Bundle?) {
        if (isLoggedIn()) {
            // Any failure is caught inside `loadUserInfo`, so the page keeps whatever `userInfo`
            // value it already holds.
            lifecycleScope.launch { loadUserInfo() }
        }
        bindClickListeners()
        // The observer is tied to `viewLifecycleOwner`, so updates stop once the view is destroyed
        // and resume when a new view observes again.
        observeUserInfo()

        // The activity entry is only shown while no subscribed community is stored
        binding.linearHd.visibility =
            if (TextUtils.isEmpty(PrefsHelper.getString("GetSubscribeCommunity", ""))) View.VISIBLE else View.GONE
        // This is the same check inverted, so `tvLineHd` is shown and hidden together with
        // `linearHd`.
        binding.tvLineHd.visibility =
            if (!TextUtils.isEmpty(PrefsHelper.getString("GetSubscribeCommunity", ""))) View.GONE else View.VISIBLE
    }

    private suspend fun loadUserInfo() {
        // `runCatching` swallows network and parse errors, and the user sees no error.
        runCatching {
            RxHttp.get("business/account/get-user")
                .toAwaitResponse<UserInfoEntity>()
                .await()
        }.onSuccess { data ->
            SharedLiveData.updateUserInfo(data)
            // The alias is the user id, and the sequence number is a random value in [0,
            // `Int.MAX_VALUE`).
            JPushInterface.setAlias(activity, Random.nextInt(Int.MAX_VALUE), data.userId)
        }
    }

    private fun observeUserInfo() {
        SharedLiveData.userInfo.observe(viewLifecycleOwner) { data ->
            binding.tvUserName.text = data.userName
            binding.tvLoginName.text = ("玩数号：" + data.loginName)

            Glide.with(this)
                .load(data.avatar)
                .signature(ObjectKey(System.currentTimeMillis()))
                .into(binding.ivAvatar)

            val valueStr = MediaFileUtils.formatCount(data.jf.toString(), false)
            val spanString = SpannableString("$valueStr 积分")
            // The colour span covers only indices 0 until `valueStr.length`. For example, with
            // `valueStr` "350" the text is "350 积分" and only characters 0–2 are coloured.
            spanString.setSpan(
                ForegroundColorSpan(Color.parseColor("#ffb138")),
                0, valueStr.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            binding.tvJf.text = spanString

            // `isShiming` is compared to "Y" and "N" separately, so any other value hides both
            // this row and `llToShiming`.
            binding.linearShiming.visibility = if (data.userAuth.isShiming == "Y") View.VISIBLE else View.GONE
            binding.linearPdf.visibility = if (data.userAuth.isPdf == "Y") View.VISIBLE else View.GONE
            binding.llToShiming.visibility = if (data.userAuth.isShiming == "N") View.VISIBLE else View.GONE
        }
    }

    private fun bindClickListeners() = binding.apply {
        llUserData.setOnClickListener {
            launch<UserDataActivity>()
        }
        linearIntegral.setOnClickListener {
            // This handler reports the same event and opens the same activity as
            // `linearIntegralRecord`.
            AppUtils.reportEvent(activity as AppCompatActivity, "10018")
            launch<IntegralRecordActivity>()
        }
        linearShop.setOnClickListener {
            launch<ShopActivity>()
        }
        linearWeb.setOnClickListener {
            launch<WebViewActivity>()
        }
        llToShiming.setOnClickListener {
            launch<RealNameActivity>()
        }
        linearSetting.setOnClickListener {
            launch<SettingActivity>()
        }
        linearHd.setOnClickListener {
            AppUtils.reportEvent(activity as AppCompatActivity, "10017")
                // The event is reported before the activity starts.
                launch<WsHDActivity>()
        }
        linearIntegralRecord.setOnClickListener {
            AppUtils.reportEvent(activity as AppCompatActivity, "10018")
            launch<IntegralRecordActivity>()
        }
        linearTaskRecord.setOnClickListener { launch<TaskRecordActivity>() }
        linearRecommend.setOnClickListener {
            AppUtils.reportEvent(activity as AppCompatActivity, "10019")
            launch<RecommendActivity>()
        }
        linearHelpCenter.setOnClickListener { launch<HelpCenterActivity>() }
        linearFeedback.setOnClickListener { launch<FeedbackActivity>() }
        linearLabel.setOnClickListener { launch<LabelActivity>() }
    }

    override fun onPause() {
        super.onPause()
        // This call closes the page session that `onResume` opens.
        MobclickAgent.onPageEnd("我的")
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("我的")
        // This refresh runs on every resume, including the first one, alongside the full user
        // fetch from `onInit`.
        lifecycleScope.launch {
            runCatching {
                RxHttp.get("business/account/get-user-jf")
                    .toAwaitResponse<String>()
                    .await()
            }.onSuccess { data ->
                val valueStr = MediaFileUtils.formatCount(data, false)
                val spanString = SpannableString("$valueStr 积分")
                spanString.setSpan(
                    ForegroundColorSpan(Color.parseColor("#ffb138")),
                    0, valueStr.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // A later `userInfo` emission replaces this text with its own `jf` value.
                binding.tvJf.text = spanString
            }
        }
    }
}
