/*
 * Binds each row of a recommendation feed. It reads the holder's ListFlowEntity model, switches on
 * the holder's view type (a layout resource id), and fills the matching generated binding with
 * text, Glide images, spans and visibility. Within a layout, homePageType decides which part of
 * the model supplies the data. Three layouts run per-second Interval countdowns. Each countdown is
 * kept in one of the fragment's maps, keyed by an item id, and in a view tag on the holder. Both
 * are cancelled before a new countdown starts, so a reused holder or a repeated id does not leave
 * an older countdown running next to the new one.
 */
package com.raltatec.wsq.main.m

import android.graphics.Color
import com.drake.spannable.addSpan
import android.graphics.Paint
import android.text.style.AbsoluteSizeSpan
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.drake.interval.Interval
import com.drake.spannable.span.CenterImageSpan
import com.drake.spannable.span.ColorSpan
import com.noober.background.drawable.DrawableCreator
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.databinding.ItemMainRecommend13Binding
import com.raltatec.wsq.databinding.ItemMainRecommend14Binding
import com.raltatec.wsq.databinding.ItemMainRecommend1Binding
import com.raltatec.wsq.databinding.ItemMainRecommend1Type4Binding
import com.raltatec.wsq.databinding.ItemMainRecommend4Binding
import com.raltatec.wsq.databinding.ItemMainRecommend5Binding
import com.raltatec.wsq.databinding.ItemMainRecommend7Binding
import com.raltatec.wsq.entity.ListFlowEntity
import com.raltatec.wsq.utils.dpToPx
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.setInvisible
import com.raltatec.wsq.utils.isLoggedIn
import com.raltatec.wsq.utils.setVisible
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import com.drake.spannable.addSpan

/**
 * Implements the function type (BindingViewHolder) -> Unit, so an instance can be passed wherever
 * a bind function is expected. The fragment supplies the interval maps, the lifecycle for life()
 * and the activity context used by image spans. The adapter is handed to two finish handlers.
 */
internal class RecommendBindHandler(
    private val fragment: RecommendFragment,
    private val adapter: BindingAdapter
) : (BindingAdapter.BindingViewHolder) -> Unit {

    /**
     * Called once per bind, including rebinds of recycled holders. Every branch therefore sets or
     * resets the visibility it depends on instead of trusting the layout defaults. Any view type
     * not listed here is left untouched.
     */
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        // The model must be a ListFlowEntity; getModel is typed to it for every view type.
        val model = holder.getModel<ListFlowEntity>()
        when (holder.itemViewType) {
            R.layout.item_main_recommend1 -> {
                val binding = holder.getBinding<ItemMainRecommend1Binding>()
                // The survey source depends on homePageType. For example, "10" and "11" both read
                // projectSurveyDto, while "3" or any unlisted value falls back to surveyDto.
                val surveyDto = when (model.homePageType) {
                    "1" -> model.brandCommunitySurvey
                    "2" -> model.industryCommunitySurvey
                    "8" -> model.surveyOther
                    "12" -> model.hallProjectPlanSurveyDto
                    "10", "11" -> model.projectSurveyDto
                    else -> model.surveyDto
                }
                // Shown only when the chosen survey's type is exactly 1.
                binding.iJb.isVisible = surveyDto.type == 1
                // The remaining-count row appears only when isCollection is 0; any other value
                // hides it.
                if (surveyDto.isCollection == 0) {
                    binding.llIsCollection.setVisible()
                    // b is the unfilled count, num minus totalUserNum. With num 1500 and
                    // totalUserNum 200, b is 1300 and the text caps at "999+". The progress is 200
                    // / 1500 * 100 = 13.33, truncated to 13.
                    val b = surveyDto.num - surveyDto.totalUserNum
                    binding.tvResidue.text = "剩余${if (b > 999) "999+" else b}份"
                    binding.progress.progress =
                        ((surveyDto.totalUserNum.toDouble() / surveyDto.num) * 100).toInt()
                } else {
                    binding.llIsCollection.setGone()
                }

                // A logged-out user never sees imgInformation. A logged-in user sees it only when
                // isUserinfoStatus is "N". If userInfo or its userAuth is still null, the let
                // block is skipped and the view keeps whatever visibility it already had.
                if (!isLoggedIn()) {
                    binding.imgInformation.setGone()
                } else {
                    SharedLiveData.userInfo.value?.userAuth?.let {
                        binding.imgInformation.isVisible = it.isUserinfoStatus == "N"
                    }
                }

                // Hidden on every bind of this layout.
                binding.llSearch.isVisible = false

                binding.tvName.text = surveyDto.name
                binding.tvJf.text = "+" + surveyDto.jf

                // Types "3", "8" and "12" hide llC and use the bg_btn_99d7 background with its own
                // gradient. All other types show the community name and subscribe badge with
                // bg_btn_99 and a different gradient. The two branches must stay paired, because
                // each overwrites what the other set.
                if (model.homePageType == "3" || model.homePageType == "8" || model.homePageType == "12") {
                    binding.llC.setGone()
                    binding.bgView.setBackgroundResource(R.mipmap.bg_btn_99d7)
                    binding.gradientView.background = DrawableCreator.Builder()
                        .setGradientAngle(270)
                        .setGradientColor(
                            Color.parseColor("#30C8EDFF"),
                            Color.parseColor("#30FFFFFF")
                        )
                        .setCornersRadius(15.dpToPx().toFloat())
                        .build()
                } else {
                    binding.llC.setVisible()
                    binding.tvCommunityName.text = surveyDto.communityName
                    // The subscribe badge shows only when subscribeStatus is "0".
                    binding.tvSub.isVisible = surveyDto.subscribeStatus == "0"
                    binding.bgView.setBackgroundResource(R.mipmap.bg_btn_99)
                    binding.gradientView.background = DrawableCreator.Builder()
                        .setGradientAngle(270)
                        .setGradientColor(
                            Color.parseColor("#30FFF0DE"),
                            Color.parseColor("#30FFFFFF")
                        )
                        .setCornersRadius(15.dpToPx().toFloat())
                        .build()

                }

                // A null duration hides the time line entirely. Otherwise the line is an inline
                // ic_zi icon followed by the minutes text.
                if (surveyDto.duration == null) {
                    binding.tvTime.setGone()
                } else {
                    binding.tvTime.setVisible()
                    // addSpan appends in order: first the icon span, which occupies the "img"
                    // placeholder text, then the plain minutes text.
                    binding.tvTime.text = "".addSpan("img",
                            CenterImageSpan(holder.context, R.mipmap.ic_zi)
                                .setDrawableSize(12.dpToPx())
                                .setMarginHorizontal(0, 4.dpToPx())
                        ).addSpan("需" + surveyDto.duration + "分钟"
                    )
                }

                // The and/or operators evaluate every operand, unlike && and ||. llT is hidden
                // only when the type is "3", "8" or "12" and duration is also null. For example,
                // type "8" with a duration of 5 keeps llT visible, and type "1" always keeps it
                // visible.
                if (((model.homePageType != "3") and (model.homePageType != "8") and (model.homePageType != "12")) or (surveyDto.duration != null)) {
                    binding.llT.setVisible()
                } else {
                    binding.llT.setGone()
                }

                Glide.with(holder.context).load(surveyDto.cover).into(binding.imgCover)

                binding.tvContent.text = surveyDto.content
                // A small question-mark icon, then the survey type in 14sp dark text.
                // AbsoluteSizeSpan's true flag makes 14 a dip value rather than pixels.
                binding.tvSurveyType.text = "".addSpan("img",
                        CenterImageSpan(holder.context, R.mipmap.ic_wenhao)
                            .setDrawableSize(14.dpToPx())
                            .setMarginHorizontal(2.dpToPx())
                    ).addSpan("${surveyDto.surveyType}",
                    spans = listOf(
                        ColorSpan("#333333"),
                        AbsoluteSizeSpan(14, true)
                    ))
            }
            R.layout.item_main_recommend13 -> {
                val binding = holder.getBinding<ItemMainRecommend13Binding>()
                // let only scopes shopGoodsEntity as it; there is no null check here.
                model.shopGoodsEntity.let {
                    Glide.with(holder.context).load(it.cover).into(binding.imgCover)

                    binding.tvGoodsName.text = it.goodsName
                    // A recycled holder's countdown belongs to the previous item.
                    (binding.llTime.tag as? Interval)?.cancel()
                    // The tag is cleared so a non-discount bind leaves no stale Interval for the
                    // next rebind to cancel.
                    binding.llTime.tag = null
                    // Only isDiscount "1" shows the struck-through original points, the countdown
                    // and the share icon. Every other value shows shopsIntegral as the price.
                    if (it.isDiscount == "1") {
                        binding.tZkJf.setVisible()
                        binding.llTime.setVisible()
                        binding.tZkJf.text = "${it.shopsIntegral}积分"
                        binding.tvIntegral.text = it.earnedIntegral
                        // The strike flag is OR-ed in and never removed. That is harmless in the
                        // non-discount branch only because tZkJf is hidden there.
                        binding.tZkJf.paintFlags = binding.tZkJf.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        binding.imgShare13.setVisible()
                        //取消同一id已有的间隔器
                        fragment.listIntervals[it.goodsId]?.cancel()
                        // discountEndTime must match yyyy-MM-dd HH:mm:ss, or parse throws. Integer
                        // division drops the milliseconds: an end time one hour ahead gives 3600.
                        // Unlike the other two layouts, there is no range check here, so an end
                        // time already passed gives zero or a negative count.
                        val time =
                            (SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss",
                                Locale.CHINESE
                            ).parse(it.discountEndTime).time - System.currentTimeMillis()) / 1000
                        // Counts from time down to 0, one tick per second, starting at once. It is
                        // tied to the fragment through life(). Ticks go to Countdown13Tick with
                        // this binding, and RemoveItemOnFinish gets the adapter and holder.
                        Interval(
                            0L,
                            1,
                            TimeUnit.SECONDS,
                            time
                        ).life(fragment).subscribe(Countdown13Tick(binding))
                            .finish(RemoveItemOnFinish(adapter, holder))
                            .start()
                            .also { interval ->
                                fragment.listIntervals[it.goodsId] = interval
                                // Stored in both places, so the next bind of this holder and the
                                // next bind of this goodsId can each find and cancel it.
                                binding.llTime.tag = interval
                            }
                    } else {
                        binding.tZkJf.setGone()
                        // Hides the countdown row for non-discount goods.
                        binding.llTime.setGone()
                        binding.tvIntegral.text = it.shopsIntegral
                        binding.imgShare13.setGone()
                    }
                }
            }
            R.layout.item_main_recommend14 -> {
                val binding = holder.getBinding<ItemMainRecommend14Binding>()
                model.pkQuestionsEntity.let {
                    // The background and gradient are fixed for this layout. They match the types
                    // "3"/"8"/"12" case of item_main_recommend1.
                    binding.bgView.setBackgroundResource(R.mipmap.bg_btn_99d7)
                    binding.gradientView.background = DrawableCreator.Builder()
                        .setGradientAngle(270)
                        .setGradientColor(
                            Color.parseColor("#30C8EDFF"),
                            Color.parseColor("#30FFFFFF")
                        )
                        .setCornersRadius(15.dpToPx().toFloat())
                        .build()
                    Glide.with(holder.context).load(it.cover).into(binding.imgCover)
                    binding.tvContent.text = it.content
                }
            }
            R.layout.item_main_recommend1_type4 -> {
                val binding = holder.getBinding<ItemMainRecommend1Type4Binding>()
                // Requires questionDtoList to have at least one entry, since [0] throws on an
                // empty list. Only the first question and its radios are shown.
                model.surveyOther.let { surveyOther ->
                    binding.llSearch.isInvisible = true
                    Glide.with(holder.context).load(surveyOther.cover).into(binding.imgCover)
                    // The first question's title gets a colored 14dp suffix appended after it.
                    binding.tvTitle.text = surveyOther.questionDtoList[0].question.quTitle.addSpan("「单选」",
                        spans = listOf(
                            ColorSpan("#3F90FF"),
                            AbsoluteSizeSpan(14, true)
                        ))
                    // The inner list is a vertical linear list built by RecommendTaskSetup. Its
                    // models are replaced on every bind with the first question's radios.
                    binding.rv.linear().setup(RecommendTaskSetup(binding, surveyOther, fragment))
                        .models = surveyOther.questionDtoList[0].radios
                    // The inner adapter is put in single-selection mode, so at most one radio is
                    // checked at a time.
                    binding.rv.bindingAdapter.singleMode = true
                    // The touch listener is created with the fragment and added to the inner list
                    // on each bind.
                    binding.rv.addOnItemTouchListener(RefreshTouchListener(fragment))
                }
            }
            R.layout.item_main_recommend4 -> {
                val binding = holder.getBinding<ItemMainRecommend4Binding>()
                model.community.let { community ->
                    Glide.with(holder.context).load(community.homeLogo).into(binding.imgLogo)
                    // The subscribe badge shows only when subscribeStatus is "0". iYgx shows only
                    // when isViewSurveyLogo is 1.
                    binding.tvSub.isVisible = community.subscribeStatus == "0"
                    binding.tvName.text = community.name
                    binding.llSearch.isVisible = false
                    binding.iYgx.isVisible = community.isViewSurveyLogo == 1
                    // The expand text gets the short content, its isShowText flag and a callback
                    // built from this binding.
                    binding.expandText.setContent(
                        community.shortContent,
                        community.isShowText,
                        RecommendExpandCallback(binding)
                    )

                    // A maxPeople of exactly 100000000 hides the remaining count and the progress
                    // bar. Any other value shows both.
                    if (community.maxPeople == 100000000) {
                        binding.tvResidue.setGone()
                        binding.progress.setGone()
                    } else {
                        binding.tvResidue.setVisible()
                        binding.progress.setVisible()
                        // Same cap and percentage as the survey row. With maxPeople 50 and
                        // totalPeople 20, the text shows 30 and the progress is 40.
                        val b = community.maxPeople - community.totalPeople
                        binding.tvResidue.text = "剩余${if (b > 999) "999+" else b}份"
                        binding.progress.progress =
                            ((community.totalPeople.toDouble() / community.maxPeople) * 100).toInt()
                    }

                    // joinEndTime must match yyyy-MM-dd HH:mm:ss. The difference from now is in
                    // whole seconds, rounded toward zero, so 500 ms left becomes 0 and falls
                    // outside the countdown range.
                    val time =
                        (SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss",
                            Locale.CHINESE
                        ).parse(community.joinEndTime).time - System.currentTimeMillis()) / 1000

                    // 172800 seconds is 48 hours. Between 1 second and that, the countdown
                    // replaces the subscriber row, as in the activity layout below.
                    // A recycled holder's countdown belongs to the previous item.
                    (binding.llEndTime.tag as? Interval)?.cancel()
                    // 1..172799 is the same range as 1..<172800 below. Two hours left, 7200,
                    // starts a countdown. Three days left, 259200, or a time already passed shows
                    // the subscriber row instead.
                    if (time in 1..172799) {
                        binding.llEndTime.setVisible()
                        //取消同一id已有的间隔器
                        fragment.idIntervals[community.communityId]?.cancel()
                        // Counts down from time to 0 each second, tied to the fragment. Ticks go
                        // to Countdown4Tick and ShowRvOnFinish runs at the end; both get the
                        // binding.
                        Interval(
                            0L,
                            1,
                            TimeUnit.SECONDS,
                            time
                        ).life(fragment).subscribe(Countdown4Tick(binding))
                            .finish(ShowRvOnFinish(binding))
                            .start()
                            .also { interval ->
                                fragment.idIntervals[community.communityId] = interval
                                binding.llEndTime.tag = interval
                            }
                        binding.llRv.setGone()
                    } else {
                        // Invisible, not gone, so the end-time row still keeps its space in the
                        // layout.
                        binding.llEndTime.setInvisible()
                        binding.llRv.setVisible()
                        binding.tvSubscribeNum.text = "${community.totalPeople}人已订阅"
                        // A horizontal, reversed list set up by RecommendStringSetup.
                        binding.rv.linear(RecyclerView.HORIZONTAL, true).setup(RecommendStringSetup)
                        if (community.userAvatars == null) {
                            // A null avatar list becomes a single "0" entry, so the row always has
                            // one item.
                            binding.rv.models = mutableListOf(
                                "0",
                            )
                        } else {
                            // Shows at most the first three avatars.
                            binding.rv.models = community.userAvatars?.take(3)
                        }
                        // The decoration is added only while the list has none. Rebinding with
                        // one already present adds nothing, so repeated binds do not keep adding
                        // it.
                        if (binding.rv.itemDecorationCount == 0) {
                            binding.rv.addItemDecoration(RecommendItemDecoration())
                        }
                    }

                    // Four fixed labels, each preceded by an ic_wenhao icon. The first icon has no
                    // left margin and the rest have 4dp, which separates the labels. The cast
                    // requires the fragment to be attached, since a null activity makes the cast
                    // fail.
                    binding.tvTags.text = "".addSpan("img",
                                                    CenterImageSpan(
                                                        fragment.activity as AppCompatActivity,
                                                        R.mipmap.ic_wenhao
                                                    ).setDrawableSize(14.dpToPx())
                                                        .setMarginHorizontal(0, 2.dpToPx())
                                                ).addSpan("产品试用",
                                                spans = listOf(
                                                    ColorSpan("#333333"),
                                                    AbsoluteSizeSpan(14, true)
                                                )
                                            ).addSpan("img",
                                            CenterImageSpan(
                                                fragment.activity as AppCompatActivity,
                                                R.mipmap.ic_wenhao
                                            ).setDrawableSize(14.dpToPx())
                                                .setMarginHorizontal(4.dpToPx(), 2.dpToPx())
                                        ).addSpan("趣味活动",
                                        spans = listOf(
                                            ColorSpan("#333333"),
                                            AbsoluteSizeSpan(14, true)
                                        )
                                    ).addSpan("img",
                                    CenterImageSpan(
                                        fragment.activity as AppCompatActivity,
                                        R.mipmap.ic_wenhao
                                    ).setDrawableSize(14.dpToPx())
                                        .setMarginHorizontal(4.dpToPx(), 2.dpToPx())
                                ).addSpan("行业资讯",
                                spans = listOf(
                                    ColorSpan("#333333"),
                                    AbsoluteSizeSpan(14, true)
                                )
                            ).addSpan("img",
                            CenterImageSpan(
                                fragment.activity as AppCompatActivity,
                                R.mipmap.ic_wenhao
                            ).setDrawableSize(14.dpToPx())
                                .setMarginHorizontal(4.dpToPx(), 2.dpToPx())
                        ).addSpan("行业报告",
                        spans = listOf(
                            ColorSpan("#333333"),
                            AbsoluteSizeSpan(14, true)
                        ))
                }
            }
            R.layout.item_main_recommend5 -> {
                val binding = holder.getBinding<ItemMainRecommend5Binding>()

                // "5" fills the layout from reportData. Any other type fills the same views from
                // articleEntity, using shortContent and a different tag label.
                when (model.homePageType) {
                    "5" -> {
                        model.reportData.let {
                            Glide.with(holder.context).load(it.img).into(binding.imgCover)
                            binding.llSearch.isVisible = false
                            binding.tvContent.text = it.reportContent
                            // Community name with an icon, then a fixed label with an icon. The
                            // margins follow the same pattern as tvTags above.
                            binding.tvCommunity.text = "".addSpan("img",
                                            CenterImageSpan(
                                                fragment.activity as AppCompatActivity,
                                                R.mipmap.ic_wenhao
                                            ).setDrawableSize(14.dpToPx())
                                                .setMarginHorizontal(0, 2.dpToPx())
                                        ).addSpan(it.communityName,
                                        spans = listOf(
                                            ColorSpan("#333333"),
                                            AbsoluteSizeSpan(14, true)
                                        )
                                    ).addSpan("img",
                                    CenterImageSpan(
                                        fragment.activity as AppCompatActivity,
                                        R.mipmap.ic_wenhao
                                    ).setDrawableSize(14.dpToPx())
                                        .setMarginHorizontal(4.dpToPx(), 2.dpToPx())
                                ).addSpan("圈子报告",
                                spans = listOf(
                                    ColorSpan("#333333"),
                                    AbsoluteSizeSpan(14, true)
                                ))
                            binding.tvTitle.text = it.title
                            // tvIcon holds only the ic_bao image span, with no text after it.
                            binding.tvIcon.text = "".addSpan("img",
                                CenterImageSpan(
                                    fragment.activity as AppCompatActivity,
                                    R.mipmap.ic_bao
                                ).setDrawableSize(14.dpToPx())
                                    .setMarginHorizontal(0, 4.dpToPx()))
                        }
                    }
                    else -> {
                        model.articleEntity.let { info ->
                            Glide.with(holder.context).load(info.img).into(binding.imgCover)
                            binding.llSearch.isVisible = false
                            binding.tvContent.text = info.shortContent
                            binding.tvCommunity.text = "".addSpan("img",
                                            CenterImageSpan(
                                                fragment.activity as AppCompatActivity,
                                                R.mipmap.ic_wenhao
                                            ).setDrawableSize(14.dpToPx())
                                                .setMarginHorizontal(0, 2.dpToPx())
                                        ).addSpan(info.communityName,
                                        spans = listOf(
                                            ColorSpan("#333333"),
                                            AbsoluteSizeSpan(14, true)
                                        )
                                    ).addSpan("img",
                                    CenterImageSpan(
                                        fragment.activity as AppCompatActivity,
                                        R.mipmap.ic_wenhao
                                    ).setDrawableSize(14.dpToPx())
                                        .setMarginHorizontal(4.dpToPx(), 2.dpToPx())
                                ).addSpan("圈子资讯",
                                spans = listOf(
                                    ColorSpan("#333333"),
                                    AbsoluteSizeSpan(14, true)
                                ))
                            binding.tvTitle.text = info.title
                            // Same icon-only span as the report branch.
                            binding.tvIcon.text = "".addSpan("img",
                                CenterImageSpan(
                                    fragment.activity as AppCompatActivity,
                                    R.mipmap.ic_bao
                                ).setDrawableSize(14.dpToPx())
                                    .setMarginHorizontal(0, 4.dpToPx()))
                        }
                    }
                }
            }
            // llSearch is hidden before the type switch, so both branches share it.
            R.layout.item_main_recommend7 -> {
                val binding = holder.getBinding<ItemMainRecommend7Binding>()
                binding.llSearch.isVisible = false
                // A recycled holder's countdown belongs to the previous item.
                (binding.llEndTime.tag as? Interval)?.cancel()
                // "7" reads model.activity and may show a countdown. Any other type reads
                // model.banner and never shows one.
                when (model.homePageType) {
                    "7" -> {
                        model.activity.let {
                            Glide.with(holder.context).load(it.cover).into(binding.imgCover)
                            // endTime must match yyyy-MM-dd HH:mm:ss. The result is whole seconds
                            // from now, for example 86400 for one day ahead.
                            val time =
                                (SimpleDateFormat(
                                    "yyyy-MM-dd HH:mm:ss",
                                    Locale.CHINESE
                                ).parse(it.endTime).time - System.currentTimeMillis()) / 1000
                            // Same window as the community layout: more than zero and under 48
                            // hours.
                            if (time in 1..<172800) {
                                binding.llEndTime.setVisible()

                                //取消同一id已有的间隔器
                                fragment.pageIntervals[it.id]?.cancel()
                                // One tick per second down to 0, tied to the fragment.
                                // RecommendCountdownTick gets the binding, and
                                // RecommendCountdownFinish gets the adapter and holder.
                                Interval(
                                    0L,
                                    1,
                                    TimeUnit.SECONDS,
                                    time
                                ).life(fragment).subscribe(RecommendCountdownTick(binding))
                                    .finish(RecommendCountdownFinish(adapter, holder))
                                    .start()
                                    .also { interval ->
                                        fragment.pageIntervals[it.id] = interval
                                        binding.llEndTime.tag = interval
                                    }
                            } else {
                                binding.llEndTime.setInvisible()
                            }

                        }
                    }
                    else -> {
                        model.banner.let {
                            Glide.with(holder.context).load(it.img).into(binding.imgCover)
                            // Cancels any countdown stored under this banner's id before hiding
                            // the end-time row, so nothing keeps updating for it.
                            fragment.pageIntervals[it.id]?.cancel()
                            binding.llEndTime.setInvisible()
                        }
                    }
                }
            }
        }
    }
}
