/*
 * Shows the integral record screen: a two-tab pager for income and pay records, plus a summary
 * line filled from the server. onSetup styles the status bar, wires the pager to the tab layout
 * and starts one summary request in the lifecycle scope. onResume and onPause pair the analytics
 * page start and end calls, and onResume also reports an enter_page event. The pager adapter
 * builds both fragments once and hands back the same instances for each position.
 */
package com.raltatec.wsq.integral

import android.os.Bundle
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.gyf.immersionbar.ImmersionBar
import com.umeng.analytics.MobclickAgent
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcIntegralRecordBinding
import com.raltatec.wsq.utils.AppUtils
import kotlinx.coroutines.launch
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import org.json.JSONException
import org.json.JSONObject
import rxhttp.toAwait
import com.raltatec.wsq.utils.ResponseParser
import rxhttp.wrapper.param.RxHttp

/*
积分记录界面
 */
class IntegralRecordActivity : BaseVmVbActivity<AcIntegralRecordBinding>() {

    /**
     * Order must match the adapter's positions: 0 is IntegralIncomeFragment, 1 is
     * IntegralPayFragment.
     */
    val tabTitles = arrayOf("收入", "支出")

    override fun onSetup(savedInstanceState: Bundle?) {
        ImmersionBar.with(this, false).run {
            fitsSystemWindows(false)
            transparentStatusBar()
            init()
        }

        binding.viewPager.adapter = AdapterFragmentPager(this)
        binding.tabLayout.setViewPager(binding.viewPager, tabTitles)

        binding.backIcon.setOnClickListener { finish() } // 点击返回按钮

        // lifecycleScope cancels this request if the activity is destroyed before it completes.
        lifecycleScope.launch {getData()}
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("积分记录")
    }

    override fun onResume() {
        super.onResume()
        // A JSONException while building the event is only printed, so onPageStart below still
        // runs.
        try {
            val jsonObject = JSONObject()
            jsonObject.put("page_id", "P20007")
            AppUtils.reportEvent(jsonObject, "enter_page")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        MobclickAgent.onPageStart("积分记录")
    }

    class AdapterFragmentPager(fragmentActivity:FragmentActivity):FragmentStateAdapter(fragmentActivity) {

        /**
         * Holds two entries, so getItemCount is 2 and only positions 0 and 1 are requested.
         */
        private val fragments = SparseArray<Fragment>()

        init {
            // 添加Fragment
            fragments.put(0, IntegralIncomeFragment())
            fragments.put(1, IntegralPayFragment())
        }

        // 设置Adapter中的Fragment
        override fun createFragment(position: Int): Fragment = fragments[position]

        // 设置Tab数量
        override fun getItemCount() = fragments.size()

        companion object
    }

    @OptIn(ExperimentalStdlibApi::class)
    suspend fun getData(){ // 网络请求
        // runCatching absorbs any network or parse failure, so on error summaryText keeps its
        // current text. On success, the response is parsed as a plain String and shown as it is.
        kotlin.runCatching {
            RxHttp.postJson("business/account/get-user-jf")
                .toAwait(ResponseParser<String>(typeOf<String>().javaType))
                .await()
        }.onSuccess { binding.summaryText.text = it }
    }

}
