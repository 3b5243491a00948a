package com.raltatec.wsq

import android.graphics.Color
import android.text.style.AbsoluteSizeSpan
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.drake.spannable.span.ColorSpan
import com.lxj.xpopup.core.BasePopupView
import com.petterp.floatingx.view.FxViewHolder
import com.raltatec.wsq.community.AddCommunityActivity
import com.raltatec.wsq.entity.CardCollectionProgressEntity
import com.raltatec.wsq.entity.HdContent
import com.raltatec.wsq.entity.ListFlowEntity
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.TaskAskPo
import com.raltatec.wsq.utils.TaskAskPo2
import com.raltatec.wsq.utils.ToastUtils
import com.raltatec.wsq.utils.dpToPx
import com.raltatec.wsq.utils.view.ZYDownloading
import download.DownloadProgress
import floatview.FloatViewLifecycle
import nav.ActivityLauncher
import org.json.JSONException
import org.json.JSONObject
import popup.PopupFactory
import popuplistener.PopupCallback
import rxhttp.RxHttp
import rxhttp.toClass
import spantext.SpanTextUtils

class MainActivity {

    class NoOpPopupListener : PopupCallback() {
        override fun onDismiss(popupView: BasePopupView) {
        }
    }

    class CommunityMaskDismissListener() : PopupCallback() {
        override fun onDismiss(pop: BasePopupView) {
            // Stores 1 under "isCommunityMask" when the popup closes, by whatever path it is
            // dismissed.
            PrefsHelper.putInt2("isCommunityMask", 1)
        }

    }

    /**
     * 下载进度回调，将进度同步到下载视图
     */
    private fun downloadProgressAction(downloading: ZYDownloading?): suspend (DownloadProgress) -> Unit {
        // Each progress event is forwarded as a percentage; a null view makes this a no-op.
        return { h -> downloading?.setProgress(h.percent()) }
    }

    private suspend fun loadCardCollectionProgress(
        mProgressBar1: ProgressBar,
        tvProgressThumb: ImageView,
        mTvCardCollectionProgress: TextView
    ) {
        // Any request or parsing failure is swallowed here and leaves the bar, thumb and text
        // untouched.
        runCatching {
            RxHttp.get("/business/cardCollection/cardCollectionProgress")
                .toClass<CardCollectionProgressEntity>()
                .await()
        }.onSuccess { entity ->
            // 根据任务完成情况计算进度（每个任务完成增加 20%）
            var completedTasks = 0
            
            // 任务1：每日调研
            if (entity.surveyDay != 0) {
                completedTasks++
            }
            
            // 任务2：每周话题
            if (entity.weeklyTopics != 0) {
                completedTasks++
            }
            
            // 任务3：商城浏览
            if (entity.shopBrowse != 0) {
                completedTasks++
            }
            
            // 任务4：社区调研
            if (entity.communitySurvey != 0) {
                completedTasks++
            }
            
            // 任务5：活动浏览
            if (entity.activityBrowse != 0) {
                completedTasks++
            }

            // 任务6：邀请好友
            if (entity.inviteUser != 0) {
                completedTasks++
            }

            // Six tasks at 20 each give up to 120, which only fits if the bar's max is at least
            // 120.
            val threshold = (completedTasks * 20)
            mProgressBar1.progress = threshold

            val progressRatio = mProgressBar1.progress / 100f
            // Progress is a multiple of 20 from 0 to 120, so the ratio runs 0 to 1.2 and the thumb
            // can sit past the 108dp track. With 3 tasks: 0.6 * 108dp - 12dp = 52.8dp.
            val progressLength = progressRatio * dpToPx(108) - dpToPx(12)
            val marginStart = (progressLength)
            val roadView3LayoutParams =
                tvProgressThumb.layoutParams as ConstraintLayout.LayoutParams
            // Read back from the bar, not from threshold, so the offset follows whatever value the
            // ProgressBar accepted after clamping to its max.
            val updatedProgress = mProgressBar1.progress

            // 应用偏移逻辑
            val finalMarginStart = when {
                updatedProgress == 0 -> 0
                updatedProgress < 20 -> marginStart
                updatedProgress < 40 -> marginStart
                updatedProgress < 60 -> marginStart
                updatedProgress < 80 -> marginStart
                updatedProgress < 100 -> marginStart
                updatedProgress < 120 -> marginStart
                else -> {
                    // 当进度大于等于 120% 时，将进度标志向左移 4dp
                    marginStart - dpToPx(4)
                }
            }

            // The fractional pixel value is truncated toward zero when stored as an integer
            // margin.
            roadView3LayoutParams.marginStart = finalMarginStart.toInt()
            // Reassigning layoutParams is what triggers a relayout with the new margin.
            tvProgressThumb.layoutParams = roadView3LayoutParams

            // The completed count is drawn normally and "/6" gets the white 6dp spans.
            mTvCardCollectionProgress.text = SpanTextUtils.appendSpan(
                "$completedTasks",
                "/6",
                listOf(ColorSpan("#FFFFFF"), AbsoluteSizeSpan(6, true))
            )
        }
    }

    /**
     * 处理问答入口的点击逻辑：
     * - 获取分享数据，获取不到时直接返回
     * - 报名状态为 0 时：条件齐全则直接进入调研，否则弹出任务提示
     * - 报名状态为 2~6 时：根据不同状态给出提示
     * - 其他状态：未实名时弹出实名提示，否则进入加入圈子页面
     */
    private suspend fun handleSearchResult(
        m: SearchContent,
        entity: ListFlowEntity
    ) {
        val loading = AppUtils.showLoading(this)

        // The loading view is dismissed right after the fetch and before the null check, so it
        // also closes when the method returns early.
        val share = fetchShareIntoEntityAsync(2, m.surveyId)
        loading.p()

        // Without share data no status branch runs, so nothing is tracked, shown or started.
        if (share == null) {
            return
        }
        when (m.brandSubscribeStatus) {
            "0" -> {
                // 埋点：点击按钮
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("btn_id", "B10007")
                    jsonObject.put("page_id", "P10003")
                    jsonObject.put("btn_name", binding.btnApply.text)
                    jsonObject.put("category", "C10002")
                    jsonObject.put("survey_id", m.surveyId)
                    AppUtils.trackEvent(jsonObject, "click_reco_bluebtn")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // 检查实名、PDF、定位等条件是否均已满足
                var isValid = true
                if (m.isShiming() == 0) isValid = false
                if (m.isPdf() == 0) isValid = false
                if (m.isLocation() == 0) isValid = false
                if (m.isLonlat() == 0) isValid = false

                if (isValid) {
                    // 权限已全，直接进
                    navigateToSurvey(m)
                } else {
                    PopupFactory.CenterPopupBuilder(this@MainActivity)
                        .setMode(0)
                        .asPopup(
                            TaskAskPo(
                                this@MainActivity,
                                m,
                                entity.homePageType,
                                "P10003"
                            )
                        )
                        .H()
                }
            }
            "2" -> ToastUtils.show("\u5708\u5b50\u62a5\u540d\u672a\u901a\u8fc7\u5ba1\u6838")
            "3" -> ToastUtils.show("\u5708\u5b50\u62a5\u540d\u672a\u901a\u8fc7\u5ba1\u6838")
            "4" -> ToastUtils.show("\u5708\u5b50\u62a5\u540d\u5ba1\u6838\u4e2d")
            "5" -> ToastUtils.show("\u5708\u5b50\u62a5\u540d\u672a\u901a\u8fc7\u5ba1\u6838")
            "6" -> ToastUtils.show("\u60a8\u5df2\u9000\u51fa\u5708\u5b50")
            else -> {
                // 检查是否实名认证
                val account = SharedLiveData.instance.getUserInfo().value
                // Only an explicit "N" shows the real-name popup; a missing account or userAuth
                // falls through to the community page.
                val isShiming = account?.userAuth?.isShiming() == "N"
                if (isShiming) {
                    PopupFactory.CenterPopupBuilder(this@MainActivity)
                        .setMode(0)
                        .asPopup(TaskAskPo2(this@MainActivity, m.communityId))
                        .H()
                } else {
                    ActivityLauncher.start(
                        AddCommunityActivity::class.java,
                        this@MainActivity,
                        null,
                        *arrayOf("communityId" to m.communityId)
                    )
                }
            }
        }
    }

    /**
     * HD 浮窗回调，初始化视图时加载图标
     */
    class HdFloatingViewCallback(
        private val activity: MainActivity,
        private val content: HdContent
    ) : FloatViewLifecycle {

        override fun onInitView(holder: FxViewHolder) {
            super.onInitView(holder)
            val imageView = holder.getView<ImageView>(R.id.ivImageBig)
            // Glide is bound to the activity so the load follows its lifecycle.
            Glide.with(activity).load(content.icon).into(imageView)
        }
    }

    /**
     * 红色 Span 工厂，用于生成自定义颜色的 Span。
     */
    object RedColorSpanFactory : (MatchResult) -> Any {
        override fun invoke(it: MatchResult): Any {
            // The match itself is ignored; every match gets the same colour span.
            return ColorSpan(Color.parseColor("#FF2D50"))
        }
    }

}
