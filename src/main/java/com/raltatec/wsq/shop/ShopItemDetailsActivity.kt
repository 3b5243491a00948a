/*
 * Shows one points-shop item, decoded from a JSON string extra, and drives its exchange flow.
 * onSetup fills the page and banner, binds the clicks and starts loading coupons into couponList.
 * The exchange button checks login and stock, then asks for the details the goods type needs
 * (address, account, email or phone). It then opens a full-screen pay popup where a coupon from
 * couponList or a typed code can be applied before payment. Discounted items also offer a
 * bottom-sheet poster that can be saved to the gallery or sent to WeChat.
 */
package com.raltatec.wsq.shop

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.drawToBitmap
import androidx.core.view.isGone
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.launch.activityExtra
import app.launch.launch
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.interval.Interval
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.noober.background.drawable.DrawableCreator
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.raltatec.wsq.R
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcShopItemDetailsBinding
import com.raltatec.wsq.databinding.DialogShopPayBinding
import com.raltatec.wsq.databinding.DialogZkShopFxBinding
import com.raltatec.wsq.entity.AddressEntity
import com.raltatec.wsq.entity.ListMyCouponEntity
import com.raltatec.wsq.entity.ShopContent
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.login.LoginActivity
import com.raltatec.wsq.my.RealNameActivity
import com.raltatec.wsq.my.userdata.BasicActivity
import com.raltatec.wsq.utils.CustomFullScreenPopup7
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.MediaFileUtils
import com.raltatec.wsq.utils.dp
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.isLoggedIn
import com.raltatec.wsq.utils.saveBitmapToGallery
import com.raltatec.wsq.utils.toast
import com.raltatec.wsq.utils.setVisible
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.listener.OnPageChangeListener
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import com.permissionx.guolindev.PermissionX
import com.lxj.xpopup.XPopup

/**
 * 商城商品详情页
 */
class ShopItemDetailsActivity : BaseVmVbActivity<AcShopItemDetailsBinding>() {


    /**
     * Decoded once in onSetup and stays null if the extra is missing or decodes to null. onResume
     * and the exchange tracking read it through safe calls, so they still work when it is null.
     */
    var shopContent: ShopContent? = null
    /**
     * Raw JSON of the item, passed in as an activity extra and parsed into shopContent.
     */
    private val sc by activityExtra<String>()

    /**
     * Filled by LoadCouponListJob when the page opens; the pay popup lists these coupons.
     */
    val couponList = mutableListOf<ListMyCouponEntity>()
    /**
     * Last address returned by the address list screen. It is sent back to that screen as JSON so
     * the current choice can be shown there, and the pay popup reads its fields for the receiver
     * rows.
     */
    var selectedAddress: AddressEntity? = null
    /**
     * Registered as a field because activity result launchers have to be registered before the
     * activity is started. Both the address row and the exchange check launch it.
     */
    private val addressLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onAddressResult(result) }

    /**
     * Setup runs only when the extra decodes to an item. setInfo must run before the pay popup can
     * open, because the popup copies its price text from shippingText and its stock text from
     * addressText.
     */
    override fun onSetup(savedInstanceState: Bundle?) {
        // 初始化 ImmersionBar
        ImmersionBar.with(this, false).apply {
            fitsSystemWindows(false)
            transparentStatusBar()
            init()
        }

        shopContent = Gson().fromJson(sc, ShopContent::class.java)
        shopContent?.let {
            setInfo(it)
            // thumb holds comma-separated image URLs. Each URL becomes one banner page, and the
            // first one is reused as the item image in the pay popup and on the poster.
            setBanner(it.thumb.split(","))
            bindClickListeners(it)

            // Runs in the lifecycle scope, so loading coupons stops with the activity. Until it
            // finishes, couponList may still be empty when the pay popup opens.
            lifecycleScope.launch {
                LoadCouponListJob(it,this@ShopItemDetailsActivity).run()
            }
        }
    }

    /**
     * 更新商品基本信息
     */


    private fun setInfo(content: ShopContent) {
        // isDiscount is compared as the string "1". Only then are the discount badge, the
        // countdown, the struck-through original points and the share entry shown.
        if (content.isDiscount == "1") {
            binding.imgZk.setVisible()
            binding.tvZk.setVisible()
            binding.clTime.setVisible()
            binding.tZkJf.setVisible()
            // discountRate is divided by ten and formatted with one optional decimal. For example,
            // 85 gives "8.5折" and 80 gives "8折".
            binding.tvZk.text = "${DecimalFormat("#.#").format(content.discountRate / 10f)}折"

            val endTimeStr = content.discountEndTime
            // The end time must match this exact pattern. If parse returns null the countdown is
            // skipped, and if parsing fails with an exception it is not caught here.
            val sf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)
            val endDate = sf.parse(endTimeStr)
            endDate?.let { date ->
                val target = date.time
                val current = System.currentTimeMillis()
                // Remaining whole seconds until the end time, used as the value the Interval
                // starts from.
                val seconds = (target - current) / 1000
                // 从剩余秒数倒计时到 0
                Interval(0, 1, TimeUnit.SECONDS, seconds)
                    .life(this)
                    .subscribe {
                        // it is the remaining seconds on each tick. For example, 93784 gives day 1
                        // (86400 removed, leaving 7384), hour 2 (7200 removed, leaving 184) and
                        // minute 3. Seconds are not shown.
                        var tmp = it
                        val day = tmp / (24 * 60 * 60)

                        tmp -= day *  24 * 60 * 60
                        val hour = tmp / (60 * 60)

                        tmp -= hour *  60 * 60

                        val minute = tmp / (60)

                        // Each part is padded to two digits, so 1 day, 2 hours and 3 minutes reads
                        // as 01, 02 and 03. A day count of 100 or more is shown as it is.
                        binding.discountText.text = if (day < 10) {
                            "0$day"
                        } else {
                            "$day"
                        }
                        binding.couponText.text = if (hour < 10) {
                            "0$hour"
                        } else {
                            "$hour"
                        }
                        binding.timeText.text = if (minute < 10) {
                            "0$minute"
                        } else {
                            "$minute"
                        }


                    }
                    .start()
            }

            // On a discount, tZkJf holds the full points price with a strikethrough, and
            // shippingText shows earnedIntegral. The pay popup treats shippingText as the price.
            binding.tZkJf.text =
                "${content.shopsIntegral}积分"
            binding.shippingText.text =
                content.earnedIntegral
            binding.tZkJf.paintFlags = binding.tZkJf.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            binding.llFx.setVisible()
        } else {
            // Without a discount, the stock count goes into addressText and the plain points price
            // into shippingText.
            binding.addressText.text = "库存：${content.stock}"
            binding.shippingText.text = content.shopsIntegral
            binding.llFx.setGone()
        }

        //补货中
        if (content.stock <= 0) {
            // Only the look of the button changes here. Its click handler separately ignores
            // exchanges while stock is zero or below.
            binding.exchangeButton.text = "补货中"
            binding.exchangeButton.setTextColor(Color.parseColor("#50333333"))

            binding.exchangeButton.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#E3E3E3"))
                .setCornersRadius(22.dp)
                .build()

        }
        //商品名称
        binding.stockText.text = content.goodsName

        // Sets which input sections are shown for each goods type. Types 1 and 2 share
        // serviceLayout, and other values, such as 4, open no section.
        when (content.goodsType) {
            0 -> {
                binding.specLayout.visibility = android.view.View.VISIBLE
            }

            3 -> {
                binding.bottomLayout.visibility = android.view.View.VISIBLE
            }

            5 -> {
                binding.specLayout.visibility = android.view.View.VISIBLE
                binding.tagLayout.visibility = android.view.View.VISIBLE
            }

            2 -> {
                binding.serviceLayout.visibility = android.view.View.VISIBLE
            }

            1 -> {
                binding.serviceLayout.visibility = android.view.View.VISIBLE
            }
        }
        // 兑换说明，该来源的内容去掉 HTML 标签
        val goodsDesc = if (content.goodsSource == "赛迪文") {
            // Only the p and br tags are handled: opening p tags are dropped and closing p and br
            // tags become line breaks. Any other markup stays in the text.
            content.exchangeTips.replace("<p>", "").replace("</p>", "\n").replace("<br>", "\n")
        } else {
            content.exchangeTips
        }
        binding.descriptionText.text = goodsDesc

        // Fixed after-sales text that every item shows in tagText, whatever its type.
        val details = "·  发货时效:积分兑换订单将在3-7 个工作日内安排发货，遇节假日、活动高峰期顺延，发货后同步物流信息。\n" +
                    "·  正常签收:请本人签收并当场验货，如发现包裹破损、少件、错发，请在72 小时内联系客服并提供凭证，逾期不予处理。\n" +
                    "·  质量问题售后;商品存在质量问题，签收 7 日内可申请换货，来回运费由我方承担；人为损坏、使用不当不予售后。\n" +
                    "·  非质量问题：因个人喜好、尺寸不符等非质量问题，不支持退换、不返还积分。\n" +
                    "·  拒收 / 丢件：无理由拒收产生的运费及积分损失由用户承担；确认为物流丢件，核实后补发或原路退回积分。\n" +
                    "·  特殊说明：积分兑换商品一经兑换，非质量问题不退不换、不折现、不转赠，已拆封、电子产品激活后，影响二次销售等情形不予售后。"
        binding.tagText.text = details

        //示意图
        if (content.goodsDesc != null) {
            // goodsDesc is a comma-separated list of detail image URLs, shown one per row through
            // ImgAdapter.
            binding.goodsDescLayout.visibility = android.view.View.VISIBLE
            binding.goodsList.layoutManager = LinearLayoutManager(this)

            val adapter = ImgAdapter(R.layout.item_img)
            binding.goodsList.adapter = adapter
            val list = mutableListOf<String>()
            list.addAll(content.goodsDesc.split(","))
            adapter.setList(list)
        }

        // The share entry only becomes visible for discounted items, but the listener is set in
        // both cases.
        binding.llFx.setOnClickListener {
            showShareDialog(content)
        }

    }

    /**
     * 设置 Banner
     */
    private fun setBanner(b: List<String>) {
        // Page counter text starts at "1/n" and is updated to the selected page plus one as the
        // banner moves.
        binding.titleText.text = "1/${b.size}"
        val indicator = com.youth.banner.indicator.CircleIndicator(this)
        binding.banner.setAdapter(object : BannerImageAdapter<String>(b) {
            override fun onBindView(holder: BannerImageHolder, data: String, position: Int, size: Int) {
                Glide.with(holder.itemView).load(data).into(holder.imageView)
            }
        }).addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                binding.titleText.text = "${position + 1}/${b.size}"
            }
        }).addBannerLifecycleObserver(this).setIndicator(indicator, false)

        // 监听滚动事件
        binding.scrollView.viewTreeObserver.addOnScrollChangedListener {
            // The listener stays on the scroll view's ViewTreeObserver and runs updateTitleAlpha
            // on every scroll change.
            updateTitleAlpha()
        }

    }

    /**
     * 绑定点击事件
     */
    private fun bindClickListeners(content: ShopContent) {
        // Each listener comes from a factory that returns a lambda. This lets onExchangeClick
        // capture the item it validates against.
        binding.backImage.setOnClickListener(onBackClick())
        binding.specLayout.setOnClickListener(onAddressClick())
        binding.exchangeButton.setOnClickListener(onExchangeClick(content))
    }

    /**
     * Called on every scroll change. It sets a white background on contentLayout and black text on
     * sellerText.
     */
    private fun updateTitleAlpha() {
        val scrollY = binding.scrollView.scrollY
        val threshold = 600f
        val alpha = (scrollY / threshold).coerceIn(0f, 1f)

        val startColor = Color.parseColor("#ffffff")
        val endColor = Color.parseColor("#000000")

        val blendedColor2 = Color.argb(
            (alpha * 255).toInt(),
            Color.red(startColor),
            Color.green(startColor),
            Color.blue(startColor)
        )
        val blendedColor3 = Color.argb(
            (alpha * 255).toInt(),
            Color.red(endColor),
            Color.green(endColor),
            Color.blue(endColor)
        )

        // 设置标题栏背景
        binding.contentLayout.setBackgroundColor(startColor)
        // 设置标题文字颜色
        binding.sellerText.setTextColor(endColor)
    }


    private fun onBackClick(): (View) -> Unit = {
        finish()
    }

    /**
     * Requires login first. tvAddress being non-empty is taken to mean selectedAddress was set
     * earlier by onAddressResult.
     */
    private fun onAddressClick(): (View) -> Unit = {
        if (!isLoggedIn()) {
            launch(LoginActivity::class.java, this, null)
        } else {
            val intent = Intent(this, ShopAddressListActivity::class.java)
            if (binding.tvAddress.text.isNotEmpty()) {
                intent.putExtra("address", Gson().toJson(selectedAddress))
            }
            addressLauncher.launch(intent)
        }
    }

    /**
     * The click@ label lets a failed check return from the lambda before the pay popup opens. If
     * the user is logged in and stock is zero or below, nothing happens.
     */
    private fun onExchangeClick(content: ShopContent): (View) -> Unit = click@{
        if (!isLoggedIn()) {
            launch(LoginActivity::class.java, this, null)
        } else if (content.stock > 0) {

            // Analytics event for the exchange tap. A JSON error is only printed and does not stop
            // the exchange.
            try {
                val jsonObject = JSONObject()
                jsonObject.put("page_id", "P40010")
                jsonObject.put("btn_id", "B30016")
                jsonObject.put("goods_type", shopContent?.goodsType?.toString() ?: "null")
                jsonObject.put("goods_id", shopContent?.goodsId?.toString() ?: "null")
                AppUtils.trackEvent(
                    jsonObject,
                    "click_good_exchange_btn"
                )
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // The needed input depends on the goods type. Type 0 needs an address, 3 needs an
            // account, 4 needs nothing, 5 needs an address and an email, and every other type
            // needs a phone number.
            when (content.goodsType) {
                0 -> {
                    // An empty address sends the user to the address list instead of showing an
                    // error only. The popup opens on a later tap, after onAddressResult has filled
                    // tvAddress.
                    if (binding.tvAddress.text.isEmpty()) {
                        toast("请填写收货地址")
                        val intent = Intent(this, ShopAddressListActivity::class.java)
                        if (binding.tvAddress.text.isNotEmpty()) {
                            intent.putExtra("address", Gson().toJson(selectedAddress))
                        }
                        addressLauncher.launch(intent)
                        return@click
                    }
                }

                3 -> {
                    // An empty account field moves focus there, scrolls to 150 px above brandText
                    // and opens the soft keyboard, then stops.
                    if (binding.edXnk.text.isEmpty()) {
                        toast("请填写账号")
                        binding.edXnk.requestFocus()
                        binding.scrollView.smoothScrollTo(0, binding.brandText.top - 150)
                        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                            .showSoftInput(binding.edXnk, 0)
                        return@click
                    }

                }

                // 该类型无需填写信息
                4 -> {}

                5 -> {
                    if (binding.tvAddress.text.isEmpty()) {
                        toast("请填写收货地址")
                        val intent = Intent(this, ShopAddressListActivity::class.java)
                        if (binding.tvAddress.text.isNotEmpty()) {
                            intent.putExtra("address", Gson().toJson(selectedAddress))
                        }
                        addressLauncher.launch(intent)
                        return@click
                    } else if (binding.edEmail.text.isEmpty() || !binding.edEmail.text.contains(
                            "@"
                        )
                    ) {
                        // The email check is only that the text is non-empty and contains "@".
                        toast("请填写邮箱")
                        binding.edEmail.requestFocus()
                        binding.scrollView.smoothScrollTo(0, binding.brandText.top - 150)
                        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                            .showSoftInput(binding.edEmail, 0)
                        return@click
                    }

                }

                else -> {
                    // Only the length is checked, so any 11 characters pass.
                    if (binding.edPhone.text.isEmpty() || binding.edPhone.text.length != 11) {
                        toast("请填写手机号")
                        binding.edPhone.requestFocus()
                        binding.scrollView.smoothScrollTo(0, binding.brandText.top - 150)
                        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                            .showSoftInput(binding.edPhone, 0)
                        return@click
                    }

                }

            }
            // Reached only after login, enough stock and the checks for the item's type all pass.
            createDialog(content)
        }
    }

    /**
     * Only result code 1000 is handled. Any other result, including backing out, leaves the
     * current address unchanged.
     */
    private fun onAddressResult(result: androidx.activity.result.ActivityResult) {
        val data = result.data
        if (result.resultCode == 1000) {
            val addressJson = data?.getStringExtra("address")
            // The returned JSON replaces selectedAddress. tvAddress then shows province followed
            // by the street address, and the exchange checks for types 0 and 5 use that text.
            selectedAddress = Gson().fromJson(addressJson, AddressEntity::class.java)
            // 处理返回的地址数据
            binding.tvAddress.text =
                "${selectedAddress?.harvesterProvince}${selectedAddress?.harvesterAddress}"
        }
    }

    /**
     * Builds and shows the full-screen pay popup. The listeners here share two local states:
     * couponCode, the code of the applied coupon or an empty string, and isKy, true while the
     * coupon list tab is active.
     */
    private fun createDialog(content: ShopContent) {
        // Clears selections left over from an earlier popup, so each popup opens with no coupon
        // checked.
        couponList.forEach {
            if (it.checked == true) {
                it.checked = false
            }
        }

        // A mutable holder, so the click lambdas and CouponRemoveJob can change the code that
        // showShopPayDialog later reads.
        val couponCode = Ref.ObjectRef<String>().apply { element = "" }
        var isKy = true

        // No shadow and no animation, so the popup shows at once. Its views are bound from
        // popupImplView just below.
        val xp = XPopup.Builder(this)
            .hasShadowBg(false)
            .animationDuration(0)
            .asCustom(CustomFullScreenPopup7(this))
            .show()

        val vb = DialogShopPayBinding.bind(xp.popupImplView)
        vb.closeButton.setOnClickListener { xp.dismiss() }

        // Uses the first image URL in thumb. If thumb is empty, split returns one empty string, so
        // the index is still valid.
        Glide.with(this).load(content.thumb.split(",")[0]).into(vb.goodsImage)

        // Both the item price and the payable amount start as shippingText's value. valueText4 is
        // the field the coupon logic rewrites.
        vb.itemText14.text = "${binding.shippingText.text}积分"
        vb.valueText4.text = "${binding.shippingText.text}积分"


        if (content.isDiscount != "1") {
            vb.itemText15.setGone()
        }

        vb.itemText15.text = binding.addressText.text.toString()


        // Uses !!, so the popup expects the user info in SharedLiveData to be loaded by now. This
        // path is only reached after the login check.
        vb.itemText16.text =
            "您的积分: ${SharedLiveData.userInfo.value!!.jf}"

        // The "none available" text shows when couponList is empty at the moment the popup opens.
        vb.tZw.visibility = if (couponList.size == 0) View.VISIBLE else View.GONE


        // The coupon list is backed directly by couponList, so the checked flags set here are seen
        // by the reset at the start of the next popup.
        vb.rv.linear().divider(2131165354).setup {
            addType<ListMyCouponEntity>(R.layout.item_idea_coupon2)
            // Keeps each model's checked flag in sync with the adapter's checked state and redraws
            // that row.
            onChecked { position, checked, _ ->
                getModel<ListMyCouponEntity>(position).checked = checked
                notifyItemChanged(position)
            }
            onBind { }
            // Tapping a coupon toggles it. Unselecting restores the full price and clears the
            // code, while selecting applies it and unchecks the others, so at most one is checked.
            this.onClick(R.id.itemLayout) {
                getModel<ListMyCouponEntity>().let { model ->
                    if (model.checked) {
                        vb.valueText4.text =
                            "${binding.shippingText.text}积分"
                        vb.ed.setText("")
                        couponCode.element = ""
                        model.checked = false
                        models?.forEach {
                            (it as ListMyCouponEntity).checked = false
                        }
                        notifyItemRangeChanged(0, models!!.size)
                    } else {
                        // Sign characters are removed from the shown price before it is converted
                        // for the calculation with the coupon price.
                        val a1 = binding.shippingText.text.toString().replace("-","").replace("+","") .getX()
                        val a2 = model.price.getX()
                        // Minus signs are removed and anything from the first decimal point on is
                        // cut. For example, "-120.5" becomes "120", which is shown as the payable
                        // points.
                        var res11 = a2.minus(a1).getY2().replace("-", "")
                        if (res11.contains(".") ) {
                            res11 = res11.substring(0, res11.indexOf("."))
                        }

                        vb.valueText4.text =
                            "${res11}积分"
                        // Writing the coupon price into ed also fires the TextWatcher below, which
                        // updates amountText.
                        vb.ed.setText("${model.price}")
                        // The selected coupon's code is what later flows to showShopPayDialog.
                        couponCode.element = model.code
                        model.checked = true
                        models?.forEach {
                            if (it != model) {
                                (it as ListMyCouponEntity).checked = false
                            }
                        }
                        notifyItemRangeChanged(0, models!!.size)
                    }
                }
            }
        }.models = couponList



        // Single-check mode for the adapter, so checkedAll(false) and its checked state treat the
        // list as one-choice.
        vb.rv.bindingAdapter.singleMode = true

        // Toggles between a collapsed layout and an expanded one. Collapsed shows rb, wraps
        // contentLayout with weight 0 and hides the coupon list, code row and coupon section.
        // Expanded restores them with MATCH_PARENT and weight 1.
        vb.toggleLayout.setOnClickListener {
            if (vb.rb.isGone) {

                vb.rb.setVisible()
                val params = android.widget.LinearLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    0f
                )
                vb.contentLayout.layoutParams = params


                vb.rv.setGone()
                vb.llYhm.setGone()
                vb.tBt.setGone()
                vb.firstImage.setBackgroundResource(R.drawable.bmp_126)
                vb.llYhjMain.setGone()

            } else {
                vb.rb.setGone()
                val params = android.widget.LinearLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    1f
                )
                vb.contentLayout.layoutParams = params


                vb.rv.setVisible()
                vb.tBt.setVisible()
                vb.llYhjMain.setVisible()

                vb.firstImage.setBackgroundResource(R.drawable.bmp_154)
            }


        }


        // Recomputes amountText from ed after every edit, including edits made in code through
        // setText.
        vb.ed.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Values above 1 are shown from v minus 1, values below 1 from 100 plus v times
                // 100 divided by 100, and exactly 1 clears the text. Sign characters are removed
                // first.
                val v = vb.ed.text.toString().replace("-","").replace("+","").getX()
                if (v > 1.0) {
                    vb.amountText.text =
                        ((v - 1.0).toDouble().getY2().getX() * 100).getY2().getX() / 100.0.getY2() + "元"
                } else if (v < 1.0) {
                    vb.amountText.text =
                        (100.0 + v * 100).getY2().getX() / 100.0.getY2() + "元"
                } else {
                    vb.amountText.text = ""
                }
            }
        })


        // Switches to the coupon list tab. It does nothing if that tab is already active, and
        // otherwise resets the price, the typed code and the chosen coupon code.
        vb.valueText2.setOnClickListener {
            if (isKy) {
                return@setOnClickListener
            }
            isKy = true
            vb.valueText2.setTextColor(Color.parseColor("#FFFFFF"))
            vb.valueText2.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#F8333C"))
                .setCornersRadius(8.dp)
                .build()
            vb.valueText5.setTextColor(Color.parseColor("#242424"))
            vb.valueText5.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#00ffffff"))
                .setCornersRadius(8.dp)
                .build()
            vb.rv.setVisible()
            vb.llYhm.setGone()
            vb.valueText4.text =
                "${binding.shippingText.text}积分"

            vb.ed.setText("")

            if (couponList.size == 0) {
                vb.tZw.setVisible()
                vb.tZw.text =
                    "暂无可用"
                vb.tZw.setTextColor(Color.parseColor("#ffaaaaaa"))
            } else {
                vb.tZw.setGone()
            }

            couponCode.element = ""

        }


        // Switches to the code entry tab. It hides the list, shows llYhm, unchecks every list
        // item, clears the chosen coupon code and sets the confirm label.
        vb.valueText5.setOnClickListener {
            if (isKy == true) {
                isKy = false
                vb.valueText5.setTextColor(Color.parseColor("#FFFFFF"))
                vb.valueText5.background = DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor("#F8333C"))
                    .setCornersRadius(8.dp)
                    .build()
                vb.valueText2.setTextColor(Color.parseColor("#242424"))
                vb.valueText2.background = DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor("#00ffffff"))
                    .setCornersRadius(8.dp)
                    .build()
                vb.rv.setGone()
                vb.llYhm.setVisible()
                vb.valueText4.text =
                    "${binding.shippingText.text}积分"
                vb.tZw.setGone()

                vb.rv.bindingAdapter.checkedAll(false)

                couponCode.element = ""

                vb.itemText1.text = "确定"

            }


        }

        // With the label "确定" and a non-empty code, CouponRemoveJob runs with the popup bindings
        // and couponCode, so it can update them. Any other label resets the price, the code and
        // couponCode and puts "确定" back.
        vb.itemText1.setOnClickListener {
            if (vb.itemText1.text == "确定") {
                if (vb.ed.text.toString().isNotEmpty()) {
                    lifecycleScope.launch {
                        CouponRemoveJob(this@ShopItemDetailsActivity, vb, content,couponCode).run()
                    }

                }
            } else {
                vb.valueText4.text =
                    "${binding.shippingText.text}积分"
                vb.ed.setText("")
                couponCode.element = ""

                vb.tZw.setGone()

                vb.itemText1.text = "确定"

            }
        }

        // Copies the inputs from the page into the popup's rows for the same goods types that
        // onExchangeClick validated.
        when (content.goodsType) {
            0 -> {
                vb.bottomLayout.visibility = android.view.View.VISIBLE
                vb.itemText13.text =
                    "${selectedAddress?.harvesterProvince}${selectedAddress?.harvesterAddress}"
                vb.itemText17.text = selectedAddress?.harvesterName
                vb.itemText18.text = selectedAddress?.harvesterMobile

                vb.ll1.setVisible()

                vb.tLineYhj.setVisible()
            }

            5 -> {
                vb.bottomLayout.visibility = android.view.View.VISIBLE
                vb.itemText13.text =
                    "${selectedAddress?.harvesterProvince}${selectedAddress?.harvesterAddress}"
                vb.itemText17.text = selectedAddress?.harvesterName
                vb.itemText18.text = selectedAddress?.harvesterMobile

                vb.linearEmail.setVisible()
                vb.firstLabel.text = binding.edEmail.text.toString()

                vb.ll1.setVisible()
                vb.tLineYhj.setVisible()
            }

            3 -> {
                vb.thirdRow.visibility = android.view.View.VISIBLE
                vb.thirdLabel.text = binding.edXnk.text.toString()
            }

            // 该类型不展示额外信息
            4 -> {}

            else -> {
                vb.secondRow.visibility = android.view.View.VISIBLE
                vb.secondLabel.text = binding.edPhone.text.toString()
            }
        }

        vb.rb.setOnClickListener {
            xp.dismiss()
        }

        // Payment needs both real-name status and personal info status to be "Y". Each missing
        // step shows a message and opens its screen instead of paying.
        vb.headerText.setOnClickListener {
            val info = SharedLiveData.userInfo.value
            if (info?.userAuth?.isShiming != "Y") {
                toast("请先完成实名认证")
                launch(RealNameActivity::class.java, this, null)
                return@setOnClickListener
            }
            if (SharedLiveData.userInfo.value?.userAuth
                    ?.isUserinfoStatus != "Y"
            ) {
                toast("请填写个人信息")
                launch(BasicActivity::class.java, this, null)
                return@setOnClickListener
            }
            // showShopPayDialog gets the popup, the shared couponCode and the bindings, so it can
            // read the chosen coupon and close the popup.
            lifecycleScope.launch {
                showShopPayDialog(xp, couponCode, vb)
            }
        }
    }

    /**
     * Row adapter for the detail images. The layout id is given by the caller, and that layout
     * must contain an ImageView with id borrowIcon.
     */
    class ImgAdapter(i: Int) : BaseQuickAdapter<String, BaseViewHolder>(i) {

        override fun convert(holder: BaseViewHolder, item: String) {
            // The images load at original size and are cached on disk in every form. RGB_565 uses
            // 2 bytes per pixel instead of 4, which keeps full-size images smaller in memory.
            val requestOptions = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .format(DecodeFormat.PREFER_RGB_565) //设置格式

            Glide.with(context)
                .setDefaultRequestOptions(requestOptions)
                .load(item)
                .into(holder.getView<ImageView>(R.id.borrowIcon))
        }

    }

    /**
     * Bottom-sheet poster for a discounted item. The clFx view, filled here with the price,
     * discount, image and name, is drawn to a bitmap for saving or sharing.
     */
    private fun showShareDialog(content: ShopContent) {

        val dialog = BottomSheetDialog(this, R.style.TransparentBottomSheetDialog)
        val dp = DialogZkShopFxBinding.inflate(layoutInflater)

        dialog.setContentView(dp.root)

        dp.pointsText.text = "${content.shopsIntegral}积分"

        dp.discountText.text = "${
            DecimalFormat("#.#").format(content.discountRate / 10f)
        }折"
        dp.earnedText.text = content.earnedIntegral
        dp.pointsText.paintFlags = dp.pointsText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        Glide.with(this).load(content.thumb.split(",")[0]).into(dp.goodsImage)

        dp.goodsNameText.text = content.goodsName

        dp.closeButton.setOnClickListener { dialog.dismiss() }


        // Each share button first logs its channel under the same page and button ids. A JSON
        // error is only printed.
        dp.saveButton.setOnClickListener {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("page_id", "P20009")
                jsonObject.put("btn_id", "B50001")
                jsonObject.put("share_channel", "保存海报")
                AppUtils.trackEvent(
                    jsonObject,
                    "click_poster_share_type"
                )
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // On Android 10+ the poster is saved directly. Below that write permission is asked for
            // each time, and the poster is saved only once it is granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                dp.clFx.drawToBitmap().saveBitmapToGallery(this)
                toast("保存成功")
                return@setOnClickListener
            }
            // On older versions the save runs only when all the requested permissions are granted.
            // If they are denied, nothing is saved and no message is shown.
            PermissionX.init(this)
                .permissions("android.permission.WRITE_EXTERNAL_STORAGE")
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(deniedList, "需要您同意本地存储权限才能正常使用", "同意", "取消")
                }
                .onForwardToSettings { scope, deniedList ->
                    scope.showForwardToSettingsDialog(deniedList, "您需要去设置中手动开启本地存储权限", "同意", "取消")
                }
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        dp.clFx.drawToBitmap().saveBitmapToGallery(this)
                        toast("保存成功")
                    }
                }
        }

        // Sends the poster to a WeChat chat through the SDK api held by AppHolder. It stops with a
        // message if the WeChat app is not installed.
        dp.wechatButton.setOnClickListener {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("page_id", "P20009")
                jsonObject.put("btn_id", "B50001")
                jsonObject.put("share_channel", "微信")
                AppUtils.trackEvent(
                    jsonObject,
                    "click_poster_share_type"
                )
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // 拉起微信分享
            if (!AppHolder.api.isWXAppInstalled) {
                toast("您还未安装微信客户端！")
                return@setOnClickListener
            }
            val bitmap = dp.clFx.drawToBitmap()
            // 初始化 WXImageObject 和 WXMediaMessage 对象
            val imgObj = WXImageObject(bitmap)
            val msg = WXMediaMessage()
            msg.mediaObject = imgObj


            // A 150 × 150 scaled copy of the poster serves as the message thumbnail.
            val thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true)
            bitmap.recycle()
            msg.thumbData = MediaFileUtils.bitmapToBytes(thumbBmp, true)


            val req = SendMessageToWX.Req()
            req.transaction = "img"
            req.message = msg
            // WXSceneSession targets a single chat. The timeline button below builds the same
            // request with WXSceneTimeline instead.
            req.scene = SendMessageToWX.Req.WXSceneSession
            AppHolder.api.sendReq(req)
        }
        dp.timelineButton.setOnClickListener {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("page_id", "P20009")
                jsonObject.put("btn_id", "B50001")
                jsonObject.put("share_channel", "朋友圈")
                AppUtils.trackEvent(
                    jsonObject,
                    "click_poster_share_type"
                )
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // 拉起微信分享
            if (!AppHolder.api.isWXAppInstalled) {
                toast("您还未安装微信客户端！")
                return@setOnClickListener
            }
            val bitmap = dp.clFx.drawToBitmap()
            // 初始化 WXImageObject 和 WXMediaMessage 对象
            val imgObj = WXImageObject(bitmap)
            val msg = WXMediaMessage()
            msg.mediaObject = imgObj

            // 设置消息的缩略图
            val thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true)
            bitmap.recycle()
            msg.thumbData = MediaFileUtils.bitmapToBytes(thumbBmp, true)

            // 构建发送请求
            val req = SendMessageToWX.Req()
            req.transaction = "img"
            req.message = msg
            req.scene = SendMessageToWX.Req.WXSceneTimeline
            AppHolder.api.sendReq(req)
        }

        dialog.show()

        // 展开 BottomSheet 并禁止拖动
        val behavior = dialog.behavior
        // The expanded state and the drag lock are set after show, so the sheet opens fully and
        // cannot be dragged down.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isDraggable = false
    }

    /**
     * Logs a page-enter event on every resume, including the returns from the address, login and
     * verification screens.
     */
    override fun onResume() {
        super.onResume()
        try {
            val jsonObject = JSONObject()
            jsonObject.put("page_id", "P40010")
            // If no item was decoded, the literal string "null" is sent for both the type and the
            // id.
            jsonObject.put("goods_type", shopContent?.goodsType?.toString() ?: "null")
            jsonObject.put("goods_id", shopContent?.goodsId?.toString() ?: "null")
            AppUtils.trackEvent(
                jsonObject,
                "enter_page"
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
