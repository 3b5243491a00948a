/*
 * Shows a two-column grid of discounted goods loaded from the server, each card with a live
 * days/hours/minutes countdown until its discount ends. When launched with type "mr", it also
 * shows a floating panel whose progress bar moves over ten one-second ticks, then posts a
 * card-collection request and updates the panel's status text on success. The list request fills
 * the adapter through models, and each bind builds a row timer and stores it on the row view so
 * the next bind of that view cancels it.
 */
package com.raltatec.wsq.shop

import com.raltatec.wsq.utils.ResponseParser
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.drake.interval.Interval
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.petterp.floatingx.assist.FxGravity
import com.petterp.floatingx.assist.helper.ScopeHelper
import com.raltatec.wsq.R
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcZkShopBinding
import com.raltatec.wsq.databinding.ItemShopZk2Binding
import com.raltatec.wsq.entity.ShopContent
import com.raltatec.wsq.utils.dpToPx
import app.launch.activityExtra
import app.launch.launch
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

class ZkShopActivity : BaseVmVbActivity<AcZkShopBinding>() {

    /**
     * Keyed by goodsId, so a later bind for the same goods replaces that goods' entry.
     */
    private var countdownTimers = mutableMapOf<Int, Interval>()

    /**
     * Read from the launching intent's extras; the value "mr" turns on the floating panel and its
     * timer.
     */
    val type: String by activityExtra()

    /**
     * Opt-in is required because typeOf(...).javaType is experimental stdlib API.
     */
    @OptIn(ExperimentalStdlibApi::class)
    override fun onSetup(savedInstanceState: Bundle?) {
        // Content is not fitted to system windows, so the layout draws under the transparent
        // status bar.
        ImmersionBar.with(this, false).fitsSystemWindows(false).transparentStatusBar().init()
        if (type == "mr") {
            //右侧提示悬浮框
            val fxJk = ScopeHelper.builder().apply {
                setLayout(R.layout.ctt_mr_view)
                setGravity(FxGravity.RIGHT_OR_TOP)
                setTopBorderMargin(150.dpToPx().toFloat())
                setRightBorderMargin(12.dpToPx().toFloat())
            }.build().toControl(this)

            fxJk.show()

            // The count sets progress to 100 - count * 10, so count 10 gives 0 and count 0 gives
            // 100; life(this) ties the timer to the activity.
            Interval(
                0,
                1,
                TimeUnit.SECONDS,
                10
            ).life(this).subscribe { count ->
                fxJk.viewHolder?.getView<ProgressBar>(R.id.progressBar)?.progress = (100 - count * 10).toInt()
            }.finish {
                // Nullable because the panel's view holder may be absent, and then the success
                // text is simply not set.
                val tv = fxJk.viewHolder?.getView<TextView>(R.id.status)
                // Runs once the ticks finish; launching in lifecycleScope cancels the request if
                // the activity is destroyed.
                lifecycleScope.launch {
                    RxHttp.postJson("/business/cardCollection/cardCollection").add("type", 3)
                        .toAwait(ResponseParser<String>(typeOf<String>().javaType))
                        .runCatching {
                            // runCatching captures network and parse failures, and with no failure
                            // branch the status text stays unchanged.
                            await()
                        }.onSuccess {
                            tv?.text = "已完成任务\n奖励已发放"
                        }
                }
            }.start()
        }

        binding.back.setOnClickListener {
            finish()
        }

        // The divider colour has alpha 00, so the 10-unit gaps act purely as transparent spacing.
        binding.rv.grid(2).divider {
            orientation = DividerOrientation.GRID
            setDivider(10, true)
            setColor(Color.parseColor("#00fafafa"))
        }.setup {
            addType<ShopContent>(R.layout.item_shop_zk2)
            onBind {
                val model = getModel<ShopContent>()
                val ib = getBinding<ItemShopZk2Binding>()

                // OR-ing the flag leaves it set no matter how often a recycled row is rebound.
                ib.titleText.paintFlags = ib.titleText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                // discountRate is divided by ten with at most one decimal, e.g. 85 shows "8.5" and
                // 80 shows "8".
                ib.locationText.text = "${DecimalFormat("#.#").format(model.discountRate / 10.0f)}折"
                // thumb holds comma-separated URLs and only the first is loaded.
                Glide.with(context).load(model.thumb.split(",")[0]).into(ib.avatar)

                ib.ratingText.text = model.goodsName

                ib.priceText.text = model.earnedIntegral

                ib.titleText.text = "${model.shopsIntegral}积分"

                //计时器 秒
                val discountEndTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE).parse(model.discountEndTime).getTime()
                val nowTime = System.currentTimeMillis()
                // Whole seconds left until the discount ends, taken from the device clock.
                val countDown = (discountEndTime - nowTime) / 1000
                // Rows are rebound as they scroll, so the timer kept on this row view is cancelled
                // first; otherwise two timers would write into the same reused item views.
                val existingTimer = itemView.getTag(R.id.item) as? Interval
                existingTimer?.cancel()

                val newTimer = Interval(
                    0,
                    1,
                    TimeUnit.SECONDS,
                    countDown
                ).life(this@ZkShopActivity).subscribe { count ->
                    val day = count / (3600 * 24)
                    // count is used as seconds remaining, e.g. 90061 gives day 1, hours 1 and
                    // minute 1, shown as "01", "01", "01".
                    val hours = count % (3600 * 24) / 3600
                    val minute = count % (3600) / 60

                    // Values below ten get a leading zero, while three-digit day counts print
                    // unpadded.
                    ib.originalPriceText.text = if (day < 10) "0${day}" else "${day}"
                    ib.salesText.text = if (hours < 10) "0${hours}" else "${hours}"
                    ib.shopText.text = if (minute < 10) "0${minute}" else "${minute}"
                }

                newTimer.start()

                // Storing the timer on the row view is what lets the next bind of this view
                // cancel it.
                itemView.setTag(R.id.item, newTimer)
                countdownTimers[model.goodsId] = newTimer
            }
            onClick(R.id.item) {
                // The whole row model is serialized to JSON and passed to the details screen under
                // the key "sc".
                launch(ShopItemDetailsActivity::class.java, this@ZkShopActivity, null, *arrayOf("sc" to Gson().toJson(getModel<Any?>())))
            }
        }

        // On success the adapter's models are replaced, which rebinds rows and starts their
        // timers; failures leave the grid empty.
        lifecycleScope.launch {
            RxHttp.postJson("/business/shop/discountGoodList")
                .toAwait(ResponseParser<List<ShopContent>>(typeOf<List<ShopContent>>().javaType))
                .runCatching {
                    await()
                }.onSuccess {
                    binding.rv.models = it
                }
        }
    }
}
