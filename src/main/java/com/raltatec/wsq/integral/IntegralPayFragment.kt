/*
 * Loads the user's integral records page by page and shows them in a linear list. The refresh
 * layout's onRefresh callback runs a coroutine that calls fetchPage with the layout's current
 * index. It then appends the returned content and ends the refresh as a success or a failure.
 * fetchPage posts the page number, a fixed size of 10 and type "1", and returns null instead of
 * throwing when the request fails. autoRefresh starts the first load as soon as setup ends.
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

class IntegralPayFragment : BaseVmVbFragment<FragmentIntegralPayBinding>() {

    override fun onInit(savedInstanceState: Bundle?) {
        binding.rv.linear().setup {
            addType<JfContent>(R.layout.item_integral_record)
            onBind{
                val itemViewBinding = getBinding<ItemIntegralRecordBinding>()
                val item = getModel<JfContent>()

                itemViewBinding.thirdText.text = item.title
                itemViewBinding.firstText.text = item.content
                // Keeps only the text before the first space of createTime; a value with no space
                // is shown whole.
                itemViewBinding.fourthText.text = item.createTime.split(" ")[0]
                itemViewBinding.secondText.text = "${item.integral}积分"
            }
        }

        binding.page.onRefresh {
            lifecycleScope.launch {
                val res = fetchPage(index)
                res?.run {
                    addData(content) {
                        // More pages are offered while index is below totalPages, so with
                        // totalPages 3 loading stops once page 3 has been added.
                        index < totalPages
                    }
                }

                // Runs after the request even when it returned null, so the refresh state still
                // ends (as failed) on a failed load.
                finish(res != null)
            }
        }.autoRefresh()
    }

    @OptIn(ExperimentalStdlibApi::class)
    suspend fun fetchPage(page: Int): JfEntity? {
        // tryAwait turns any request or parse failure into null, which onRefresh treats as a
        // failed load.
        return RxHttp.postJson("business/account/list-user-integral")
            .add("page", page)
            .add("size", 10)
            .add("type", "1")
            .toAwait(ResponseParser<JfEntity>(typeOf<JfEntity>().javaType))
            .tryAwait()
    }
}
