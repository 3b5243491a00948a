/*
 * Shows the detail screen of one industry community: a header with logo, name, open period, member
 * count and avatars, a banner strip, a subscribe button, a certification button and four tabbed
 * fragments. onSetup gets the community in one of two ways: it parses a JSON "item" extra, or it
 * fetches the community with the "communityId" extra. showCommunity then fills the header, and
 * initListener wires the clicks and builds the tab pager, which reads the community from a
 * companion-object field, so that field must be assigned first. Subscribe and unsubscribe replies
 * refresh the header and patch matching entries in SharedLiveData's home list and search request.
 * onResume reloads the user's subscription and certification state, and the share popup renders
 * its card to a bitmap to send through the WeChat SDK or save to the gallery.
 */
package com.raltatec.wsq.community

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.drawToBitmap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.community.fragment.CommunityInformationFragment
import com.raltatec.wsq.community.fragment.CommunityRewardFragment
import com.raltatec.wsq.community.fragment.CommunityTaskFragment
import com.raltatec.wsq.community.fragment.CommunityWsHdFragment
import com.raltatec.wsq.databinding.AcCommunityBinding
import com.raltatec.wsq.entity.BannerEntity
import com.raltatec.wsq.entity.CommunityListRecommendEntityContent
import com.raltatec.wsq.entity.UserSubscribeStatusEntity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.CustomFullScreenPopup4
import com.raltatec.wsq.utils.CustomFullScreenPopup5
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.ToastUtils
import com.raltatec.wsq.utils.MediaFileUtils
import com.raltatec.wsq.utils.saveBitmapToGallery
import com.raltatec.wsq.utils.setVisible
import com.raltatec.wsq.utils.view.AppBarLayoutStateChangeListener
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.RectangleIndicator
import app.launch.activityExtra
import app.launch.launch
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import com.permissionx.guolindev.PermissionX
import com.lxj.xpopup.XPopup
import qrcode.QrCodeGenerator
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

/**
 * The tvSubscribe label text doubles as the subscription state: showCommunity writes it and both
 * the imgStart and tvSubscribe click handlers branch on it.
 */
class CommunityIndustryActivity : BaseVmVbActivity<AcCommunityBinding>() {

    companion object {
        /**
         * Lives in the companion object, so it is one value shared by every instance of this
         * activity and is read by AdapterFragmentPager, which has no activity reference. Reading
         * it before onSetup assigns it throws UninitializedPropertyAccessException, and opening
         * another instance replaces the value the first one sees.
         */
        private lateinit var communityEntity: CommunityListRecommendEntityContent
    }

    /**
     * Stays 0 until onSetup sets it from the extra or from the parsed item; loadUserPower and the
     * onResume tracking send whatever value it holds.
     */
    private var communityId = 0L

    /**
     * The order matches the fragment positions 0 to 3 in AdapterFragmentPager and the cases in
     * onPageSelected.
     */
    private val tabTitles = arrayOf("任务", "活动", "资讯", "奖励")
    val referrerId by activityExtra<String>()

    // 图片
    private val adapter by lazy {
        // Fills the horizontal avatar row; showCommunity replaces its list each time the community
        // is shown.
        ImgAdapter(R.layout.item_img)
    }


    /**
     * Built once per activity on first use in showShareDialog as a 600-pixel QR code bitmap, then
     * reused for every share popup.
     */
    private val codeBitmap by lazy {
        QrCodeGenerator.createQrCode("https://www.shareapp.example/download/share/app.html", 600)
    }

    /**
     * Only the value "zx" is checked, and it makes the pager open on tab 2; any other value, or
     * none, leaves tab 0.
     */
    private val type by lazy {
        intent.getStringExtra("type")
    }

    /**
     * Lays the content under a transparent status bar with light icons, matching the expanded
     * header; the AppBar listener in initListener switches the icons when the header collapses.
     */
    override fun onSetup(savedInstanceState: Bundle?) {
        ImmersionBar.with(this, false).apply {
            fitsSystemWindows(false)
            statusBarDarkFont(false)
            transparentStatusBar()
        }.init()
        AppUtils.trackEvent(this, "CHE_0015")//进入社区详情页
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@CommunityIndustryActivity, RecyclerView.HORIZONTAL, false)
            adapter = this@CommunityIndustryActivity.adapter
        }
        // When present, this JSON is parsed into the community and the screen fills at once;
        // otherwise the community is fetched by id.
        val item = intent.getStringExtra("item")

        if (item == null) {
            val loading = AppUtils.showLoading(this@CommunityIndustryActivity)
            // toString turns a missing extra into the text null, which toLong rejects with
            // NumberFormatException, so callers without an item must pass a decimal id string.
            communityId = intent.getStringExtra("communityId").toString().toLong()
            // The banner request is awaited after the community request in the same coroutine, so
            // when the community loads, initListener has installed the banner adapter before
            // setDatas runs. A failure in either call is caught by runCatching and skips its
            // onSuccess block.
            lifecycleScope.launch {
                RxHttp.postJson("/business/community/get-community")
                    .add("communityId", communityId)
                    .toAwait<CommunityListRecommendEntityContent>()
                    .runCatching { await() }
                    .onSuccess {
                        communityEntity = it
                        showCommunity(it)
                        initListener()
                    }
                RxHttp.postJson("business/community/banner")
                    .add("communityId", communityId)
                    .toAwait<MutableList<BannerEntity>>()
                    .runCatching { await() }
                    .onSuccess { banners ->
                        binding.banner.setDatas(banners)
                    }
            }
            loading.smartDismiss()
        } else {
            // The companion field is set before initListener because the pager adapter reads it in
            // its constructor.
            communityEntity = Gson().fromJson(item, CommunityListRecommendEntityContent::class.java)
            communityId = communityEntity.communityId
            showCommunity(communityEntity)
            initListener()
            // Only the banners are fetched here, after initListener has already set the banner
            // adapter.
            lifecycleScope.launch {

                RxHttp.postJson("business/community/banner")
                    .add("communityId", communityId)
                    .toAwait<MutableList<BannerEntity>>()
                    .runCatching { await() }
                    .onSuccess { banners ->
                        binding.banner.setDatas(banners)
                    }
            }
        }
    }

    /**
     * Must run after communityEntity is assigned, because it builds the fragment pager from that
     * field. A second call would add a second item decoration, so the offsets would add up to -60,
     * and it would also add duplicate page and AppBar callbacks.
     */
    private fun initListener() {
        binding.run {
            firstImageView.setOnClickListener {
                finish()
            }
            // Tracks the click, then routes by the label text. If the label still offers
            // subscribing, it asks for confirmation and calls subscribe, which opens the
            // certification screen on success; otherwise it opens that screen directly.
            imgStart.setOnClickListener {


                AppUtils.trackEvent(this@CommunityIndustryActivity, "CHE_0017")//点击订阅/专业认证按钮
                // A JSONException from put is caught and only printed, so a tracking problem never
                // blocks the navigation below.
                try {
                    val obj = JSONObject()
                    obj.put("community_id", communityEntity.communityId.toInt()) //当前所在社区id
                    obj.put("btn_id", "B30002")
                    obj.put("page_id", "P40002")
                    AppUtils.trackJson(obj, "click_commudetail_allbtn")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // This label is the only subscription state checked here; showCommunity sets it
                // from subscribeStatus.
                if (binding.tvSubscribe.text == "+ 订阅") {

                    XPopup.Builder(this@CommunityIndustryActivity)
                        .asConfirm("", "订阅圈子后方可进行专业认证，立即订阅？") {
                            // 执行订阅操作
                            subscribe()
                        }.show()
                } else {
                    // userSubscribeStatus comes from loadUserPower; if that has not yet succeeded,
                    // Gson serializes null as the text null.
                    startActivity(
                        Intent(
                            this@CommunityIndustryActivity,
                            CommunityAuthenticationActivity::class.java
                        ).putExtra(
                            "communityId",
                            communityEntity.communityId
                        ).putExtra(
                            "userPower",
                            Gson().toJson(userSubscribeStatus)
                        )
                    )                }

            }
            // Tracks the share button, then opens the share popup.
            thirdImageView.setOnClickListener {
                AppUtils.trackEvent(this@CommunityIndustryActivity, "CHE_0016")
                try {
                    val obj = JSONObject()
                    obj.put("btn_id", "B40006")
                    obj.put("page_id", "P40002")
                    obj.put("community_id", communityEntity.communityId.toInt())
                    AppUtils.trackJson(obj, "click_share_btn")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                showShareDialog()
            }
            // Opens the community's content field in WebViewActivity under the hd key.
            firstConstraintLayout.setOnClickListener {
                AppUtils.trackEvent(this@CommunityIndustryActivity, "CHE_0020")//点击详情
                try {
                    val obj = JSONObject()
                    obj.put("community_id", communityEntity.communityId.toInt()) //当前所在社区id
                    obj.put("btn_id", "B30000")
                    obj.put("page_id", "P40002")
                    AppUtils.trackJson(obj, "click_commudetail_allbtn")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                launch<WebViewActivity>(
                    "hd" to communityEntity.content
                )
            }

            // The banner starts with an empty list; data arrives through setDatas from the banner
            // requests in onSetup.
            banner.setAdapter(object :
                BannerImageAdapter<BannerEntity>(ArrayList()) {
                override fun onBindView(
                    holder: BannerImageHolder,
                    data: BannerEntity,
                    position: Int,
                    size: Int
                ) {
                    Glide.with(holder.itemView)
                        .load(data.img)
                        .into(holder.imageView)
                }
            })
                .setLoopTime(6000L)
                .setOnBannerListener { banner1, position ->
                    banner1 as BannerEntity
                    // Type 3 banners do nothing when tapped.
                    if (banner1.type == 3) {
                        return@setOnBannerListener
                    }
                    // Type 1 appends the stored token and the activity id with &, so its url must
                    // already carry a query string: a url ending in ?a=1 becomes
                    // ?a=1&token=<token>&activityId=<id>. Every other type opens its url
                    // unchanged.
                    val url = if (banner1.type == 1) {
                        "${banner1.url}&token=${
                            PrefsHelper.getString(
                                "token", ""
                            )
                        }&activityId=${banner1.activityId}"
                    } else {
                        banner1.url
                    }
                    launch<WebViewActivity>(
                        "hd" to url
                    )
                }
                .addBannerLifecycleObserver(this@CommunityIndustryActivity)
                .setIndicator(RectangleIndicator(this@CommunityIndustryActivity))

            // Gives every avatar after the first a left offset of -30 px, so each one overlaps its
            // left neighbour by 30 px; with three avatars the row is 60 px narrower than their
            // combined width.
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    if (parent.getChildLayoutPosition(view) != 0) {
                        outRect.left = -30
                    }
                }
            })
            // Constructing the adapter builds all four fragments from communityEntity, so this
            // line needs that field to be set.
            viewPager.adapter = AdapterFragmentPager(this@CommunityIndustryActivity)
            // Swiping is disabled, so pages change only through the tab layout or currentItem.
            viewPager.isUserInputEnabled = false
            // Keeps all four tab pages alive around the current one, so switching tabs does not
            // recreate them.
            viewPager.offscreenPageLimit = 4
            slidingTabLayout.setViewPager(viewPager, tabTitles)
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Each position sends the same JSON event with its own btn_id plus a separate
                // tracking event; the positions follow tabTitles.
                override fun onPageSelected(position: Int) {
                    when (position) {
                        0 -> {
                            try {
                                val obj = JSONObject()
                                obj.put(
                                    "community_id",
                                    communityEntity.communityId.toInt()
                                ) //当前所在社区id
                                obj.put("btn_id", "B30003")
                                obj.put("page_id", "P40002")
                                AppUtils.trackJson(obj, "click_commudetail_allbtn")
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            AppUtils.trackEvent(
                                this@CommunityIndustryActivity,
                                "CHE_0021"
                            )//点击tab-任务
                        }

                        1 -> {
                            try {
                                val obj = JSONObject()
                                obj.put(
                                    "community_id",
                                    communityEntity.communityId.toInt()
                                ) //当前所在社区id
                                obj.put("btn_id", "B30004")
                                obj.put("page_id", "P40002")
                                AppUtils.trackJson(obj, "click_commudetail_allbtn")
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            AppUtils.trackEvent(
                                this@CommunityIndustryActivity,
                                "CHE_0022"
                            )//点击tab-活动
                        }

                        2 -> {
                            try {
                                val obj = JSONObject()
                                obj.put(
                                    "community_id",
                                    communityEntity.communityId.toInt()
                                ) //当前所在社区id
                                obj.put("btn_id", "B30005")
                                obj.put("page_id", "P40002")
                                AppUtils.trackJson(obj, "click_commudetail_allbtn")
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            AppUtils.trackEvent(
                                this@CommunityIndustryActivity,
                                "CHE_0023"
                            )
                        }

                        3 -> {
                            try {
                                val obj = JSONObject()
                                obj.put(
                                    "community_id",
                                    communityEntity.communityId.toInt()
                                ) //当前所在社区id
                                obj.put("btn_id", "B30006")
                                obj.put("page_id", "P40002")
                                AppUtils.trackJson(obj, "click_commudetail_allbtn")
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            AppUtils.trackEvent(
                                this@CommunityIndustryActivity,
                                "CHE_0024"
                            )
                        }
                    }
                }

            })
            // The value zx opens the third tab, titled 资讯.
            if (type == "zx") {
                viewPager.currentItem = 2
            }
            // Only the fully expanded and fully collapsed states restyle the title, the back and
            // more icons and the status bar text; in between, the last style stays.
            appBarLayout.addOnOffsetChangedListener(object : AppBarLayoutStateChangeListener() {
                override fun onStateChanged(
                    appBarLayout: AppBarLayout?,
                    state: AppBarLayoutStateChangeListener.State?,
                    i: Int
                ) {
                    when (state) {
                        //展开状态
                        AppBarLayoutStateChangeListener.State.EXPANDED -> {
                            binding.fourthTextView.setTextColor(Color.parseColor("#ffffff"))
                            binding.firstImageView.setImageResource(R.mipmap.ic_back_white)
                            binding.thirdImageView.setBackgroundResource(R.mipmap.ic_more_white)
                            ImmersionBar.with(this@CommunityIndustryActivity, false).apply {
                                statusBarDarkFont(false)
                            }.init()
                        }
                        //折叠状态
                        AppBarLayoutStateChangeListener.State.COLLAPSED -> {
                            binding.fourthTextView.setTextColor(Color.parseColor("#000000"))
                            binding.firstImageView.setImageResource(R.mipmap.ic_back)
                            binding.thirdImageView.setBackgroundResource(R.mipmap.ic_more)
                            ImmersionBar.with(this@CommunityIndustryActivity, false).apply {
                                statusBarDarkFont(true)
                            }.init()
                        }
                        //中间状态
                        else -> {

                        }
                    }

                }

            })
            // Sets result code 1001 on every tap, before any request, so the caller gets it even
            // if the request fails or the user cancels the dialog.
            tvSubscribe.setOnClickListener {
                setResult(1001)

                try {
                    val obj = JSONObject()
                    obj.put("community_id", communityEntity.communityId.toInt()) //当前所在社区id
                    obj.put("btn_id", "B30001")
                    obj.put("page_id", "P40002")
                    AppUtils.trackJson(obj, "click_commudetail_allbtn")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // "+ 订阅"
                if (binding.tvSubscribe.text == "+ 订阅") {
                    // Subscribe path: the loading dialog is shown inside the coroutine and
                    // dismissed after the awaited request, whether it succeeded or not.
                    lifecycleScope.launch {
                        val loading = AppUtils.showLoading(this@CommunityIndustryActivity)
                        // The reply is the updated community, passed to showCommunity so the label
                        // switches to 已订阅.
                        RxHttp.postJson("/business/community/industry/subscribe")
                            .add("communityId", communityEntity.communityId)
                            .toAwait<CommunityListRecommendEntityContent>()
                            .runCatching { await() }
                            .onSuccess {
                                ToastUtils.show("已订阅")
                                showCommunity(it)
                                // Keeps the cached status in step for the next certification
                                // launch until onResume reloads it.
                                userSubscribeStatus?.apply {
                                    isSubscribe = "Y"
                                }
                                // In the shared home list, home page type 2 entries hold the
                                // community id as text and are compared through toString, while
                                // type 4 entries compare the id directly. Status 0 marks
                                // subscribed here, and 99 marks unsubscribed in the other path.
                                SharedLiveData.instance.primaryFlowList.value?.let { mList ->
                                    mList.forEach { ite ->
                                        if (ite.homePageType == "2") {
                                            if (communityEntity.communityId.toString() == ite.industryCommunitySurvey.communityId) {
                                                ite.industryCommunitySurvey.subscribeStatus = "0"
                                            }
                                        }
                                        if (ite.homePageType == "4") {
                                            if (communityEntity.communityId == ite.community.communityId) {
                                                ite.community.subscribeStatus = "0"
                                            }
                                        }
                                    }
                                    SharedLiveData.instance.updatePrimaryFlowList(mList)
                                }
                                // The search request's three community lists are patched the same
                                // way, and the same mutated object is then written back into
                                // searchTaskUrl.value.
                                SharedLiveData.instance.searchTaskUrl.value?.let { req ->
                                    req.communitys.forEach {
                                        if (communityEntity.communityId == it.communityId) {
                                            it.subscribeStatus = "0"
                                        }
                                    }
                                    req.communitySurveys.forEach {
                                        if (communityEntity.communityId.toString() == it.communityId) {
                                            it.subscribeStatus = "0"
                                        }
                                    }
                                    req.communityProjectSurveys.forEach {
                                        if (communityEntity.communityId.toString() == it.communityId) {
                                            it.subscribeStatus = "0"
                                        }
                                    }
                                    SharedLiveData.instance.searchTaskUrl.value = req
                                }
                            }
                        loading.smartDismiss()
                    }
                } else {
                    // Unsubscribe path: asks for confirmation in a custom full-screen popup;
                    // tapping its layout area only closes the popup.
                    val showBottom1 =
                        XPopup.Builder(this@CommunityIndustryActivity).animationDuration(10)
                            .asCustom(CustomFullScreenPopup5(this@CommunityIndustryActivity))
                            .show()
                    showBottom1.findViewById<LinearLayout>(R.id.layout)
                        .setOnClickListener {
                            showBottom1.dismiss()
                        }
                    showBottom1.findViewById<TextView>(R.id.tv_confirm)
                        .setOnClickListener {
                            // Confirming closes the popup, then runs the mirror of the subscribe
                            // path, with status 99 and isSubscribe N.
                            showBottom1.dismiss()
                            lifecycleScope.launch {
                                val loading = AppUtils.showLoading(this@CommunityIndustryActivity)
                                RxHttp.postJson("/business/community/industry/unsubscribe")
                                    .add("communityId", communityEntity.communityId)
                                    .toAwait<CommunityListRecommendEntityContent>()
                                    .runCatching { await() }
                                    .onSuccess {
                                        ToastUtils.show("退订成功")
                                        showCommunity(it)
                                        userSubscribeStatus?.apply {
                                            isSubscribe = "N"
                                        }
                                        SharedLiveData.instance.primaryFlowList.value?.let { mList ->
                                            mList.forEach { ite ->
                                                if (ite.homePageType == "2") {
                                                    if (communityEntity.communityId.toString() == ite.industryCommunitySurvey.communityId) {
                                                        ite.industryCommunitySurvey.subscribeStatus =
                                                            "99"
                                                    }
                                                }
                                                if (ite.homePageType == "4") {
                                                    if (communityEntity.communityId == ite.community.communityId) {
                                                        ite.community.subscribeStatus = "99"
                                                    }
                                                }
                                            }
                                            SharedLiveData.instance.updatePrimaryFlowList(mList)
                                        }
                                        SharedLiveData.instance.searchTaskUrl.value?.let { req ->
                                            req.communitys.forEach {
                                                if (communityEntity.communityId == it.communityId) {
                                                    it.subscribeStatus = "99"
                                                }
                                            }
                                            req.communitySurveys.forEach {
                                                if (communityEntity.communityId.toString() == it.communityId) {
                                                    it.subscribeStatus = "99"
                                                }
                                            }
                                            req.communityProjectSurveys.forEach {
                                                if (communityEntity.communityId.toString() == it.communityId) {
                                                    it.subscribeStatus = "99"
                                                }
                                            }
                                            SharedLiveData.instance.searchTaskUrl.value = req
                                        }
                                    }
                                loading.smartDismiss()
                            }
                        }
                }


            }
        }
    }

    /**
     * Renders the share card into a bitmap and sends it as an image message to WXSceneTimeline;
     * showShareDialog binds it to the ll_wchat button. It stops with a toast when the WeChat
     * client is not installed.
     */
    private fun shareToTimeline(clMain: ConstraintLayout, view: View) {
        if (!AppHolder.api.isWXAppInstalled) {
            ToastUtils.show("您还未安装微信客户端！")
            return
        }
        // drawToBitmap needs a laid-out view, which the card is once the popup is showing and its
        // button has been tapped.
        val bitmap = clMain.drawToBitmap()
        // 初始化 WXImageObject 和 WXMediaMessage 对象
        val imgObj = WXImageObject(bitmap)
        val msg = WXMediaMessage()
        msg.mediaObject = imgObj
        // 设置缩略图
        val thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true)
        bitmap.recycle()
        msg.thumbData = MediaFileUtils.bitmapToBytes(thumbBmp, true)

        // 构造一个Req
        val req1 = SendMessageToWX.Req()
        // The transaction tag is fixed text, so every request from this screen carries the same
        // value.
        req1.transaction = "img"
        req1.message = msg
        req1.scene = SendMessageToWX.Req.WXSceneTimeline//SendMessageToWX.Req.WXSceneSession - 聊天界面 SendMessageToWX.Req.WXSceneTimeline- 朋友圈 SendMessageToWX.Req.WXSceneFavorite-收藏

        // 调用api接口，发送数据到微信
        AppHolder.api.sendReq(req1)
    }

    /**
     * Same steps as shareToTimeline, but the scene is WXSceneSession, a chat; showShareDialog
     * binds it to the ll_pyq button.
     */
    private fun shareToFriend(clMain: ConstraintLayout, view: View) {
        if (!AppHolder.api.isWXAppInstalled) {
            ToastUtils.show("您还未安装微信客户端！")
            return
        }
        val bitmap = clMain.drawToBitmap()
        // 初始化 WXImageObject 和 WXMediaMessage 对象
        val imgObj = WXImageObject(bitmap)
        val msg = WXMediaMessage()
        msg.mediaObject = imgObj
        // 设置缩略图
        val thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true)
        bitmap.recycle()
        msg.thumbData = MediaFileUtils.bitmapToBytes(thumbBmp, true)

        // 构造一个Req
        val req1 = SendMessageToWX.Req()
        req1.transaction = "img"
        req1.message = msg
        req1.scene = SendMessageToWX.Req.WXSceneSession//SendMessageToWX.Req.WXSceneSession - 聊天界面 SendMessageToWX.Req.WXSceneTimeline- 朋友圈 SendMessageToWX.Req.WXSceneFavorite-收藏

        // 调用api接口，发送数据到微信
        AppHolder.api.sendReq(req1)
    }

    private fun requestStoragePermission(clMain: ConstraintLayout, view: View) {
        // On Android 10+ the image is saved directly. Below that WRITE_EXTERNAL_STORAGE is requested
        // and the image is saved only when it is granted; on denial, nothing happens after the
        // system dialogs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            clMain.drawToBitmap().saveBitmapToGallery(this)
            ToastUtils.show("保存成功")
            return
        }
        // PermissionX shows the rationale dialog for a permission the user denied but can still be
        // asked for, and the settings dialog for one the system will no longer prompt for.
        PermissionX.init(this).permissions("android.permission.WRITE_EXTERNAL_STORAGE").onExplainRequestReason { scope, deniedList ->
            scope.showRequestReasonDialog(
                deniedList,
                "需要您同意本地存储权限才能正常使用",
                "同意",
                "取消"
            )
        }.onForwardToSettings { scope, deniedList ->
            scope.showForwardToSettingsDialog(
                deniedList,
                "您需要去设置中手动开启本地存储权限",
                "同意",
                "取消"
            )
        }.request { allGranted, grantedList, deniedList ->
            if (allGranted) { // 如果权限都授予了
                // 处理图片
                clMain.drawToBitmap().saveBitmapToGallery(this)
                ToastUtils.show("保存成功")
            }
        }


    }

    /**
     * Builds the four tab fragments eagerly in its constructor and returns those same instances.
     * Every fragment gets the id, the fixed type 行业 and the name, all read from the companion
     * communityEntity.
     */
    class AdapterFragmentPager(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {

        private val fragments: SparseArray<Fragment>

        init {

            fragments = SparseArray()
            // This single Bundle object is set as the arguments of all four fragments.
            val artistBundle = Bundle()
            artistBundle.run {
                putLong("communityId", communityEntity.communityId)
                putString("type", "行业")
                putString("name", communityEntity.name)
            }
            var birthdayFragment: Fragment = CommunityTaskFragment().apply {
                arguments = artistBundle
            }
            fragments.put(0, birthdayFragment)
            birthdayFragment = CommunityWsHdFragment().apply {
                arguments = artistBundle
            }
            fragments.put(1, birthdayFragment)


            birthdayFragment = CommunityInformationFragment().apply {
                arguments = artistBundle
            }
            fragments.put(2, birthdayFragment)
            birthdayFragment = CommunityRewardFragment().apply {
                arguments = artistBundle
            }
            fragments.put(3, birthdayFragment)
        }

        /**
         * Always 4, the number of fragments put in init.
         */
        override fun getItemCount(): Int {
            return fragments.size()
        }

        /**
         * Returns the prebuilt instance for the position instead of creating a new one.
         */
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }
    }

    /**
     * Binds one avatar URL per item. The text 0 is a placeholder that loads the default banner
     * image, and showCommunity adds it when the avatar list is empty.
     */
    class ImgAdapter(layoutResId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {
        override fun convert(holder: BaseViewHolder, item: String) {

            if (item == "0") {
                Glide.with(context).load(R.mipmap.ic_banner_default)
                    .into(holder.getView<View>(R.id.imageView) as ImageView)
            } else {
                Glide.with(context).load(item)
                    .into(holder.getView<View>(R.id.imageView) as ImageView)
            }

        }

    }

    /**
     * Opens a full-screen share card with the community's name, logo, home logo and the QR code,
     * and wires its buttons. Each share or save action renders relativeLayout, the card area,
     * rather than the whole popup.
     */
    private fun showShareDialog() {
        val showBottom = XPopup.Builder(this).animationDuration(10)
            .asCustom(CustomFullScreenPopup4(this))
            .show()

        showBottom.findViewById<TextView>(R.id.tv_name).text =
            communityEntity.name
        Glide.with(this).load(communityEntity.logo)
            .into(showBottom.findViewById<ImageView>(R.id.iv_logo))
        Glide.with(this).load(communityEntity.homeLogo)
            .into(showBottom.findViewById<ImageView>(R.id.iv_home_logo))
        Glide.with(this).load(codeBitmap)
            .into(showBottom.findViewById<ImageView>(R.id.iv_code))
        val clMain = showBottom.findViewById<ConstraintLayout>(R.id.relativeLayout)
        showBottom.findViewById<LinearLayout>(R.id.ll_pyq).setOnClickListener {
            shareToFriend(clMain, it)
        }
        showBottom.findViewById<LinearLayout>(R.id.ll_wchat).setOnClickListener {

            shareToTimeline(clMain, it)
        }
        showBottom.findViewById<LinearLayout>(R.id.ll_save).setOnClickListener {

            requestStoragePermission(clMain, it)
        }
        showBottom.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            showBottom.dismiss()
        }
    }

    /**
     * Runs each time the screen comes back to the front, so the certification button shows changes
     * made in CommunityAuthenticationActivity. The enter_page event sends the id as text, while
     * the other events send it as an Int.
     */
    override fun onResume() {
        super.onResume()
        loadUserPower()
        try {
            val obj = JSONObject()
            obj.put("page_id", "P40002")
            obj.put("community_id", communityId.toString())
            AppUtils.trackJson(obj, "enter_page")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Stores the reply in userSubscribeStatus and shows imgStart with one of three backgrounds.
     * The checks run in order, so isExpert 2 wins: both at 2 gives the lecturer icon, only
     * isPersonal 2 gives the personal icon, and neither gives the subscribe icon. On failure the
     * button keeps its previous state.
     */
    private fun loadUserPower() {
        lifecycleScope.launch {
            RxHttp.postJson("/business/community/industry/user-subscribe-status")
                .add("communityId", communityId)
                .toAwait<UserSubscribeStatusEntity>()
                .runCatching { await() }
                .onSuccess {
                    userSubscribeStatus = it
                    binding.imgStart.setVisible()

                    if (it.isPersonal != "2" && it.isExpert != "2") {
                        binding.imgStart.setBackgroundResource(R.mipmap.ic_community_subscribe)
                    }

                    if (it.isPersonal == "2") {
                        binding.imgStart.setBackgroundResource(R.mipmap.ic_personal_auth)
                    }
                    if (it.isExpert == "2") {
                        binding.imgStart.setBackgroundResource(R.mipmap.ic_lecturer_auth)
                    }

                }
        }
    }


    /**
     * Called from the imgStart confirmation dialog. On success it marks userSubscribeStatus as Y
     * before serializing it, so the certification screen opens with the subscribed state. It then
     * refreshes the header and patches the shared lists with status 0, like the tvSubscribe path,
     * and closes the loading dialog after the await whatever the result.
     */
    private fun subscribe() {
        lifecycleScope.launch {
            val loading = AppUtils.showLoading(this@CommunityIndustryActivity)
            RxHttp.postJson("/business/community/industry/subscribe")
                .add("communityId", communityEntity.communityId)
                .toAwait<CommunityListRecommendEntityContent>()
                .runCatching { await() }
                .onSuccess {
                    ToastUtils.show("已订阅")
                    userSubscribeStatus?.apply {
                        isSubscribe = "Y"
                    }
                    startActivity(
                        Intent(
                            this@CommunityIndustryActivity,
                            CommunityAuthenticationActivity::class.java
                        ).putExtra(
                            "communityId",
                            communityEntity.communityId
                        ).putExtra(
                            "userPower",
                            Gson().toJson(userSubscribeStatus)
                        )
                    )
                    // showCommunity runs after startActivity, so it updates this screen's label
                    // underneath the newly opened one.
                    showCommunity(it)
                    SharedLiveData.instance.primaryFlowList.value?.let { mList ->
                        mList.forEach { ite ->
                            if (ite.homePageType == "2") {
                                if (communityEntity.communityId.toString() == ite.industryCommunitySurvey.communityId) {
                                    ite.industryCommunitySurvey.subscribeStatus = "0"
                                }
                            }
                            if (ite.homePageType == "4") {
                                if (communityEntity.communityId == ite.community.communityId) {
                                    ite.community.subscribeStatus = "0"
                                }
                            }
                        }
                        SharedLiveData.instance.updatePrimaryFlowList(mList)
                    }
                    SharedLiveData.instance.searchTaskUrl.value?.let { req ->
                        req.communitys.forEach {
                            if (communityEntity.communityId == it.communityId) {
                                it.subscribeStatus = "0"
                            }
                        }
                        req.communitySurveys.forEach {
                            if (communityEntity.communityId.toString() == it.communityId) {
                                it.subscribeStatus = "0"
                            }
                        }
                        req.communityProjectSurveys.forEach {
                            if (communityEntity.communityId.toString() == it.communityId) {
                                it.subscribeStatus = "0"
                            }
                        }
                        SharedLiveData.instance.searchTaskUrl.value = req
                    }
                }
            loading.smartDismiss()
        }

    }

    /**
     * Fills the header from the given entity and records a view. It runs on the first load and
     * after every subscribe or unsubscribe, so the view record and the pageview event are sent
     * again each time. The parameter shadows the companion field, and this method never assigns
     * that field.
     */
    fun showCommunity(communityEntity: CommunityListRecommendEntityContent) {

        // When the view record succeeds, type 4 home entries for this community get
        // isViewSurveyLogo 0; other home types are left unchanged.
        lifecycleScope.launch {
            RxHttp.postJson("/business/v2/home/addUserViewRecord")
                .add("communityId", communityEntity.communityId)
                .toAwait<String>()
                .runCatching { await() }
                .onSuccess {
                    SharedLiveData.instance.primaryFlowList.value?.let { data ->
                        data.forEach { ite ->
                            if (ite.homePageType == "4") {
                                if (communityEntity.communityId == ite.community.communityId) {
                                    ite.community.isViewSurveyLogo = 0
                                }
                            }
                        }
                        SharedLiveData.instance.updatePrimaryFlowList(data)
                    }
                }
        }

        try {
            val obj = JSONObject()
            obj.put("page_id", "P40002")
            obj.put("referrer_id", referrerId)
            // toInt keeps only the low 32 bits, so an id above Int.MAX_VALUE would be sent as a
            // different number.
            obj.put("community_id", communityEntity.communityId.toInt())
            AppUtils.trackJson(obj, "pageview_commudetail")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Glide.with(this).load(communityEntity.logo).into(binding.shapeableImageView)
        binding.fourthTextView.text = communityEntity.name
        binding.firstTextView.text = communityEntity.name
        // Keeps the text before the first space of each time and swaps hyphens for dots, so a
        // yyyy-MM-dd HH:mm:ss value shows as yyyy.MM.dd; the two are joined as start-end.
        binding.thirdTextView.text =
            "圈子开放时间：${
                communityEntity.beginTime.split(" ")[0].replace("-", ".")
            }" + "-" + "${
                communityEntity.endTime.split(" ")[0].replace("-", ".")
            }"

        // Counts below 4 show the bare number, so 3 gives 3人已加入该圈子, while 4 or more add the 等
        // prefix, so 12 gives 等12人已加入该圈子.
        binding.fifthTextView.text =
            "${if (communityEntity.totalPeople < 4) "" else "等"}${communityEntity.totalPeople}人已加入该圈子"
        binding.fifthImageView.setBackgroundResource(R.mipmap.ic_hot)

        // The subscribe button shows only when unsubscribe is 0; otherwise it is removed from the
        // layout.
        binding.tvSubscribe.visibility =
            if (communityEntity.unsubscribe == "0") View.VISIBLE else View.GONE

        // Only subscribeStatus 0 counts as subscribed. Both click handlers compare the label with
        // + 订阅, so the text set here and their literal must stay identical.
        if (communityEntity.subscribeStatus
            == "0"
        ) {
            binding.tvSubscribe.text = "已订阅"
            binding.tvSubscribe.setTextColor(Color.parseColor("#9b9b9b"))
        } else {
            binding.tvSubscribe.text = "+ 订阅"
            binding.tvSubscribe.setTextColor(Color.parseColor("#3AA7FF"))
        }
        // setList replaces the avatars; when the server sends none, the single 0 item makes the
        // row show the default image.
        adapter.setList(communityEntity.userAvatars)
        if (adapter.data.size == 0) {
            adapter.addData("0")
        }

    }

}
