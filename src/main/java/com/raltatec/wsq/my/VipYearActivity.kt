package com.raltatec.wsq.my

import android.content.Context
import com.drake.spannable.addSpan
import android.graphics.Typeface
import android.os.Bundle
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.drake.brv.utils.setup
import com.drake.spannable.span.ColorSpan
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.raltatec.wsq.R
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcVipYearBinding
import com.raltatec.wsq.databinding.FragVipYear1Binding
import com.raltatec.wsq.databinding.FragVipYear2Binding
import com.raltatec.wsq.databinding.FragVipYear3Binding
import com.raltatec.wsq.databinding.FragVipYear4Binding
import com.raltatec.wsq.databinding.FragVipYear5Binding
import com.raltatec.wsq.databinding.FragVipYear6Binding
import com.raltatec.wsq.entity.GetReportEntity
import com.raltatec.wsq.entity.ViewCommunityDetail
import com.raltatec.wsq.entity.viewArticleDetail
import com.raltatec.wsq.utils.SnapPagerScrollListener
import com.raltatec.wsq.utils.AppUtils
import kotlin.math.truncate
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch
import rxhttp.wrapper.param.RxHttp
import rxhttp.await
import rxhttp.toClass
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Shows a paged, full-screen yearly report. Seven string models map to seven page layouts.
 * Scrolling is locked until the user confirms on the first page. The report is fetched once in the
 * background; each page builds its highlighted text from it on bind, so pages bound before the
 * fetch ends show "-" or "null" until notifyDataSetChanged rebinds them.
 */
class VipYearActivity: BaseVmVbActivity<AcVipYearBinding>() {
    /**
     * One model per page. The value picks the layout in addType: "1" to "6" map to their own
     * layouts, and "7" (or any other value) falls through to frag_vip_year_7.
     */
    private val dayOptions = listOf("1", "2", "3", "4", "5", "6", "7")
    var cardSelected = false
    /**
     * Stays null until the request in lifecycleScope succeeds, and stays null for good if it
     * throws. Every use goes through ?., so a null report renders as the text "null" inside the
     * spans.
     */
    var report: GetReportEntity? = null

    override fun onSetup(savedInstanceState: Bundle?) {
        ImmersionBar.with(this, false).apply {
            fitsSystemWindows(false)
            transparentStatusBar()
            init()
        }

        binding.c.setOnClickListener {
            finish()
        }
        // Snapping makes each fling settle on exactly one page, so the list behaves like a pager.
        val snapHelper = PagerSnapHelper().apply {
            attachToRecyclerView(binding.d)
        }
        // The page-change callback is left empty, so this listener currently has no visible effect
        // beyond its own internal tracking.
        binding.d.addOnScrollListener(
            SnapPagerScrollListener(
                snapHelper,
                0,
                true
            ) {
                // 可以在这里处理页面切换回调
            }
        )

        val layoutManager = CustomLayoutManager(this)
        binding.d.layoutManager = layoutManager
        // cardSelected is false here, so the list starts locked on page 1. It is unlocked only by
        // the tv_go_write handler.
        layoutManager.scrollEnabled = cardSelected

        binding.d.setup {
            addType<String>{ if(this=="1") R.layout.frag_vip_year_1 else if(this=="2") R.layout.frag_vip_year_2 else if(this=="3") R.layout.frag_vip_year_3 else if(this=="4") R.layout.frag_vip_year_4 else if(this=="5") R.layout.frag_vip_year_5  else if(this=="6") R.layout.frag_vip_year_6  else R.layout.frag_vip_year_7  }

            onBind {
                // userCreateTime must match this pattern, otherwise SimpleDateFormat.parse throws
                // while the page is being bound.
                val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)
                var useArticleTitle = "-"
                var tag1=""
                var tag2=""
                var tag3=""
                var tag4=""
                var tag5=""
                // Builds the tag sentence for page 5 and fills tag1 to tag5 as a side effect. Only
                // the first five items are used; i keeps counting past them. Example:
                // ["a","b","c","d","e","f"] gives "a、b、c、d、e ，" with tag1..tag5 = a..e, and "f" is
                // dropped. With two items, ["a","b"] gives "a、b、".
                val tags = run {
                    var newtag = "-"
                    // Both a real null and the literal string "null" are treated as no data and
                    // keep the "-" placeholder.
                    if (report?.userTags != null && report?.userTags != "null") {
                        newtag=""
                        val dataList: List<String>? = Gson().fromJson(
                            report?.userTags,
                            object : TypeToken<List<String>>() {}.getType()
                        )
                        if (dataList != null) {
                            var i = 0
                            for (item in dataList) {
                                if(i<5) {
                                    newtag += if (i == 4) {
                                         item + " ，"
                                    } else {
                                        item + "、"
                                    }
                                    when (i) {
                                        0 -> tag1=item
                                        1 -> tag2=item
                                        2 -> tag3=item
                                        3 -> tag4=item
                                        4 -> tag5=item
                                    }
                                }
                                i++
                            }
                        }
                    }
                    newtag
                }
                // Joins every subscribed community name with "、" and ends the last one with " ，".
                // Example: two items A and B give "A、B ，". Like tags, this is recomputed on every
                // bind of every page type.
                val viewCommunityDetail = run {
                    var newviewCommunityDetail = "-"
                    if (report?.viewCommunityDetail != null && report?.viewCommunityDetail != "null") {
                        newviewCommunityDetail=""
                        val dataList: List<ViewCommunityDetail>? = Gson().fromJson(
                            report?.viewCommunityDetail,
                            object : TypeToken<List<ViewCommunityDetail>>() {}.getType()
                        )
                        if (dataList != null) {
                            var i = 0
                            for (item in dataList) {
                                newviewCommunityDetail += if (i == dataList.size - 1) {
                                    item.community_name + " ，"
                                } else {
                                    item.community_name + "、"
                                }
                                i++
                            }
                        }
                    }
                    newviewCommunityDetail
                }
                // Unlike the two blocks above, the last name gets no trailing separator. Example:
                // A and B give "A、B". The result stays "-" when the field is null or "null".
                if (report?.viewArticleDetail != null && report?.viewArticleDetail != "null") {
                    useArticleTitle = ""
                    val dataList: List<viewArticleDetail>? = Gson().fromJson(
                        report?.viewArticleDetail,
                        object : TypeToken<List<viewArticleDetail>>() {}.getType()
                    )
                    if (dataList != null) {
                        var i = 0
                        for (item in dataList) {
                            useArticleTitle += if (i == dataList.size - 1) {
                                item.community_name
                            } else {
                                item.community_name + "、"
                            }
                            i++
                        }
                    }
                }

                // Pages 1 and 7 get no text here. Page 1 is driven only by the two click handlers
                // below.
                when (itemViewType) {
                    R.layout.frag_vip_year_2 -> {
                        val itemBinding = getBinding<FragVipYear2Binding>()
                        val date = report?.userCreateTime?.let { dateString ->
                            inputFormat.parse(dateString)
                        }
                        // Converts seconds to hours and drops the decimal when the value is whole.
                        // Example: 7200 gives 2.0, shown as "2"; 5400 gives "1.5"; 4000 gives
                        // 1.11, shown as "1.1".
                        val hours = report?.let {
                            val hourValue = it.useAppSecond.toFloat() / 3600
                            // 整数小时不显示小数位
                            if (hourValue == truncate(hourValue)) {
                                String.format("%.0f", hourValue)
                            } else {
                                String.format("%.1f", hourValue)
                            }
                        }
                        // Every highlighted value uses the same style: colour #2A74FE, 20dp size
                        // (AbsoluteSizeSpan with dip=true), bold. If the date failed to resolve,
                        // the span shows " null ".
                        itemBinding.c.text = "您在"
                            .addSpan(
                                " ${date?.let { AppUtils.formatDate(it.time, "yyyy年MM月dd日") }} ",
                                listOf(ColorSpan("#2A74FE"), AbsoluteSizeSpan(20, true), StyleSpan(Typeface.BOLD))
                            )
                            .addSpan("加入玩数圈,\n开启了数据改变生活的探索\n您在本年度共使用玩数圈的时长为")
                            .addSpan(
                                " $hours ",
                                listOf(ColorSpan("#2A74FE"), AbsoluteSizeSpan(20, true), StyleSpan(Typeface.BOLD))
                            )
                            .addSpan("小时，\n时光在此流淌\n指尖轻触，您在本年度，共打开了")
                            .addSpan(
                                " ${report?.openAppNum} ",
                                listOf(ColorSpan("#2A74FE"), AbsoluteSizeSpan(20, true), StyleSpan(Typeface.BOLD))
                            )
                            .addSpan("次玩数圈，\n开启美好探索")
                    }

                    R.layout.frag_vip_year_3 -> {
                        val itemBinding = getBinding<FragVipYear3Binding>()
                        itemBinding.c.text = "您在本年度，完成了"
                            .addSpan(
                                " ${report?.answerSurveyNum} ",
                                listOf(ColorSpan("#2A74FE"), AbsoluteSizeSpan(20, true), StyleSpan(Typeface.BOLD))
                            )
                            .addSpan("项项目，\n为数据添砖加瓦\n您在本年度，收获了")
                            .addSpan(
                                " ${report?.obtainIntegralNum} ",
                                listOf(ColorSpan("#2A74FE"), AbsoluteSizeSpan(20, true), StyleSpan(Typeface.BOLD))
                            )
                            .addSpan("积分，\n凝沙聚塔，点滴汇聚\n您在本年度，兑换了")
                            .addSpan(
                                " ${report?.costIntegralNum} ",
                                listOf(ColorSpan("#2A74FE"), AbsoluteSizeSpan(20, true), StyleSpan(Typeface.BOLD))
                            )
                            .addSpan("积分，\n解锁心意，点亮生活")
                    }
                    R.layout.frag_vip_year_4 -> {
                        val itemBinding = getBinding<FragVipYear4Binding>()
                        // Uses the joined community names from the viewCommunityDetail block
                        // above, which already end in " ，". That is why only a leading space is
                        // added here.
                        itemBinding.c.text = "您在本年度，订阅了"
                            .addSpan(
                                " $viewCommunityDetail",
                                listOf(ColorSpan("#2A74FE"), AbsoluteSizeSpan(20, true), StyleSpan(Typeface.BOLD))
                            )
                            .addSpan("\n兴趣天地，圈住热爱")
                    }
                    R.layout.frag_vip_year_5 -> {
                        val itemBinding = getBinding<FragVipYear5Binding>()
                        // The tag sentence starts the text with no prefix. The five tag views get
                        // the first five tags, and unused slots stay empty strings.
                        itemBinding.h.text = ""
                            .addSpan(
                                tags,
                                listOf(ColorSpan("#2A74FE"), AbsoluteSizeSpan(20, true), StyleSpan(Typeface.BOLD))
                            )
                            .addSpan("\n是您为自己贴上的个性标签")
                        itemBinding.i.text=tag1
                        itemBinding.j.text=tag2
                        itemBinding.k.text=tag3
                        itemBinding.l.text=tag4
                        itemBinding.m.text=tag5
                    }

                    R.layout.frag_vip_year_6 -> {
                        val itemBinding = getBinding<FragVipYear6Binding>()
                        // useArticleTitle carries no trailing separator, so spaces pad both sides
                        // like the numeric values.
                        itemBinding.c.text = "您在本年度，浏览了"
                            .addSpan(
                                " ${report?.viewArticleNum} ",
                                listOf(ColorSpan("#2A74FE"), AbsoluteSizeSpan(20, true), StyleSpan(Typeface.BOLD))
                            )
                            .addSpan("条资讯，\n新鲜资讯，拓宽视界\n您在本年度，在")
                            .addSpan(
                                " $useArticleTitle ",
                                listOf(ColorSpan("#2A74FE"), AbsoluteSizeSpan(20, true), StyleSpan(Typeface.BOLD))
                            )
                            .addSpan("\n品牌圈留下探访足迹")
                    }

                }
            }
            // Swaps the icon and sets view c to full or half opacity. That alpha is the only state
            // tv_go_write checks, so the two handlers must keep it in sync with cardSelected.
            onClick(R.id.tv_go_author) {
                // 切换勾选状态并更新按钮透明度
                val itemBinding = getBinding<FragVipYear1Binding>()
                cardSelected=!cardSelected
                if (cardSelected) {
                    itemBinding.e.setImageResource(R.mipmap.open)
                    itemBinding.c.alpha=1f
                }else{
                    itemBinding.e.setImageResource(R.mipmap.close)
                    itemBinding.c.alpha=0.5f
                }

            }
            // Acts only when the alpha is exactly 1f, meaning the toggle is on. It then removes
            // the clicked page from the adapter's models and notifies the removal. Scrolling is
            // unlocked after that, so the remaining pages become swipeable and the first page
            // cannot come back.
            onClick(R.id.tv_go_write) {
                val itemBinding = getBinding<FragVipYear1Binding>()
               if(itemBinding.c.alpha==1f) {
                   // 使用适配器移除数据
                   mutable.removeAt(layoutPosition)
                   notifyItemRemoved(layoutPosition)

                   layoutManager.scrollEnabled =
                       true
               }

            }

        }.models = dayOptions

       // Runs once per activity creation. On any exception it returns silently, leaving the
       // placeholder texts in place.
       lifecycleScope.launch {
           try {
               report = RxHttp.get("/business/year/report/getReport").toClass<GetReportEntity>().await()
           } catch (e: Exception) {
               return@launch
           }
           // Rebinds every page so the onBind computations pick up the fetched report.
           if(report!=null){
                   binding.d.adapter?.notifyDataSetChanged()
            }
           }

    }
    // 自定义LayoutManager控制滚动
    class CustomLayoutManager(context: Context) : LinearLayoutManager(context) {
        /**
         * Defaults to true, but the activity sets it from cardSelected (false) right after
         * creating the manager.
         */
        var scrollEnabled = true

        /**
         * RecyclerView checks these methods before scrolling. Combining the flag with super keeps
         * the orientation rule: with the default vertical orientation, this method already returns
         * false.
         */
        override fun canScrollHorizontally(): Boolean {
            return scrollEnabled && super.canScrollHorizontally()
        }

        /**
         * This is the check that matters for this list. While scrollEnabled is false, both touch
         * drags and flings are refused.
         */
        override fun canScrollVertically(): Boolean {
            return scrollEnabled && super.canScrollVertically()
        }
    }

}
