package com.raltatec.wsq.base

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.raltatec.wsq.MainActivity
import com.raltatec.wsq.R
import com.raltatec.wsq.databinding.AcDailyBinding
import com.raltatec.wsq.entity.CardCollectionProgressEntity
import com.raltatec.wsq.shop.ZkShopActivity
import app.launch.launch
import kotlinx.coroutines.launch
import rxhttp.toClass
import rxhttp.wrapper.param.RxHttp

/**
 * Weekly card collection: the six cards of this week (each earned by one kind of task), how many
 * are collected, and whether the full set has added the lottery bonus. "去完成任务" goes back to the
 * home screen's recommend tab, where the tasks are; the 商圈浏览 card opens the discount zone's browse task.
 */
class DailyCollectionActivity : BaseVmVbActivity<AcDailyBinding>() {

    /** One card: its name and whether this week's task for it is done. */
    class Card(val name: String, val collected: Boolean)

    override fun onSetup(savedInstanceState: Bundle?) {
        binding.back.setOnClickListener { finish() }
        binding.tvGo.setOnClickListener {
            launch(MainActivity::class.java, this, null, "type" to "DailyCollectionBackMain")
            finish()
        }
        binding.rv.linear().setup {
            addType<Card>(R.layout.item_daily_card)
            onBind {
                val card = getModel<Card>()
                findView<TextView>(R.id.tvCardName).text = card.name
                findView<TextView>(R.id.tvCardState).apply {
                    text = if (card.collected) "已集齐" else "未获得"
                    setTextColor(Color.parseColor(if (card.collected) "#2A74FE" else "#999999"))
                }
            }
            // The shop-browse card's task: the discount zone counts down its browse time when opened with "mr".
            onClick(R.id.item) {
                if (getModel<Card>().name == "商圈浏览") launch(ZkShopActivity::class.java, this@DailyCollectionActivity, null, "type" to "mr")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every return, so a card earned on another screen shows at once.
        lifecycleScope.launch {
            runCatching {
                RxHttp.get("/business/cardCollection/cardCollectionProgress")
                    .toClass<CardCollectionProgressEntity>()
                    .await()
            }.onSuccess { showProgress(it) }
        }
    }

    private fun showProgress(entity: CardCollectionProgressEntity) {
        val cards = listOf(
            Card("问卷填写", entity.surveyDay != 0),
            Card("每周话题", entity.weeklyTopics != 0),
            Card("商圈浏览", entity.shopBrowse != 0),
            Card("社区问卷", entity.communitySurvey != 0),
            Card("活动浏览", entity.activityBrowse != 0),
            Card("邀请好友", entity.inviteUser != 0),
        )
        binding.rv.models = cards
        binding.tvWeek.text = "${entity.weekStartTime.split(" ")[0]} - ${entity.weekEndTime.split(" ")[0]}"
        binding.tvProgress.text = "已集 ${cards.count { it.collected }}/${cards.size} 张"
        binding.tvLottery.text = if (entity.isLotteryAdd == 1) "已集齐，抽卡次数已加成" else "集齐 6 张可获得抽卡次数加成"
    }
}
