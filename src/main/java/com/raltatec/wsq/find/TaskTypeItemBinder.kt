/*
 * Binds the rows of a feed list with four layouts: surveys, recommended communities, articles or
 * reports, and activities or banners. invoke chooses a branch by the holder's item view type and,
 * where needed, by the entity's homePageType, then fills that layout's generated binding. The
 * community and activity branches start a countdown when a deadline is under 48 hours away. Each
 * countdown Interval is stored in a map on the activity, keyed by id, and in the end-time row's
 * tag, so a later bind can cancel it first. The companion toggles the expand flag kept on a
 * community model.
 */
package com.raltatec.wsq.find

import android.graphics.Color
import android.graphics.Rect
import android.text.style.AbsoluteSizeSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter.BindingViewHolder
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.drake.interval.Interval
import com.drake.spannable.addSpan
import com.drake.spannable.span.CenterImageSpan
import com.drake.spannable.span.ColorSpan
import com.noober.background.drawable.DrawableCreator
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.databinding.ItemMainRecommend1Binding
import com.raltatec.wsq.databinding.ItemMainRecommend4Binding
import com.raltatec.wsq.databinding.ItemMainRecommend5Binding
import com.raltatec.wsq.databinding.ItemMainRecommend7Binding
import com.raltatec.wsq.entity.ListFlowEntity
import com.raltatec.wsq.entity.UserInfoEntity
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.setInvisible
import com.raltatec.wsq.utils.setVisible
import com.raltatec.wsq.utils.dpToPx
import com.raltatec.wsq.utils.isLoggedIn
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import com.drake.brv.BindingAdapter

/**
 * Implements Function1 on BindingViewHolder, so it can be used wherever a (BindingViewHolder) ->
 * Unit is accepted. The activity supplies the interval maps and the lifecycle the countdowns are
 * bound to.
 */
class TaskTypeItemBinder(val activity: TaskTypeActivity) : Function1<BindingViewHolder, Unit> {

    override fun invoke(onBind: BindingViewHolder) {
        // The same model type backs every layout, and each branch reads only the sub-object that
        // matches its view type.
        val entity: ListFlowEntity = onBind.getModel()
        when (onBind.itemViewType) {
            R.layout.item_main_recommend1 ->{//类型是调研
                val binding = onBind.getBinding<ItemMainRecommend1Binding>()
                // Mapping: "1" gives the brand survey, "2" the industry survey, "8" surveyOther,
                // "10" and "11" the project survey and "12" the hall plan survey. Any other value,
                // "3" included, falls back to surveyDto.
                val surveyDto = when(entity.homePageType){
                    "1"-> {
                        entity.brandCommunitySurvey
                    }
                    "2"-> {
                        entity.industryCommunitySurvey
                    }
                    "8"-> {
                        entity.surveyOther
                    }
                    "10", "11"->{
                        entity.projectSurveyDto
                    }
                    "12"->{
                        entity.hallProjectPlanSurveyDto
                    }
                    else ->{
                        entity.surveyDto
                    }
                }

                // The remaining count and progress appear only when isCollection is 0. Example:
                // num 100 and totalUserNum 25 give "剩余75份" and progress 25. A remainder of 1200
                // shows as "999+".
                if(surveyDto.isCollection==0){
                    binding.llIsCollection.setVisible()
                    val num=surveyDto.num -surveyDto.totalUserNum
                    binding.tvRemaining.text="剩余${if (num>999)"999+" else num}份"
                    binding.progressBar.progress= ((surveyDto.totalUserNum.toDouble()/surveyDto.num.toDouble())*100).toInt()
                }else{
                    binding.llIsCollection.setGone()
                }
                // When logged in, the info icon shows only if isUserinfoStatus is "N". If the user
                // info or its userAuth is null, the icon keeps whatever visibility an earlier bind
                // left on this recycled view.
                if(isLoggedIn()){
                    val userAuth= (SharedLiveData.instance.getUserInfo().value as UserInfoEntity?)?.userAuth
                    if(userAuth!=null){
                        binding.imgInformation.visibility=if(userAuth.isUserinfoStatus=="N"){
                            View.VISIBLE
                        }else{
                            View.GONE
                        }
                    }
                }else{
                    binding.imgInformation.setGone()
                }

                // The search row is hidden in every layout branch, here and below.
                binding.llSearch.visibility=View.GONE


                binding.tvName.text=surveyDto.name
                binding.tvJf.text="+"+surveyDto.jf
                // Types "3", "8" and "12" share one style: no community row, one background
                // resource and one gradient pair. All other types show the community name and a
                // different background and gradient.
                if(entity.homePageType=="3" || entity.homePageType=="8" || entity.homePageType=="12"){
                    binding.llC.setGone()
                    binding.viewBg.setBackgroundResource(2131624231)
                    val drawable = DrawableCreator.Builder()
                        .setGradientAngle(270)
                        .setGradientColor(Color.parseColor("#30C8EDFF"), Color.parseColor("#30FFFFFF"))
                        .setCornersRadius(dpToPx(15).toFloat()).build()
                    binding.viewGradientBg.background=drawable
                }else{
                    binding.llC.setVisible()
                    binding.tvCommunityName.text=surveyDto.communityName
                    // The subscribe marker shows only when subscribeStatus is "0".
                    binding.tvSub.visibility=if(surveyDto.subscribeStatus=="0"){
                        View.VISIBLE
                    }else{
                        View.GONE
                    }
                    binding.viewBg.setBackgroundResource(2131624232)
                    val drawable = DrawableCreator.Builder()
                        .setGradientAngle(270)
                        .setGradientColor(Color.parseColor("#30FFF0DE"), Color.parseColor("#30FFFFFF"))
                        .setCornersRadius(dpToPx(15).toFloat()).build()
                    binding.viewGradientBg.background=drawable
                }
                // A null duration hides the time text. Otherwise the text is a 12dp icon with a
                // 4dp right margin, followed by "需N分钟".
                if(surveyDto.duration==null){
                    binding.tvTime.setGone()
                }else{
                    binding.tvTime.setVisible()
                    binding.tvTime.text=("").addSpan(
                        "img",
                        CenterImageSpan(onBind.context, 2131624271).setDrawableSize(dpToPx(12)).setMarginHorizontal(0, dpToPx(4))
                    ).addSpan("需${surveyDto.duration}分钟")
                }
                // For the three plain types, llT follows duration, so it is hidden when there is
                // no time to show. Every other type always shows llT.
                if(entity.homePageType=="3" || entity.homePageType=="8" || entity.homePageType=="12"){
                    if(surveyDto.duration==null){
                        binding.llT.setGone()
                    }else{
                        binding.llT.setVisible()
                    }
                }else{
                    binding.llT.setVisible()
                }
                Glide.with(onBind.context).load(surveyDto.cover).into(binding.imgCover)

                binding.tvContent.text=surveyDto.content

                // The survey-type label is a 14dp icon followed by surveyType in 14sp text of
                // colour #333333.
                binding.tvSurveyType.text=("").addSpan(
                    "img",
                    CenterImageSpan(onBind.context, 2131624003).setDrawableSize(dpToPx(14)).setMarginHorizontal(dpToPx(2))
                ).addSpan(
                    "${surveyDto.surveyType}",
                    arrayListOf(ColorSpan("#333333"), AbsoluteSizeSpan(14, true))
                )
            }
            R.layout.item_main_recommend4 ->{//类型是推荐社区
                val binding = onBind.getBinding<ItemMainRecommend4Binding>()
                val communityInfo = entity.community

                Glide.with(onBind.context).load(communityInfo.homeLogo).into(binding.imgLogo)
                binding.tvSubscribe.text= if (communityInfo.subscribeStatus=="0")"已订阅" else "订阅"
                binding.tvName.text= communityInfo.name
                binding.llSearch.visibility=View.GONE
                // The expand state lives on the model (isShowText), not the view, so a recycled
                // row is restored correctly. The companion handler flips this flag.
                binding.expandText.setContent(communityInfo.shortContent,communityInfo.isShowText,null)
                // Uses the same 999+ cap as surveys. Progress is totalPeople / maxPeople × 100, so
                // 40 of 50 gives 80.
                val  number=(communityInfo.maxPeople-communityInfo.totalPeople)
                binding.tvRemaining.text="剩余${if (number>999)"999+" else number}份"

                binding.progressBar.progress= (communityInfo.totalPeople.toDouble()/communityInfo.maxPeople*100).toInt()


                // The pattern must match joinEndTime exactly, or parse throws ParseException. The
                // device's default time zone is used.
                val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)
                val endTime = df.parse(communityInfo.joinEndTime).time
                // Seconds left, truncated by integer division: 90,500 ms becomes 90. Only values
                // from 1 to 172799 (under 48 hours, since 172800 s is 48 h) start a countdown. The
                // Interval held in this row's tag is cancelled first, so a recycled row stops
                // ticking for its previous community.
                val deadline = (endTime - System.currentTimeMillis()) / 1000
                (binding.llEndTime.tag as? Interval)?.cancel()
                //距截止不足48小时时显示倒计时
                if(deadline in 1..172799){
                    // Any interval already stored for this communityId is cancelled, for example
                    // one started by another row. A new one gets the remaining seconds and a
                    // one-second period, and life(activity) ties it to the activity's lifecycle.
                    // Countdown4Tick receives each tick for this binding. The interval is recorded
                    // in the map and in the tag, and the avatar row gives way to the countdown.
                    binding.llEndTime.setVisible()
                    val interval: Interval? = activity.longIntervals.get(communityInfo.communityId)
                    if(interval!=null){
                        interval.cancel()
                    }
                    val newInterval = Interval(0, 1, TimeUnit.SECONDS, deadline).life(activity)
                    newInterval.subscribe(Countdown4Tick(binding)).start()
                    activity.longIntervals.put(communityInfo.communityId, newInterval)
                    binding.llEndTime.tag = newInterval
                    binding.llRv.setGone()
                }else{
                    // INVISIBLE rather than GONE, so the end-time row keeps its space while the
                    // subscriber count and avatars show.
                    binding.llEndTime.setInvisible()
                    binding.llRv.setVisible()
                    binding.tvSubscribeCount.text="${communityInfo.totalPeople}人已订阅"

                    // Horizontal with reverse layout. setup runs on every bind and registers
                    // String models with the avatar item layout.
                    binding.rv.linear(RecyclerView.HORIZONTAL, true).setup {
                        addType<String>(R.layout.item_main_recommend_4_avatar)
                    }

                    // A null list yields one "0" placeholder model. Otherwise at most the last
                    // three avatars are shown: of five, the last three.
                    binding.rv.models = if (communityInfo.userAvatars == null){
                        listOf("0")
                    }else{
                        communityInfo.userAvatars?.takeLast(3)
                    }


                    val itemDecorationCount = binding.rv.itemDecorationCount
                    // The offset decoration is added only when no decoration is attached yet. A
                    // rebind that finds one already adds nothing, so offsets do not stack on the
                    // recycled list.
                    if (itemDecorationCount == 0) {
                        binding.rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
                            override fun getItemOffsets(
                                outRect: Rect,
                                view: View,
                                parent: RecyclerView,
                                state: RecyclerView.State
                            ) {
                                // Falls back to 0 when no layout manager is attached.
                                val itemCount = parent.layoutManager?.itemCount ?: 0
                                val childAdapterPosition = parent.getChildAdapterPosition(view)
                                val scaleEvenly = itemCount - childAdapterPosition - 1
                                val size = itemCount * (10 * -0.75)
                                val spaceHalf = 10 * 0.99 * scaleEvenly
                                // Trace for three items: position 0 gives -22.5 + 19.8 = -2.7,
                                // which becomes -2. Position 1 gives -12.6, which becomes -12.
                                // Position 2 gives -22. toInt truncates toward zero, and the
                                // negative left offsets make the avatars overlap.
                                outRect.left = (size + spaceHalf).toInt()
                            }
                        })
                    }
                }


                // Four fixed labels, each preceded by the same 14dp icon. The first icon has no
                // left margin, and the others get 4dp to separate the labels. Layout 5 builds the
                // identical text.
                val ss="".addSpan(
                    "img",
                    CenterImageSpan(onBind.context, 2131624003).setDrawableSize(dpToPx(14)).setMarginHorizontal(0,dpToPx(2))
                ).addSpan(
                    "产品试用",
                    arrayListOf(ColorSpan("#333333"), AbsoluteSizeSpan(14, true))
                ).addSpan(
                    "img",
                    CenterImageSpan(onBind.context, 2131624003).setDrawableSize(dpToPx(14)).setMarginHorizontal(dpToPx(4),dpToPx(2))
                ).addSpan(
                    "趣味活动",
                    arrayListOf(ColorSpan("#333333"), AbsoluteSizeSpan(14, true))
                ).addSpan(
                    "img",
                    CenterImageSpan(onBind.context, 2131624003).setDrawableSize(dpToPx(14)).setMarginHorizontal(dpToPx(4),dpToPx(2))
                ).addSpan(
                    "行业资讯",
                    arrayListOf(ColorSpan("#333333"), AbsoluteSizeSpan(14, true))
                ).addSpan(
                    "img",
                    CenterImageSpan(onBind.context, 2131624003).setDrawableSize(dpToPx(14)).setMarginHorizontal(dpToPx(4),dpToPx(2))
                ).addSpan(
                    "行业报告",
                    arrayListOf(ColorSpan("#333333"), AbsoluteSizeSpan(14, true))
                )
                binding.tvTags.text=ss
            }
            R.layout.item_main_recommend5 ->{//类型是资源信息和行业报告
                val binding = onBind.getBinding<ItemMainRecommend5Binding>()
                // Type "5" reads reportData and its reportContent. Every other type reads
                // articleEntity and its shortContent.
                val  info = if (entity.homePageType=="5") entity.reportData else entity.articleEntity

                Glide.with(onBind.context).load(info.img).into(binding.imgCover)
                binding.llSearch.visibility=View.GONE
                binding.tvContent.text= if (entity.homePageType == "5") info.reportContent else info.shortContent

                // The date/read line shows the part of createTime before the first space, or the
                // whole string if it has no space. Then come an icon with a 12dp left margin and
                // the read count.
                val s1="".addSpan(
                    "img",
                    CenterImageSpan(onBind.context, 2131624013).setDrawableSize(dpToPx(14)).setMarginHorizontal(0,dpToPx(4))
                ).addSpan(
                    info.createTime.split(" ")[0]
                ).addSpan(
                    "img",
                    CenterImageSpan(onBind.context, 2131624014).setDrawableSize(dpToPx(14)).setMarginHorizontal(dpToPx(12),dpToPx(4))
                ).addSpan(
                    info.readSize.toString()
                )

                binding.tvDateRead.text=s1



                binding.tvTitle.text=info.title

                val s="".addSpan(
                    "img",
                    CenterImageSpan(onBind.context, 2131624003).setDrawableSize(dpToPx(14)).setMarginHorizontal(0,dpToPx(2))
                ).addSpan(
                    "产品试用",
                    arrayListOf(ColorSpan("#333333"), AbsoluteSizeSpan(14, true))
                ).addSpan(
                    "img",
                    CenterImageSpan(onBind.context, 2131624003).setDrawableSize(dpToPx(14)).setMarginHorizontal(dpToPx(4),dpToPx(2))
                ).addSpan(
                    "趣味活动",
                    arrayListOf(ColorSpan("#333333"), AbsoluteSizeSpan(14, true))
                ).addSpan(
                    "img",
                    CenterImageSpan(onBind.context, 2131624003).setDrawableSize(dpToPx(14)).setMarginHorizontal(dpToPx(4),dpToPx(2))
                ).addSpan(
                    "行业资讯",
                    arrayListOf(ColorSpan("#333333"), AbsoluteSizeSpan(14, true))
                ).addSpan(
                    "img",
                    CenterImageSpan(onBind.context, 2131624003).setDrawableSize(dpToPx(14)).setMarginHorizontal(dpToPx(4),dpToPx(2))
                ).addSpan(
                    "行业报告",
                    arrayListOf(ColorSpan("#333333"), AbsoluteSizeSpan(14, true))
                )
                binding.tvTags.text=s


            }
            R.layout.item_main_recommend7 ->{//类型是活动|banner
                val binding = onBind.getBinding<ItemMainRecommend7Binding>()
                binding.llSearch.visibility=View.GONE
                // In this branch the local `activity` shadows the class property, so this.activity
                // is used to reach TaskTypeActivity.
                if(entity.homePageType=="7"){//活动
                    val activity = entity.activity
                    Glide.with(onBind.context).load(activity.cover).into(binding.imgCover)

                    // Seconds until activity.endTime, computed the same way as the community
                    // deadline. Any interval held in the row's tag is cancelled before the window
                    // is checked.
                    val endTime = (SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE).parse(activity.endTime).time - System.currentTimeMillis()) / 1000
                    (binding.llEndTime.tag as? Interval)?.cancel()
                    // Uses the same 48-hour window as communities. The countdown is keyed by
                    // activity.id in intIntervals and fed to Countdown7Tick.
                    if(endTime in 1..172799){
                        binding.llEndTime.setVisible()
                        val interval: Interval? = this.activity.intIntervals.get(activity.id)
                        if(interval!=null){
                            interval.cancel()
                        }
                        val newInterval = Interval(0, 1, TimeUnit.SECONDS, endTime).life(this.activity)
                        newInterval.subscribe(Countdown7Tick(binding)).start()
                        this.activity.intIntervals.put(activity.id, newInterval)
                        binding.llEndTime.tag = newInterval
                    }else{
                        binding.llEndTime.setInvisible()
                    }
                }else{//banner
                    // A banner row cancels any interval stored under banner.id in intIntervals and
                    // hides the end-time row. It does not touch the tag.
                    val banner = entity.banner
                    Glide.with(onBind.context).load(banner.img).into(binding.imgCover)
                    val interval: Interval? = activity.intIntervals.get(banner.id)
                    if(interval!=null){
                        interval.cancel()
                    }
                    binding.llEndTime.setInvisible()
                }
            }
        }
    }

    /**
     * A (holder, position) handler that ignores position and acts only on community rows. It flips
     * isShowText on the model and passes the new value to setChanged, so the view and model agree,
     * and the next setContent in invoke reads the same flag.
     */
    companion object : (BindingAdapter.BindingViewHolder, Int) -> Unit {
        override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
            if (holder.itemViewType == R.layout.item_main_recommend4) {
                val binding = holder.getBinding<ItemMainRecommend4Binding>()
                val model = holder.getModel<ListFlowEntity>().community
                model.isShowText = !model.isShowText
                binding.expandText.setChanged(model.isShowText)
            }

        }
    }
}
