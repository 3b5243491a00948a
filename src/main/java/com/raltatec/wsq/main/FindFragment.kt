/*
 * Builds the discovery screen, which has three parts: a flipping search hint fed by hot keywords,
 * a sideways-scrolling two-row grid of survey types, and a horizontal strip of recommended
 * communities, each showing a stacked row of member avatars. onInit sets up the adapters and click
 * handlers once and then calls loadData2. loadData2 fetches the community list, the survey types
 * and a home-message flag at the same time and pushes each result into its adapter's models.
 * onResume runs the same fetch again, so the lists and the red dot refresh every time the fragment
 * comes back to the foreground. Clicks open other activities with extras and send tracking events
 * through AppUtils, and community clicks branch on the item's type, a cached subscribed-community
 * id and, for one community id, an extra server lookup.
 */
package com.raltatec.wsq.main

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.google.gson.Gson
import com.raltatec.wsq.MainActivity2
import com.raltatec.wsq.R
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.base.DayTaskDkActivity
import com.raltatec.wsq.community.AddCommunityActivity
import com.raltatec.wsq.community.CommunityBrandActivity
import com.raltatec.wsq.community.CommunityIndustryActivity
import com.raltatec.wsq.community.MoreCommunityActivity
import com.raltatec.wsq.databinding.FragFindBinding
import com.raltatec.wsq.databinding.ItemCommunityImg1Binding
import com.raltatec.wsq.databinding.ItemFindRecommendCommunityBinding
import com.raltatec.wsq.databinding.ItemFindTaskTypeBinding
import com.raltatec.wsq.entity.CommunityListRecommendEntityContent
import com.raltatec.wsq.entity.GetSubscribeCommunityEntity
import com.raltatec.wsq.entity.SurveyTypeEntity
import com.raltatec.wsq.find.TaskTypeActivity
import com.raltatec.wsq.main.m.TaskVm
import com.raltatec.wsq.news.NewsActivity
import com.raltatec.wsq.search.SearchActivity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.dpToPx
import kotlinx.coroutines.launch
import app.launch.launch
import org.json.JSONException
import org.json.JSONObject
import rxhttp.async
import rxhttp.toAwait
import rxhttp.toAwaitList
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp

class FindFragment : BaseVmVbFragment<FragFindBinding>() {

    /**
     * Scoped to the host activity, so the hot-search data observed below is shared with anything
     * else in that activity that uses TaskVm rather than owned by this fragment.
     */
    val taskVm by activityViewModels<TaskVm>()

    override fun onInit(savedInstanceState: Bundle?) {

        // Seeds the flipper with a single default entry so it shows something before hot words
        // arrive; both search click handlers treat this exact text as no hint and pass null
        // instead.
        binding.ggView.startWithList(listOf("搜索"))

        taskVm.hotSearch.observe(viewLifecycleOwner) {
            // An empty hot-word list leaves the current entries in place, whether the default or
            // an earlier list, instead of clearing the flipper.
            if (it.hotWords.size > 0) {
                val list = mutableListOf<String>()
                it.hotWords.forEach { list.add(it.keywords) }
                binding.ggView.startWithList(list)
            }
        }

        // Two spans with horizontal orientation give two rows that fill column by column and
        // scroll sideways, so 5 types would fill columns of 2, 2 and 1; loadData2 pads odd counts
        // so the last column is full.
        binding.recyclerView.grid(2, RecyclerView.HORIZONTAL).divider {
            setDivider(9, true)
            setColor(Color.parseColor("#fafafa"))
        }.setup {
            addType<SurveyTypeEntity>(R.layout.item_find_task_type)
            onBind {
                val binding = getBinding<ItemFindTaskTypeBinding>()
                val entity = getModel<SurveyTypeEntity>()

                // The marker icon value identifies the padding item appended in loadData2, which
                // gets a bundled background image instead of a network load.
                if (entity.icon == "占位图") {
                    Glide.with(context).load(R.mipmap.item_background)
                        .into(binding.ivIcon)
                } else {
                    Glide.with(context).load(entity.icon).into(binding.ivIcon)
                }
                binding.tvName.text = entity.name
                binding.tvSubTitle.text = entity.subTitle

            }
            onClick(R.id.llRoot) {
                val entity = getModel<SurveyTypeEntity>()
                // The padding item is not clickable, so it triggers neither navigation nor
                // tracking.
                if (entity.icon != "占位图") { // 判断是否为占位图
                    // 跳转到详情页面
                    launch<TaskTypeActivity>(
                        "id" to entity.id,
                        "name" to entity.name,
                        "content" to entity.content,
                        "background1" to entity.background1,
                        "background2" to entity.background2
                    )

                    // Errors while building the tracking JSON are caught and printed, so they
                    // cannot undo or interrupt the navigation already started above.
                    try {
                        val `object` = JSONObject()
                        `object`.put("btn_id", "B20001")
                        `object`.put("survey_type", entity.name)
                        `object`.put("page_id", "P10001")
                        AppUtils.trackJson(`object`, "click_disc_sur_btn")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        }




        binding.recyclerView2.linear(RecyclerView.HORIZONTAL).setup {
            addType<CommunityListRecommendEntityContent>(R.layout.item_find_recommend_community)
            onBind {
                val binding = getBinding<ItemFindRecommendCommunityBinding>()
                val content = getModel<CommunityListRecommendEntityContent>()


                Glide.with(context).load(content.homeLogo).into(binding.ivLogo)
                binding.tvName.text = content.name



                binding.tvPeople.text = content.totalPeople.toString() + "人已订阅"


                // 没有头像时用 "0" 表示默认头像，最多显示 3 个
                val list = if (content.userAvatars == null) mutableListOf("0") else content.userAvatars.take(3)

                // reverseLayout is true, so position 0 sits at the right edge and later avatars
                // extend to the left; the list has at most 3 entries, or the single "0" sentinel
                // when there are no avatars.
                binding.rv1.linear(RecyclerView.HORIZONTAL, true).setup {
                    addType<String>(R.layout.item_community_img1)
                    onBind {
                        val itemBinding = getBinding<ItemCommunityImg1Binding>()
                        val url = getModel<String>()

                        // The "0" sentinel chosen above loads the bundled default head instead of
                        // a URL.
                        Glide.with(context).load(
                            if (url == "0") R.mipmap.default_head else url
                        ).into(itemBinding.image)

                    }
                }.models = list

                // Items are rebound as they scroll, so the overlap decoration is added only when
                // no decoration is present yet; without this check each rebind would stack
                // another negative offset and the avatars would crowd together.
                if (binding.rv1.itemDecorationCount == 0) {
                    // 头像重叠显示
                    binding.rv1.addItemDecoration(object : RecyclerView.ItemDecoration() {
                        override fun getItemOffsets(
                            outRect: Rect,
                            view: View,
                            parent: RecyclerView,
                            state: RecyclerView.State
                        ) {
                            super.getItemOffsets(outRect, view, parent, state)
                            val position = parent.getChildLayoutPosition(view)
                            // Because the layout is reversed, a right offset of -13dp on every
                            // item except the first pulls each later avatar 13dp over its
                            // neighbour; three avatars of width w then span 3w minus 26dp.
                            if (position != 0) {
                                outRect.right = (-13).dpToPx()
                            }
                        }
                    })
                }


            }
            onClick(R.id.llRoot) {
                val content = getModel<CommunityListRecommendEntityContent>()

                try {
                    val `object` = JSONObject()
                    `object`.put("btn_id", "B20002")
                    `object`.put("page_id", "P10001")
                    // The community id is sent to tracking as an Int.
                    `object`.put("community_id", content.communityId.toInt())
                    AppUtils.trackJson(`object`, "click_disc_commu_btn")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }



                // The whole item is serialized once and passed as the "item" extra to whichever
                // activity the branches below choose.
                var json = Gson().toJson(content)
                // Type 1 communities go through the subscription checks; every other type opens
                // CommunityIndustryActivity.
                if (content.type == 1) {
                    // If this community matches the id cached under GetSubscribeCommunity, the
                    // user returns to MainActivity2 and all other activities are finished,
                    // skipping the subscribe screens.
                    if (PrefsHelper.getString2("GetSubscribeCommunity","")==content.communityId.toString()) {
                        launch<MainActivity2>()
                        AppHolder.instance.finishOtherActivities()
                        return@onClick
                    }
                    // For this one community id, the route depends on a server lookup made in a
                    // coroutine instead of only on the item's own fields.
                    if (content.communityId.toString() == "109") {
                        lifecycleScope.launch {
                            // The loading dialog is dismissed after the lookup whatever the
                            // outcome; if fetchSubscribeCommunity returns null, neither branch
                            // runs and the user stays on this screen.
                            val d = AppUtils.showLoading(activity as AppCompatActivity)
                            val data = fetchSubscribeCommunity()
                            data?.let {
                                // "yes" caches the returned id, so the check above short-circuits
                                // on later clicks, and goes to the main screen; any other value
                                // clears the cache and falls back to the same subscribe routing as
                                // other type 1 communities.
                                if (it.hide == "yes") {
                                    PrefsHelper.putString2("GetSubscribeCommunity", it.communityId)
                                    launch<MainActivity2>()
                                    AppHolder.instance.finishOtherActivities()
                                } else {
                                    PrefsHelper.putString2("GetSubscribeCommunity", "")
                                    // 去订阅
                                    if (content.subscribeStatus == "0") {
                                        launch<CommunityBrandActivity>("item" to json, "referrerId" to "P10001")
                                    } else {
                                        launch<AddCommunityActivity>("item" to json, "communityId" to content.communityId.toString())
                                    }
                                }
                            }
                            d.dismiss()
                        }
                        // Returning here stops the routing below from also launching an activity
                        // while the coroutine is still running.
                        return@onClick
                    }
                    // A subscribeStatus of "0" opens the brand page with this screen's referrer
                    // id; any other status opens AddCommunityActivity with the community id.
                    if (content.subscribeStatus == "0") {
                        launch<CommunityBrandActivity>("item" to json, "referrerId" to "P10001")
                    } else {
                        launch<AddCommunityActivity>("item" to json, "communityId" to content.communityId.toString())
                    }
                } else {
                    launch<CommunityIndustryActivity>("item" to json, "referrerId" to "P10001")
                }
            }
        }



        binding.imageRight.setOnClickListener {
            launch<MoreCommunityActivity>()
        }

        binding.search.setOnClickListener {
            launch<SearchActivity>(
                "hotText" to if (binding.ggView.messages[binding.ggView.position] !="搜索") binding.ggView.messages[binding.ggView.position] else null,
                "referrerId" to "P10001"
            )
        }
        binding.ggView.setOnItemClickListener { _, textView ->
            launch<SearchActivity>("hotText" to if (textView.text != "搜索") textView.text else null, "referrerId" to "P10001")
        }
        binding.imageLeft.setOnClickListener {

            AppUtils.trackClick("click_first_btn", "B10011", "P10001")

            launch<NewsActivity>()
        }
        binding.tvTitle.setOnClickListener {
            AppUtils.trackClick("click_first_btn", "B10013", "P10001")
            launch<DayTaskDkActivity>()
        }

        loadData2()
    }

    override fun onResume() {
        super.onResume()
        loadData2()
    }

    /**
     * All three requests start with async inside this coroutine, so they run at the same time;
     * tryAwait gives null for a request that fails, so each section updates on its own and a
     * failed one keeps its earlier contents.
     */
    fun loadData2() {
        lifecycleScope.launch {

            val communityListDeferred = RxHttp.postJson("/business/community/listAllCommunity")
                .toAwaitList<CommunityListRecommendEntityContent>()
                .async(this)
            val surveyTypesDeferred = RxHttp.postJson("/business/other/survey-type")
                .toAwaitList<SurveyTypeEntity>()
                .async(this)
            val getHomeMessageDeferred = RxHttp.postJson("business/message/get-home-message")
                .toAwait<String>()
                .async(this)

            val list = communityListDeferred.tryAwait()
            val types = surveyTypesDeferred.tryAwait()
            val getHomeMessage = getHomeMessageDeferred.tryAwait()

            list?.let {
                binding.recyclerView2.models = list
            }

            types?.let {
                // 两列网格，数量为奇数时补一个占位项
                if (it.size % 2 != 0) {
                    it.add(SurveyTypeEntity("", "占位图", "", "敬请期待", 0, 0, "", "", ""))
                }
                binding.recyclerView.models = it
            }

            getHomeMessage?.let{
                // Only the exact string "true" shows the red dot and any other reply hides it; a
                // failed request leaves it as it was.
                binding.imgRed.visibility = if(it=="true") {
                    View.VISIBLE
                } else View.GONE
            }
        }
    }


    /**
     * Gives null instead of throwing when the request fails; the click handler above relies on
     * this to skip routing and still dismiss its loading dialog.
     */
    suspend fun fetchSubscribeCommunity(): GetSubscribeCommunityEntity? = RxHttp.postJson("/business/other/special/getSubscribeCommunity")
        .toAwait<GetSubscribeCommunityEntity>()
        .tryAwait()
}
