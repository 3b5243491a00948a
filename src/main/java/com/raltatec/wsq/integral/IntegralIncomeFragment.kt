/*
 * Shows the user's integral records in a paged list. The setup binds each JfContent row, and the
 * page layout's refresh callback fetches pages of ten through fetchPage and appends them.
 * autoRefresh starts the first load as soon as onInit runs.
 */
package com.raltatec.wsq.integral

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.raltatec.wsq.R
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.databinding.FragmentIntegralPayBinding
import com.raltatec.wsq.databinding.ItemIntegralRecordBinding
import com.raltatec.wsq.entity.JfContent
import com.raltatec.wsq.entity.JfEntity
import kotlinx.coroutines.launch
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.tryAwait
import com.raltatec.wsq.utils.ResponseParser
import rxhttp.wrapper.param.RxHttp

class IntegralIncomeFragment : BaseVmVbFragment<FragmentIntegralPayBinding>() {

    override fun onInit(savedInstanceState: Bundle?) {
        binding.rv.linear().setup {
            addType<JfContent>(R.layout.item_integral_record)
            onBind {
                val itemBinding = getBinding<ItemIntegralRecordBinding>()

                val item = getModel<JfContent>()
                itemBinding.thirdText.text = item.title
                itemBinding.firstText.text = item.content
                // Keeps only the text before the first space of createTime, so "A B" shows "A"; a
                // value with no space is shown whole.
                itemBinding.fourthText.text = item.createTime.split(" ")[0]
                itemBinding.secondText.text = "${item.integral}积分"
            }
        }

        binding.page.onRefresh {
            lifecycleScope.launch {
                val currentPage = this@onRefresh.index
                val result = fetchPage(currentPage)

                // tryAwait yields null on a failed request; then no rows are added, but finish
                // still runs so the refresh indicator stops, ended as failed.
                if (result != null) {
                    this@onRefresh.addData(result.content) {
                        // More pages load while the current index is below totalPages; index 3
                        // with 3 total pages stops loading.
                        this@onRefresh.index < result.totalPages
                    }
                }
                this@onRefresh.finish(result != null)
            }
        }.autoRefresh()
    }

    /**
     * Returns null instead of throwing when the request or parsing fails. The page is sent as
     * given, with size fixed at 10 and type "0"; the opt-in covers the experimental
     * typeOf().javaType.
     */
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun fetchPage(page: Int): JfEntity? =
        RxHttp.postJson("business/account/list-user-integral")
            .add("page", page)
            .add("size", 10)
            .add("type", "0")
            .toAwait(ResponseParser<JfEntity>(typeOf<JfEntity>().javaType))
            .tryAwait()
}
