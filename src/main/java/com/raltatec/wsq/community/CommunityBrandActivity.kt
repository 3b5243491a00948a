/*
 * Shows the detail page of one brand community. The community comes either from a JSON "item"
 * extra or, when that extra is absent, from a fetch by the "communityId" extra. Once loaded, the
 * page fills the header, the avatar strip, the banner and a four-page ViewPager2 of fragments, and
 * wires clicks that report analytics events. The loaded entity is stored in the shared companion
 * field, which the pager adapter, the payload builder and the share popup read, so initView and
 * initListener run only after it is assigned. Unsubscribing removes the community from the shared
 * flow and search LiveData and then closes the page, and sharing renders the popup card to a
 * bitmap.
 */
package com.raltatec.wsq.community

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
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
import com.lxj.xpopup.XPopup
import com.permissionx.guolindev.PermissionX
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
import com.raltatec.wsq.entity.ListFlowEntity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.CustomFullScreenPopup4
import com.raltatec.wsq.utils.CustomFullScreenPopup5
import com.raltatec.wsq.utils.MediaFileUtils
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.ToastUtils
import com.raltatec.wsq.utils.saveBitmapToGallery
import com.raltatec.wsq.utils.view.AppBarLayoutStateChangeListener
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.RectangleIndicator
import app.launch.activityExtra
import app.launch.launch
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import qrcode.QrCodeGenerator
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

/**
 * The base class supplies the binding, and all setup starts from onSetup rather than onCreate.
 */
class CommunityBrandActivity : BaseVmVbActivity<AcCommunityBinding>() {
    companion object {
        /**
         * Shared by every instance and read by AdapterFragmentPager, isSameCommunity,
         * buildEventPayload, onResume and the share popup. It must be assigned before any of these
         * run, or reading it throws UninitializedPropertyAccessException. A second instance opened
         * on another community overwrites it until the first resumes and restores its own.
         */
        lateinit var communityEntity: CommunityListRecommendEntityContent
    }

    /** This page's own community, copied back into the shared entity whenever the page resumes. */
    private var pageEntity: CommunityListRecommendEntityContent? = null

    /**
     * Builds the common click payload that most buttons send. It reads the shared field, so
     * calling it before the entity is assigned throws.
     */
    private fun buildEventPayload(buttonId: String): JSONObject = JSONObject().apply {
        // toInt() keeps only the low 32 bits of the Long id, so an id of 4294967297 is reported as
        // 1.
        put("community_id",communityEntity.communityId.toInt())
        put("btn_id",buttonId)
        put("page_id","P40002")
    }

    /* 从 Intent 中获取 referrerId*/
    val referrerId by activityExtra<String>()
    /**
     * Checks whether a flow item belongs to the shared community. Type "1" compares the string
     * form of the Long id with the survey's String id, so 12 matches "12" but not "012". Type "4"
     * compares the two Longs directly. Any other type never matches, so an unsubscribe leaves
     * those items in the lists.
     */
    private fun ListFlowEntity.isSameCommunity(): Boolean = when (homePageType) {
        "1" -> communityEntity.communityId.toString() == brandCommunitySurvey.communityId
        "4" -> communityEntity.communityId == community.communityId
        else -> false
    }

    //用户头像适配器
    class ImgAdapter(layoutResId: Int) :
        BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {
        /**
         * The placeholder string "0" loads a bundled image; any other string is handed to Glide as
         * a URL or path.
         */
        override fun convert(holder: BaseViewHolder, item: String) {
            Glide.with(context).load(if (item == "0") R.mipmap.shengwu00000002_educ else item).into(holder.getView<ImageView>(R.id.shapeableImageView))
        }
    }

    /**
     * Created lazily so that onSetup, which attaches it to the horizontal list, and initView,
     * which fills it, share one instance.
     */
    private val adapter by lazy {
        ImgAdapter(R.layout.item_brand_img)
    }

    /**
     * The tab titles, in the same order as the fragments that AdapterFragmentPager builds;
     * setViewPager pairs titles and pages by index.
     */
    private val listTab = arrayListOf("任务", "活动", "资讯", "奖励")

    //ViewPager2Fragment适配器
    class AdapterFragmentPager(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
        // The list is filled once in init, so the count is fixed at four, and createFragment
        // returns these pre-made instances instead of building new ones.
        val fragmentList = mutableListOf<Fragment>()
        override fun createFragment(position: Int): Fragment = this.fragmentList[position]
        override fun getItemCount(): Int = fragmentList.size

        // All four fragments receive the same Bundle, holding the community id and a type string.
        // Because it reads the companion field, the adapter can be built only after the entity is
        // loaded, which is the order initListener keeps.
        init {
            val bundle = Bundle()
            bundle.putLong("communityId", communityEntity.communityId)
            bundle.putString("type", "品牌")
            val task = CommunityTaskFragment()
            task.arguments = bundle
            fragmentList.add(task)
            val hdData = CommunityWsHdFragment()
            hdData.arguments = bundle
            fragmentList.add(hdData)
            val information = CommunityInformationFragment()
            information.arguments = bundle
            fragmentList.add(information)
            val reward = CommunityRewardFragment()
            reward.arguments = bundle
            fragmentList.add(reward)
        }
    }

    //二维码图片
    private val codeBitmap by lazy {
        // Encoded once, at 600 pixels, on first use and then reused by every share popup opened
        // from this page.
        QrCodeGenerator.createQrCode("https://app-share.example/download/share/app.html", 600)
    }

    /**
     * Has two entry paths. Without an "item" extra, the community is fetched by its id inside a
     * coroutine. With it, the community is parsed from JSON and the page is filled at once.
     */
    override fun onSetup(savedInstanceState: Bundle?) {
        // Lays the content under a transparent status bar with light icons to match the expanded
        // header. The app bar listener in initListener switches the icon colour as the header
        // collapses and expands.
        val bar = ImmersionBar.with(this, false)
        bar.fitsSystemWindows(false)
        bar.statusBarDarkFont(false)
        bar.transparentStatusBar()
        bar.init()

        AppUtils.trackEvent(this, "CHE_0015")
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
        val item = intent.getStringExtra("item")
        if (item == null) {
            val dialog = AppUtils.showLoading(this)
            // The id extra arrives as a String and is converted to Long for both requests.
            val communityId = intent.getStringExtra("communityId").toString().toLong()
            // Both requests run in sequence in one lifecycle-bound coroutine, so the banner
            // request starts only after the community request has finished or failed.
            lifecycleScope.launch {
                RxHttp.postJson("/business/community/get-community").add("communityId", communityId)
                    .toAwait<CommunityListRecommendEntityContent>()
                    .runCatching { await() }
                    .onSuccess {
                        // Set before initView and initListener, because the payload builder and
                        // the pager adapter both read the shared field.
                        communityEntity = it
                        pageEntity = it
                        initView(it)
                        initListener()
                    }
                // 请求轮播图
                RxHttp.postJson("business/community/banner").add("communityId", communityId)
                    .toAwait<List<BannerEntity>>()
                    .runCatching { await() }
                    .onSuccess {
                        // The banner list is applied only on success; a failure leaves the banner
                        // empty.
                        binding.banner.setDatas(it)
                    }
            }
            dialog.smartDismiss()
        } else {
            // An invalid JSON string throws here, because this parse is not wrapped in a try
            // block.
            communityEntity = Gson().fromJson(item, CommunityListRecommendEntityContent::class.java)
            pageEntity = communityEntity
            initView(communityEntity)
            initListener()
            // 请求轮播图
            lifecycleScope.launch {
                // Only the banner is fetched on this path, since the community data already came
                // with the extra.
                RxHttp.postJson("business/community/banner").add("communityId", communityEntity.communityId)
                    .toAwait<List<BannerEntity>>()
                    .runCatching { await() }
                    .onSuccess {
                        binding.banner.setDatas(it)
                    }
            }
        }
    }

    /**
     * Fills the header, the subscribe label and the avatar strip from the entity, and records the
     * visit both on the server and as an analytics event.
     */
    private fun initView(entity: CommunityListRecommendEntityContent) {
        lifecycleScope.launch {
            // After the server records the view, every type-"4" item in the primary flow with this
            // community id gets isViewSurveyLogo cleared to 0.
            RxHttp.postJson("/business/v2/home/addUserViewRecord").add("communityId", entity.communityId)
                .toAwait<String>()
                .runCatching { await() }
                .onSuccess {
                    SharedLiveData.instance.primaryFlowList.value?.apply {
                        this.forEach { item ->
                            if (item.homePageType == "4") {
                                if (entity.communityId == item.community.communityId) {
                                    item.community.isViewSurveyLogo = 0
                                }
                            }
                        }
                        // The mutated list is posted back through the setter, because changing
                        // items inside the held list does not by itself notify LiveData observers.
                        SharedLiveData.instance.setPrimaryFlowList(this)
                    }
                }
        }

        // 记录进入品牌详情页面的浏览事件
        try {
            AppUtils.report(JSONObject().apply {
                put("page_id", "P40002")
                put("referrer_id", referrerId)
                put("community_id", entity.communityId.toInt())
            }, "pageview_commudetail")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Glide.with(this).load(entity.logo).into(binding.shapeableImageView)
        binding.fourthTextView.text = entity.name
        binding.firstTextView.text = entity.name
        // Keeps only the text before the first space and replaces dashes with dots, so a value
        // shaped like yyyy-MM-dd HH:mm:ss is shown as yyyy.MM.dd; both ends of the range are
        // formatted this way.
        binding.thirdTextView.text = "圈子开放时间：${entity.beginTime.split(" ")[0].replace("-", ".")}-${entity.endTime.split(" ")[0].replace("-", ".")}"
        // The prefix character is added only when four or more people have joined, so a count of 3
        // prints just the number while 4 gets the prefix.
        binding.fifthTextView.text = "${if (entity.totalPeople < 4) "" else "等"}${entity.totalPeople}人已加入该圈子"
        binding.fifthImageView.setBackgroundResource(R.drawable.ic_brand_detail_font_3)
        // The label is shown only when unsubscribe equals "0". Any other value hides it, and with
        // it the only way into the unsubscribe popup.
        binding.tvSubscribe.visibility = if (entity.unsubscribe == "0") View.VISIBLE else View.GONE
        binding.tvSubscribe.text = "已订阅"
        binding.tvSubscribe.setTextColor(Color.parseColor("#9b9b9b"))
        adapter.setNewInstance(entity.userAvatars)
        // When the avatar list is empty, a single "0" is added so that ImgAdapter shows its
        // placeholder image instead of an empty strip.
        if (adapter.data.size == 0) adapter.addData("0")
    }

    @SuppressLint("SetTextI18n")
    private fun initListener() {
        binding.firstImageView.setOnClickListener { finish() }
        binding.fourthImageView.setOnClickListener {
            // B30002 点击品牌商详情页的去认证按钮
            try {
                AppUtils.report(buildEventPayload("B30002"), "click_commudetail_allbtn")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // The authentication screen is opened with no extras.
            startActivity(Intent(this, CommunityAuthenticationActivity::class.java))
        }
        binding.thirdImageView.setOnClickListener {
            AppUtils.trackEvent(this, "CHE_0016")

            // B40006 品牌详情页面分享按钮点击
            try {
                AppUtils.report(JSONObject().apply {
                    put("btn_id", "B40006")
                    put("page_id", "P40002")
                    put("community_id", communityEntity.communityId.toInt())
                }, "click_share_btn")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // 弹出分享对话框
            showSharePopup()
        }
        binding.firstConstraintLayout.setOnClickListener {
            // B30000 品牌详情页面活动入口点击
            AppUtils.trackEvent(this, "CHE_0020")
            try {
                AppUtils.report(buildEventPayload("B30000"), "click_commudetail_allbtn")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // Sends the community's content string as the "hd" extra to the web page.
            launch(WebViewActivity::class.java, this, null, "hd" to communityEntity.content)
        }
        //Banner监听事件
        binding.banner.setAdapter(object : BannerImageAdapter<BannerEntity>(arrayListOf()) {
            override fun onBindView(holder: BannerImageHolder, data: BannerEntity, position: Int, size: Int) {
                Glide.with(holder.itemView).load(data.img).into(holder.imageView)
            }
        }).setLoopTime(6000).setOnBannerListener { data, _ ->
            val entity = data as BannerEntity
            // Type 3 banners ignore taps. Type 1 appends the stored token and the activity id with
            // "&", so its url is expected to already carry a query: "p?x=1" becomes
            // "p?x=1&token=T&activityId=7". Any other type opens its url unchanged.
            if (entity.type == 3) return@setOnBannerListener
            val url = if (entity.type == 1) {
                "${entity.url}&token=${PrefsHelper.getString("token", "")}&activityId=${entity.activityId}"
            } else {
                entity.url
            }
            launch(WebViewActivity::class.java, this, null, "hd" to url)
        }.addBannerLifecycleObserver(this).setIndicator(RectangleIndicator(this))
        //头像列表ItemDecoration
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Shifts every avatar after the first 30 pixels to the left so the circles overlap;
            // the first one keeps its normal position.
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                if (parent.getChildLayoutPosition(view) != 0) {
                    outRect.left = -30
                }
            }
        })
        //ViewPager2Fragment适配器
        binding.viewPager.adapter = AdapterFragmentPager(this)
        //设置ViewPager2是否可以左右滑动 true可以左右滑动 false不可以左右滑动
        binding.viewPager.isUserInputEnabled = false
        //ViewPager2预加载
        binding.viewPager.offscreenPageLimit = 4
        //绑定TabLayout和ViewPager2
        binding.slidingTabLayout.setViewPager(binding.viewPager, listTab)
        // Each page position reports its own button id and tracking code, and the positions follow
        // the order of listTab.
        binding.viewPager.run {
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    when (position) {
                        0 -> {
                            try {
                                AppUtils.report(buildEventPayload("B30003"), "click_commudetail_allbtn")
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                            AppUtils.trackEvent(this@CommunityBrandActivity, "CHE_0021")
                        }

                        1 -> {
                            try {
                                AppUtils.report(buildEventPayload("B30004"), "click_commudetail_allbtn")
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                            AppUtils.trackEvent(this@CommunityBrandActivity, "CHE_0022")
                        }

                        2 -> {
                            try {
                                AppUtils.report(buildEventPayload("B30005"), "click_commudetail_allbtn")
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                            AppUtils.trackEvent(this@CommunityBrandActivity, "CHE_0023")
                        }

                        3 -> {
                            try {
                                AppUtils.report(buildEventPayload("B30006"), "click_commudetail_allbtn")
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                            AppUtils.trackEvent(this@CommunityBrandActivity, "CHE_0024")
                        }
                    }
                }
            })
        }
        // 监听滑动偏移量变化
        binding.appBarLayout.addOnOffsetChangedListener(object : AppBarLayoutStateChangeListener() {
            // Only the fully expanded and fully collapsed states swap the title colour, the icons
            // and the status bar font; during a transition the last applied look is kept.
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?, verticalOffset: Int) {
                when (state) {
                    State.EXPANDED -> {
                        // AppBarLayout 完全展开
                        binding.fourthTextView.setTextColor(Color.parseColor("#ffffff"))
                        binding.firstImageView.setImageResource(R.mipmap.shengwu00000002_f)
                        binding.thirdImageView.setBackgroundResource(R.drawable.ic_brand_detail_share)
                        val bar = ImmersionBar.with(this@CommunityBrandActivity, false)
                        bar.statusBarDarkFont(false)
                        bar.init()
                    }

                    State.COLLAPSED -> {
                        // AppBarLayout 完全折叠
                        binding.fourthTextView.setTextColor(Color.parseColor("#000000"))
                        binding.firstImageView.setImageResource(R.mipmap.shengwu00000002_fe_backe1)
                        binding.thirdImageView.setBackgroundResource(R.drawable.shape_2e63eb_15dp)
                        val bar = ImmersionBar.with(this@CommunityBrandActivity, false)
                        bar.statusBarDarkFont(true)
                        bar.init()
                    }

                    else -> {
                        // 其他状态或过渡状态

                    }
                }
            }
        })
        binding.tvSubscribe.setOnClickListener {
            // 订阅按钮点击事件

            // B30001 品牌详情页面订阅按钮点击
            try {
                AppUtils.report(buildEventPayload("B30001"), "click_commudetail_allbtn")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // The popup's image area only closes it, while its cancel button performs the
            // unsubscribe.
            val basePopupView = XPopup.Builder(this).animationDuration(10).asCustom(CustomFullScreenPopup5(this)).show()
            basePopupView.findViewById<LinearLayout>(R.id.lvImg).setOnClickListener {
                // 关闭弹窗
                basePopupView.dismiss()
            }
            basePopupView.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
                //点击退订
                basePopupView.dismiss()
                // The loading dialog is shown inside the coroutine. On a failed request nothing is
                // removed and the page stays open.
                lifecycleScope.launch {
                    val dialog = AppUtils.showLoading(this@CommunityBrandActivity)
                    RxHttp.postJson("business/community/brand/unsubscribe").add("communityId", communityEntity.communityId)
                        .toAwait<String>()
                        .runCatching { await() }
                        .onSuccess {
                            ToastUtils.show("退订成功")
                            // Each list is changed in place and then set back, so that observers
                            // on other screens drop this community.
                            SharedLiveData.instance.primaryFlowList.value?.apply {
                                // 从信息流中移除该圈子
                                this.removeAll { it.isSameCommunity() }

                                SharedLiveData.instance.setPrimaryFlowList(this)
                            }
                            SharedLiveData.instance.secondaryFlowList.value?.apply {
                                this.removeAll { it.isSameCommunity() }

                                SharedLiveData.instance.setSecondaryFlowList(this)
                            }
                            SharedLiveData.instance.searchTaskUrl.value?.apply {
                                // 退订后搜索结果也需要同步移除品牌条目
                                this.communitys.removeAll { community -> community.communityId == communityEntity.communityId }
                                this.communitySurveys.removeAll { community -> communityEntity.communityId.toString() == community.communityId }
                                this.communityProjectSurveys.removeAll { community -> communityEntity.communityId.toString() == community.communityId }
                                SharedLiveData.instance.searchTaskUrl.value = this
                            }
                            // The page closes only after a successful unsubscribe.
                            finish()
                        }
                    dialog.smartDismiss()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // pageEntity is null until the community has loaded, and in that case the shared field is
        // left unchanged.
        pageEntity?.let { communityEntity = it }

        // 记录进入品牌详情页面的页面浏览事件
        try {
            // Before the fetch completes, the id falls back to the raw extra. Here community_id is
            // always sent as a string, unlike the integer sent by the other events.
            val communityId = pageEntity?.communityId ?: intent.getStringExtra("communityId")
            AppUtils.report(JSONObject().apply {
                put("page_id", "P40002")
                put("community_id", "$communityId")
            }, "enter_page")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the full-screen share card, filled from the shared field, and wires the chat, timeline
     * and save actions to the card's root layout, clShare.
     */
    private fun showSharePopup() {
        val basePopupView = XPopup.Builder(this).animationDuration(10).asCustom(CustomFullScreenPopup4(this)) //全屏Xpopup
            .show()
        val title = basePopupView.findViewById<TextView>(R.id.title)
        title.text = communityEntity.name

        val logoImageView = basePopupView.findViewById<ImageView>(R.id.img_logo)
        Glide.with(this).load(communityEntity.logo).into(logoImageView)

        val bgImageView = basePopupView.findViewById<ImageView>(R.id.img_bg)
        Glide.with(this).load(communityEntity.homeLogo).into(bgImageView)

        val codeImageView = basePopupView.findViewById<ImageView>(R.id.img_code)
        Glide.with(this).load(codeBitmap).into(codeImageView)

        // This layout is drawn to a new bitmap on each tap, so it captures whatever the popup
        // shows at that moment, including any images Glide has loaded by then.
        val clMain = basePopupView.findViewById<ConstraintLayout>(R.id.clShare)
        basePopupView.findViewById<LinearLayout>(R.id.tvWechat).setOnClickListener {
            shareToWeChat(clMain, SendMessageToWX.Req.WXSceneSession)
        }
        basePopupView.findViewById<LinearLayout>(R.id.tvMoments).setOnClickListener {
            shareToWeChat(clMain, SendMessageToWX.Req.WXSceneTimeline)
        }
        basePopupView.findViewById<LinearLayout>(R.id.tvDownload).setOnClickListener {
            // On Android 10+ the bitmap is saved directly; below that it is saved only when write
            // access is granted. A denial shows no message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                clMain.drawToBitmap().saveBitmapToGallery(this)
                ToastUtils.show("保存成功")
                return@setOnClickListener
            }
            // PermissionX shows the reason dialog after a first denial and the settings dialog
            // after a permanent denial. The image is saved only when every requested permission
            // has been granted.
            PermissionX.init(this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(deniedList, "需要您同意本地存储权限才能正常使用", "同意", "取消")
            }.onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(deniedList, "您需要去设置中手动开启本地存储权限", "同意", "取消")
            }.request { allGranted, _, _ ->
                if (allGranted) {
                    // 权限全部授予后保存图片
                    val bitmap = clMain.drawToBitmap()
                    bitmap.saveBitmapToGallery(this)
                    ToastUtils.show("保存成功")
                }
            }
        }
        basePopupView.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            //点击取消
            basePopupView.dismiss()
        }
    }

    /**
     * Draws v to a bitmap and sends it as a WeChat image message to the given scene, either a chat
     * session or the timeline, through the shared API held by AppHolder.
     */
    private fun shareToWeChat(v: View, scene: Int) {
        val wxapi = AppHolder.api
        // Returns before any bitmap is drawn when the WeChat client is not installed.
        if (!wxapi.isWXAppInstalled) {
            ToastUtils.show("您还未安装微信客户端！")
            return
        }
        val view = v.drawToBitmap()
        val imgObj = WXImageObject(view)
        val msg = WXMediaMessage()
        msg.mediaObject = imgObj
        // The 150 by 150 thumbnail is scaled from the full bitmap before that bitmap is recycled,
        // and is then converted to bytes for thumbData.
        val thumbBmp = Bitmap.createScaledBitmap(view, 150, 150, true)
        view.recycle()
        msg.thumbData = MediaFileUtils.bitmapToBytes(thumbBmp, true)
        val req = SendMessageToWX.Req()
        // The transaction string tags the request, and scene selects where WeChat delivers the
        // message.
        req.transaction = "img"
        req.message = msg
        req.scene = scene
        wxapi.sendReq(req)
    }
}
