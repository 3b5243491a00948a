/*
 * Builds the profile tab: a fixed menu list whose entries open other screens, header views filled
 * from the shared user-info LiveData, and a credit-score section that is refreshed on every
 * resume. onInit fills the list adapter, observes userInfo so that bindUserInfo runs on each
 * emission, and attaches click handlers that mostly launch activities, some with analytics
 * tracking. onResume starts three HTTP requests at once, then awaits them in order and updates the
 * red dot, the points text and the score views. The score selects one of four tiers, and
 * applyLevelStyle swaps the drawables for that tier. creditScore keeps the last parsed score for
 * openVipLevel.
 */
package com.raltatec.wsq.main

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.mutable
import com.drake.brv.utils.setup
import com.drake.spannable.addSpan
import com.drake.spannable.span.CenterImageSpan
import com.noober.background.drawable.DrawableCreator
import com.umeng.analytics.MobclickAgent
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.base.DailyCollectionActivity
import com.raltatec.wsq.base.DayTaskDkActivity
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.community.MoreCommunityActivity
import com.raltatec.wsq.databinding.FragMyBinding
import com.raltatec.wsq.databinding.ItemMyListBinding
import com.raltatec.wsq.entity.MyListEntity
import com.raltatec.wsq.entity.UserInfoEntity
import com.raltatec.wsq.entity.UserScoreEntity
import com.raltatec.wsq.integral.IntegralRecordActivity
import com.raltatec.wsq.main.m.TaskVm
import com.raltatec.wsq.my.FeedbackActivity
import com.raltatec.wsq.my.HelpCenterActivity
import com.raltatec.wsq.my.RealNameActivity
import com.raltatec.wsq.my.SettingActivity
import com.raltatec.wsq.my.TaskRecordActivity
import com.raltatec.wsq.my.VipLevelActivity
import com.raltatec.wsq.my.VipYearActivity
import com.raltatec.wsq.my.WsHDActivity
import com.raltatec.wsq.my.XyfActivity
import com.raltatec.wsq.my.userdata.UserDataActivity
import com.raltatec.wsq.news.NewsActivity
import com.raltatec.wsq.recommend.RecommendActivity
import com.raltatec.wsq.shop.ExchangeRecordActivity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.dpToPx
import com.raltatec.wsq.utils.setGone
import kotlinx.coroutines.launch
import app.launch.launch
import rxhttp.async
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse

class MyFragment:BaseVmVbFragment<FragMyBinding>() {
    /**
     * Labels are matched to icon by index. The click handler and bindUserInfo compare against
     * these exact strings, so renaming one here also needs the matching when branch or substring
     * check changed.
     */
    private val names: Array<String> = arrayOf("我的积分","会员年报","订单记录","任务记录","推荐好友","实名认证","使用帮助","用户反馈","在线客服","设置")
    /**
     * Must be at least as long as names, because onInit indexes both arrays with names.indices.
     */
    private val icon = arrayOf(R.drawable.me_ic,R.drawable.me_ic_01,R.drawable.me_ic_02,R.drawable.me_ic_03,R.drawable.me_ic_04,R.drawable.me_ic_05,R.drawable.me_ic_06,R.drawable.me_ic_07,R.drawable.me_ic_08,R.drawable.me_ic_09)
    /**
     * Scoped to the host activity, so the values written by resetTaskState are shared with
     * anything else using that activity's TaskVm.
     */
    private val mTaskVm by activityViewModels<TaskVm>()
    /**
     * Stays 0 until the first score response has been parsed, so openVipLevel passes 0 before
     * then.
     */
    private var creditScore = 0

    /**
     * Maps tiers 1 to 4 onto three background drawables, a translucent tint and a progress
     * drawable. Any other value returns before any view is touched. For example, level 3 gives the
     * _yx drawables, #10F6D432 and progress3.
     */
    private fun applyLevelStyle(level: Int) {
        val cfg = when (level) {
            1 -> Triple(arrayOf(R.drawable.me_xx_yz, R.drawable.me_xxx_yz, R.drawable.me_xxxx_yz), "#10185D65", R.drawable.progress1)
            2 -> Triple(arrayOf(R.drawable.me_xx, R.drawable.me_xxx, R.drawable.me_xxxx), "#1014C0C8", R.drawable.progress2)
            3 -> Triple(arrayOf(R.drawable.me_xx_yx, R.drawable.me_xxx_yx, R.drawable.me_xxxx_yx), "#10F6D432", R.drawable.progress3)
            4 -> Triple(arrayOf(R.drawable.me_xx_zs, R.drawable.me_xxx_zs, R.drawable.me_xxxx_zs), "#103811C0", R.drawable.progress4)
            else -> return
        }
        binding.c.setBackgroundResource(cfg.first[0])
        binding.d.setBackgroundResource(cfg.first[1])
        binding.e.setBackgroundResource(cfg.first[2])
        // A new drawable is built on every call: 12 dp and 20 dp go to the two middle corner
        // arguments, and 0 to the outer two.
        binding.y.background = DrawableCreator.Builder()
            .setSolidColor(Color.parseColor(cfg.second))
            .setCornersRadius(0f, dpToPx(12).toFloat(), dpToPx(20).toFloat(), 0f)
            .build()
        // Casting activity requires the fragment to be attached to an AppCompatActivity; otherwise
        // the cast throws.
        binding.t.progressDrawable = ContextCompat.getDrawable(activity as AppCompatActivity, cfg.third)
    }

    /**
     * Runs on every userInfo emission, so it must give the same result when repeated. The list
     * edit below therefore checks whether the entry is present before it removes or inserts it.
     */
    private fun bindUserInfo(bean: UserInfoEntity) {
        binding.C.text = bean.userName
        binding.B.text = "玩数号："+bean.loginName
        // The timestamp signature gives each load a new cache key, so an avatar that changed
        // behind the same URL is fetched again.
        Glide.with(this).load(bean.avatar).signature(ObjectKey(System.currentTimeMillis())).into(binding.g)
        // onResume also writes this view from get-user-jf, so whichever value arrives last is the
        // one shown.
        binding.A.text = bean.jf.toString()
        binding.l.visibility = if (bean.userAuth.isShiming == "Y") View.VISIBLE else View.GONE
        val rvList = binding.u
        // Finds the entry by substring, so its position does not matter; -1 means it is absent.
        // The cast relies on every model being a MyListEntity, which onInit and the insert below
        // ensure.
        val certIdx = rvList.mutable.indexOfFirst { (it as MyListEntity).text.contains("实名") }
        // 已实名则移除实名认证入口，未实名且入口缺失时重新插入
        if (bean.userAuth.isShiming == "Y") {
            // The notify call right after removeAt keeps the adapter's positions in step with the
            // mutable list.
            if (certIdx != -1) { binding.u.mutable.removeAt(certIdx); binding.u.adapter?.notifyItemRemoved(certIdx) }
        } else if (certIdx == -1) {
            // Reinserts the entry at position 2, which requires at least two items to be present
            // already. It reuses names[5] so that the text matches the click branch.
            binding.u.mutable.add(2, MyListEntity(R.drawable.me_ic_05, names[5]))
            binding.u.adapter?.notifyItemInserted(2)
        }
    }

    /**
     * The models are built once from names and icon. After that the list state lives in the
     * adapter, so bindUserInfo edits u.mutable instead of mData.
     */
    override fun onInit(savedInstanceState: Bundle?) {
        val mData = ArrayList<MyListEntity>().apply {
            for (i in names.indices) {
                add(MyListEntity(icon[i],names[i]))
            }
        }

        // The divider is given size 1 and margins of 15 with the true flag. setup then registers a
        // single item type inflated from item_my_list.
        binding.u.linear().divider { setDivider(1, true)
            setMargin(15, 15, true)
            setColor(Color.parseColor("#10000000"))
        }.setup {
            addType<MyListEntity>(R.layout.item_my_list)
            onBind {
                val binding =   getBinding<ItemMyListBinding>()
                val model = getModel<MyListEntity>()
                binding.image.setBackgroundResource(model.img)
                binding.text.text = model.text
            }
            // Dispatches on the displayed text. Every label in names has a branch here, so a new
            // label does nothing on click until one is added.
            onClick(R.id.ll) {
                val model = getModel<MyListEntity>()
                when (model.text) {
                    "设置"->launch<SettingActivity>()
                    "任务记录"->launch<TaskRecordActivity>()
                    "会员年报"->launch<VipYearActivity>()
                    "使用帮助"->{
                        // Tracking is sent before the launch. Only some entries report clicks, all
                        // under the same first and third arguments.
                        AppUtils.trackClick("click_me_allbtn","B20024","P10002")
                        launch<HelpCenterActivity>()
                    }
                    "在线客服"->launch<WebViewActivity>()
                    "实名认证"->{
                        AppUtils.trackClick("click_me_allbtn","B20030","P10002")
                        launch<RealNameActivity>()
                    }
                    "我的积分"->{
                        // The points and referral entries also send an activity event in addition
                        // to the click event.
                        AppUtils.trackActivityEvent(activity as AppCompatActivity,"10018")
                        AppUtils.trackClick("click_me_allbtn","B20019","P10002")
                        launch<IntegralRecordActivity>()
                    }
                    "推荐好友"->{
                        AppUtils.trackActivityEvent(activity as AppCompatActivity,"10019")
                        AppUtils.trackClick("click_me_allbtn","B20023","P10002")
                        launch<RecommendActivity>()
                    }
                    "用户反馈"->{
                        AppUtils.trackClick("click_me_allbtn","B20025","P10002")
                        launch<FeedbackActivity>()
                    }
                    "订单记录"->{
                        AppUtils.trackClick("click_me_allbtn","B20020","P10002")
                        launch<ExchangeRecordActivity>()
                    }
                }
            }
        }.models = mData

        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // bindUserInfo only runs while binding exists.
        SharedLiveData.instance.userInfo.observe(viewLifecycleOwner) { bindUserInfo(it) }
        // Each handler receives the clicked View but does not use it.
        binding.b.setOnClickListener{ openUserData(it)}
        binding.o.setOnClickListener{ openDayTask(it)}
        binding.s.setOnClickListener{ openXyfPage(it)}
        binding.q.setOnClickListener{ resetTaskState(it)}
        binding.n.setOnClickListener{ openWsHd(it)}
        binding.r.setOnClickListener{ openMoreCommunity(it)}
        binding.p.setOnClickListener{ openDailyCollection(it)}
        binding.h.setOnClickListener{ openNews(it)}
        binding.i.setOnClickListener{ openDayTaskFirst(it)}
        binding.v.setOnClickListener{ openXyf(it)}
        binding.x.setOnClickListener{ openVipLevel(it)}

    }

    /**
     * Opens the same screen as openXyfPage, but from v instead of s.
     */
    private fun openXyf(it: View) {
        launch<XyfActivity>()
    }

    private fun openVipLevel(it: View) {
        // Passes the score last stored by onResume as the extra xyfInt.
        launch<VipLevelActivity>("xyfInt" to creditScore)
    }

    private fun openDayTaskFirst(it: View) {
        AppUtils.trackClick("click_first_btn","B10013","P10002")
        launch<DayTaskDkActivity>()
    }

    private fun openNews(it: View) {
        AppUtils.trackClick("click_first_btn","B10011","P10002")
        launch<NewsActivity>()
    }

    private fun openDailyCollection(it: View) {
        launch<DailyCollectionActivity>()
    }

    private fun openMoreCommunity(it: View) {
        launch<MoreCommunityActivity>()
    }

    private fun openWsHd(it: View) {
        AppUtils.trackActivityEvent(activity as AppCompatActivity,"10017")
        AppUtils.trackClick("click_me_allbtn","B20003","P10002")
        launch<WsHDActivity>()
    }

    /**
     * Launches nothing; it only writes count = 1 and selected = 2 to the activity-scoped TaskVm,
     * and any visible effect depends on whatever observes those values.
     */
    private fun resetTaskState(it: View) {
        mTaskVm.count.value = 1
        mTaskVm.selected.value = 2
    }

    private fun openXyfPage(it: View) {
        launch<XyfActivity>()
    }

    private fun openDayTask(it: View) {
        AppUtils.trackClick("click_me_allbtn","B20017","P10002")
        launch<DayTaskDkActivity>()
    }

    private fun openUserData(it: View) {
        launch<UserDataActivity>()
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("我的") //手动统计页面
    }

    override fun onResume() {
        super.onResume()
        // All three requests are started with async before any await, so they run in parallel.
        // Awaiting them in order only sequences the UI updates, and the total wait is about that
        // of the slowest request.
        lifecycleScope.launch {
            val redDot = RxHttp.get("business/message/get-home-message").toAwaitResponse<String>().async(this)
            val jfResult = RxHttp.get("business/account/get-user-jf").toAwaitResponse<String>().async(this)
            val scoreResult = RxHttp.get("/business/score/getUserScore").toAwaitResponse<UserScoreEntity>().async(this)
            // tryAwait returns null when a request fails, so a failed call leaves its views
            // unchanged. The dot is shown only for the exact string "true".
            redDot.tryAwait()?.let { binding.j.visibility = if (it == "true") View.VISIBLE else View.GONE }
            jfResult.tryAwait()?.let { binding.A.text = it }
            scoreResult.tryAwait()?.let {
                binding.D.text = it.score
                binding.w.text = "当前信用值" + it.score
                // creditScore is set before the tier is chosen, so a later tap on x sees this
                // response's value.
                val scoreVal = it.score.toInt()
                creditScore = scoreVal
                when {
                    // Tier 1 progress is a fraction of the full range 0 to 349: 200 gives 200 /
                    // 349 * 100 = 57, and the label counts up to 350, here 150 to go.
                    scoreVal in 0..349 -> {
                        applyLevelStyle(1)
                        binding.t.progress = ((scoreVal.toDouble() / 349) * 100).toInt()
                        // The text and its centered image span are rebuilt on every resume, with
                        // the icon sized 11 by 12 dp.
                        binding.v.text = (("距离升级还差" + (350 - scoreVal) + "信用值").addSpan("img", CenterImageSpan(activity as AppCompatActivity,R.mipmap.sele_xx_icon_24).setDrawableSize(dpToPx(11), dpToPx(12))))
                    }
                    scoreVal in 350..499 -> {
                        applyLevelStyle(2)
                        // Levels 2 and 3 are measured from the previous upper bound; level 2 spans
                        // 150 points, e.g. (400 - 349) / 150 * 100 = 34, and level 3 spans 100.
                        binding.t.progress = (((scoreVal - 349).toDouble() / 150) * 100).toInt()
                        // The remaining points count up to 500, so 400 needs 100 more.
                        binding.v.text = (("距离升级还差" + (500 - scoreVal) + "信用值").addSpan("img", CenterImageSpan( activity as AppCompatActivity,R.mipmap.sele_xx_icon_24).setDrawableSize(dpToPx(11), dpToPx(12))))
                    }
                    scoreVal in 500..599 -> {
                        applyLevelStyle(3)
                        // For example, 550 gives (550 - 499) / 100 * 100 = 51 and leaves 50 points
                        // to 600.
                        binding.t.progress = (((scoreVal - 499).toDouble() / 100) * 100).toInt()
                        binding.v.text = (("距离升级还差" + (600 - scoreVal) + "信用值").addSpan("img", CenterImageSpan( activity as AppCompatActivity,R.mipmap.sele_xx_icon_24).setDrawableSize(dpToPx(11), dpToPx(12))))
                    }
                    else -> {
                        applyLevelStyle(4)
                        // Tier 4 is measured from 599 toward 950: 800 gives (800 - 599) / 351 *
                        // 100 = 57, with 150 left to the maximum.
                        binding.t.progress = ((scoreVal.toDouble() - 599) / 351 * 100).toInt()
                        binding.v.text = (("距离满级还差" + (950 - scoreVal) + "信用值").addSpan("img", CenterImageSpan(  activity as AppCompatActivity,R.mipmap.sele_xx_icon_24).setDrawableSize(dpToPx(11), dpToPx(12))))
                        // At exactly 950 the remaining count is 0 and progress is 100, so both
                        // views are hidden instead of showing a zero target.
                        if (scoreVal == 950) {
                            binding.t.setGone()
                            binding.v.setGone()
                        }
                    }
                }
            }
        }
    }

}
