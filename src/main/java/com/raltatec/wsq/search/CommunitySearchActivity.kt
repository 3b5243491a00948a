/*
 * Searches for the term passed in the launching intent and shows the grouped results as tabs.
 * getData sends one GET request with that term and builds one pager page per non-empty result
 * group. It then publishes the whole result object through SharedLiveData.instance.searchTaskUrl.
 * onDestroy empties that shared object's lists in place and publishes it again.
 */
package com.raltatec.wsq.search

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.launch.activityExtra
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcCommunitySearchBinding
import com.raltatec.wsq.entity.SearchTaskUrlEntity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.setVisible
import kotlinx.coroutines.launch
import rxhttp.wrapper.param.RxHttp
import rxhttp.await
import rxhttp.toClass

class CommunitySearchActivity : BaseVmVbActivity<AcCommunitySearchBinding>() {
    override fun onSetup(bundle: Bundle?) {

        // The cancel label shows the search term, which is read from the intent extras by the
        // delegate declared below.
        binding.cancelText.text = search


        binding.titleText.setOnClickListener {
            // Only this control returns result code 1002; the other close controls finish with the
            // default result.
            setResult(1002)
            finish()
        }
        binding.searchIcon.setOnClickListener { finish() }
        binding.backIcon.setOnClickListener { finish() }


        binding.resultLayout.setOnClickListener { finish() }


        getData()
    }

    /**
     * createFragment hands back the same instances it was given, in list order, so page positions
     * match the title list built in getData.
     */
    class AdapterFragmentPager(
        fragmentActivity: FragmentActivity,
        val fragments: List<Fragment>
    ) : FragmentStateAdapter(fragmentActivity) {

        override fun getItemCount(): Int { return fragments.size }

        override fun createFragment(position: Int): Fragment { return fragments[position] }

    }
    private val search: String by activityExtra()



    override fun onDestroy() {

        super.onDestroy()
        //清空共享的搜索结果
        val mapVolunteerTaskUrl = SharedLiveData.instance.searchTaskUrl.value

        // Runs only if a value was ever set. Every list is cleared on the same shared object, and
        // reassigning it makes LiveData notify its active observers.
        mapVolunteerTaskUrl?.let {
            it.communitys.clear()
            it.surveys.clear()
            it.communitySurveys.clear()
            it.communityProjectSurveys.clear()
            it.hallProjectPlanSurveys.clear()
            it.activitys.clear()
            it.communityArticles.clear()
            it.communityReports.clear()

            SharedLiveData.instance.searchTaskUrl.value = it
        }

    }


    fun getData(){
        lifecycleScope.launch {
            val loadingPopup = AppUtils.showLoading(this@CommunitySearchActivity)


            // A failed request is caught here, so onSuccess is skipped and the pager stays without
            // an adapter; the loading popup is still dismissed below.
            runCatching {
                RxHttp.get("/business/v2/other/search")
                    .add("name", search)
                    .toClass<SearchTaskUrlEntity>()
                    .await()
            }.onSuccess {

                val titleList = mutableListOf<String>()
                val fragmentsList = mutableListOf<Fragment>()

                // Four survey kinds share one 任务 tab. For example, two surveys and nothing else
                // still produce that tab.
                val allSurveys = mutableListOf<Any?>()

                allSurveys.addAll(it.surveys)
                allSurveys.addAll(it.communitySurveys)
                allSurveys.addAll(it.communityProjectSurveys)
                allSurveys.addAll(it.hallProjectPlanSurveys)

                // Tabs follow a fixed order and appear only for non-empty groups. If only
                // activitys and communityReports have items, 活动 is page 0 and 报告 is page 1.
                if (allSurveys.size>0){
                    titleList.add("任务")
                    fragmentsList.add(  SearchSurveyFragment())

                }

                if (it.communitys.size>0){
                    titleList.add("圈子")
                    fragmentsList.add( SearchCommunityFragment())

                }

                if (it.activitys.size>0){
                    titleList.add("活动")
                    fragmentsList.add(  SearchHdFragment())

                }
                if (it.communityArticles.size>0){
                    titleList.add("资讯")
                    // 资讯 and 报告 use the same fragment class and are told apart only by the "type"
                    // argument.
                    fragmentsList.add(  SearchInformationFragment().apply { arguments = Bundle().apply { putString("type","资讯") } })

                }
                if (it.communityReports.size>0){
                    titleList.add("报告")
                    fragmentsList.add( SearchInformationFragment().apply { arguments = Bundle().apply { putString("type","报告") } } )

                }



                binding.contentPager.adapter = AdapterFragmentPager(this@CommunitySearchActivity, fragmentsList)
                // Swiping is disabled, so pages change only through the tab layout.
                binding.contentPager.isUserInputEnabled = false


                // Titles and fragments are added in pairs, so both lists always have the same
                // size.
                if (titleList.size>0){

                    binding.tabLayout.setViewPager(
                        binding.contentPager,
                        titleList
                    )

                    binding.historyLayout.setVisible()
                    binding.hotLayout.setGone()


                }else{
                    binding.historyLayout.setGone()
                    binding.hotLayout.setVisible()
                }

                SharedLiveData.instance.searchTaskUrl.value = it

            }


            loadingPopup.dismiss()

        }

    }



}
