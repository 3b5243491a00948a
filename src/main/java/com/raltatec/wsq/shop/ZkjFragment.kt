/*
 * Lists the user's coupons for one status, read from the fragment's "status" argument. Each resume
 * posts that status to the coupon list endpoint and, on success, replaces the RecyclerView models.
 * Each row's fade, button label and discount text depend on the status and the coupon type.
 * Tapping the button on a usable coupon opens ZkjSyActivity with its id, end time and name.
 */
package com.raltatec.wsq.shop

import android.os.Bundle
import com.drake.spannable.addSpan
import android.text.style.AbsoluteSizeSpan
import androidx.lifecycle.lifecycleScope
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.raltatec.wsq.R
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.databinding.FragZkjBinding
import com.raltatec.wsq.databinding.ItemZkjBinding
import com.raltatec.wsq.entity.ListMyCouponEntity
import com.raltatec.wsq.utils.AppUtils
import kotlinx.coroutines.launch
import app.launch.launch
import rxhttp.toAwait
import com.raltatec.wsq.utils.ResponseParser
import rxhttp.wrapper.param.RxHttp
import java.text.DecimalFormat
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class ZkjFragment : BaseVmVbFragment<FragZkjBinding>() {
    // 0: usable, 1: used, 2: expired
    private val status: Int? by lazy { arguments?.getInt("status") }

    override fun onInit(savedInstanceState: Bundle?) {
        binding.rv.linear().divider(2131165354).setup {
            addType<ListMyCouponEntity>(R.layout.item_zkj)
            onBind {
                val binding = ItemZkjBinding.bind(itemView)
                val model = getModel<ListMyCouponEntity>()
                when (status) {
                    0 -> {
                        binding.contentLayout.alpha = 1f
                        binding.tvUse.text = "去使用"
                    }

                    1 -> {
                        binding.contentLayout.alpha = 0.5f
                        binding.tvUse.text = "已使用"
                    }

                    else -> {
                        binding.contentLayout.alpha = 0.5f
                        binding.tvUse.text = "已过期"
                    }
                }
                // Types 1 to 3 use fixed values. Any other type divides couponRate by ten and
                // formats it with at most one decimal, so 75 shows 7.5 and 80 shows 8. The suffix
                // is sized 16dp.
                binding.labelSix.text = when (model.couponType) {
                    "1" -> "9.5".addSpan("折", AbsoluteSizeSpan(16, true))
                    "2" -> "8.8".addSpan("折", AbsoluteSizeSpan(16, true))
                    "3" -> "8".addSpan("折", AbsoluteSizeSpan(16, true))
                    else -> DecimalFormat("#.#").format(model.couponRate / 10f).addSpan("折", AbsoluteSizeSpan(16, true))
                }
                binding.labelFour.text = model.couponName
                binding.labelThree.text = "有效期：${AppUtils.formatDate(model.endTs, "yyyy年MM月dd日")}"
                binding.labelFive.text = "优惠券码：${model.code}"
            }
            onClick(R.id.tv_use) {
                val model = getModel<ListMyCouponEntity>()
                // Only status 0 reacts, so taps on used or expired rows do nothing.
                when (status) {
                    0 -> {
                        launch(
                            ZkjSyActivity::class.java,
                            this@ZkjFragment,
                            null,
                            "couponId" to model.couponId,
                            "endTs" to model.endTs,
                            "couponName" to model.couponName
                        )
                    }
                }
            }
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun onResume() {
        super.onResume()
        // Fetching in onResume reloads the list after returning from ZkjSyActivity; the coroutine
        // is bound to the fragment's lifecycle.
        lifecycleScope.launch {
            RxHttp.postJson("/business//shop/coupon/listMyCoupon")
                .add("status", status)
                .toAwait(ResponseParser<List<ListMyCouponEntity>>(typeOf<List<ListMyCouponEntity>>().javaType))
                .runCatching { await() }
                .onSuccess {
                    binding.rv.models = it
                }
        }
    }
}
