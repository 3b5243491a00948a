/*
 * Shows a subscribed brand community: it loads the community by an id kept in preferences, fills
 * the header, avatar strip and banner, then builds four tab pages that share that community's id.
 * Control flows from onInit's coroutine to showCommunity and initListener, and the banner request
 * runs only after communityEntity has been set. Every click handler and page argument reads
 * communityEntity, so none of them is attached when the first request fails. The share popup
 * renders one layout to a bitmap and either sends it through the WeChat SDK or saves it to the
 * gallery, and unsubscribing clears the stored id and returns to MainActivity.
 */
package com.raltatec.wsq.main2

import android.Manifest
import android.annotation.SuppressLint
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
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.core.BasePopupView
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.raltatec.wsq.MainActivity
import com.raltatec.wsq.MainActivity2
import com.raltatec.wsq.R
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.community.fragment.CommunityInformationFragment
import com.raltatec.wsq.community.fragment.CommunityRewardFragment
import com.raltatec.wsq.community.fragment.CommunityTaskFragment
import com.raltatec.wsq.community.fragment.CommunityWsHdFragment
import com.raltatec.wsq.databinding.FragCommunityBinding
import com.raltatec.wsq.entity.BannerEntity
import com.raltatec.wsq.entity.CommunityListRecommendEntityContent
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
import com.youth.banner.listener.OnBannerListener
import kotlinx.coroutines.launch
import app.launch.launch
import com.permissionx.guolindev.PermissionX
import com.lxj.xpopup.XPopup
import qrcode.QrCodeGenerator
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

/**
 * Relies on the binding from BaseVmVbFragment, so every view access here runs after onInit has
 * been called.
 */
class CommunityBrandFragment :
    BaseVmVbFragment<FragCommunityBinding>() {
    /**
     * Created on first access; it feeds the horizontal avatar strip and takes image URLs or the
     * "0" placeholder.
     */
    private val adapter: ImgAdapter by lazy {
        ImgAdapter(R.layout.item_community_user_avatar)
    }

    companion object {
        /**
         * Created when the companion object is first used, separately from any instance the
         * framework creates.
         */
        var instance = CommunityBrandFragment()
    }
    /**
     * Set only when the community request succeeds. initListener, the share popup and unsubscribe
     * all read it, so they must not run before that.
     */
    private lateinit var communityEntity: CommunityListRecommendEntityContent

    /**
     * Generated once, on the first share, with 600 passed as the size, and reused by later popups.
     */
    private val codeBitmap: Bitmap  by lazy {
        QrCodeGenerator.createQrCode(
            "https://app-share.example/download/share/app.html", 600
        )
    }

    /**
     * Order must match the four pages added in initListener, because the tab strip pairs titles
     * with pages by position.
     */
    private val tabTitles = arrayListOf(
        "任务", "活动", "资讯", "奖励"
    )

    /**
     * The layout manager and adapter are set before the request so the avatar strip can show data
     * as soon as showCommunity fills it.
     */
    override fun onInit(savedInstanceState: Bundle?) {
        binding.apply {

            binding.recyclerView.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding.recyclerView.adapter =
                adapter
            lifecycleScope.launch {
                // The stored id is parsed to Long before the request is built, outside the
                // runCatching that guards await.
                val communityAwait = RxHttp.postJson("/business/community/get-community")
                    .add(
                        "communityId",
                        PrefsHelper.getString2("GetSubscribeCommunity", "").toLong()
                    )
                    .toAwait<CommunityListRecommendEntityContent>()
                // Assigns communityEntity before calling showCommunity and initListener, because
                // both read it. On failure the error is swallowed and no listeners are attached.
                runCatching { communityAwait.await() }.onSuccess {
                    communityEntity = it
                    showCommunity(it)
                    initListener()
                }

                // 圈子信息加载失败时没有 communityId，无法请求轮播图
                if (!this@CommunityBrandFragment::communityEntity.isInitialized) {
                    return@launch
                }
                // Runs after initListener has installed the banner adapter, so the result can be
                // handed to that adapter directly.
                val bannerAwait = RxHttp.postJson("business/community/banner")
                    .add(
                        "communityId",
                        communityEntity.communityId
                    )
                    .toAwait<List<BannerEntity>>()
                // A failed banner request leaves the banner with the empty list it was created
                // with.
                runCatching { bannerAwait.await() }.onSuccess {
                    binding.banner.adapter.setDatas(it)
                }

            }
        }
    }

    /**
     * Called once, after a successful load. It wires clicks, the banner, the pager and the app
     * bar, all keyed to communityEntity.
     */
    private fun initListener() {
        binding.run {
            imageMiddle.setOnClickListener {
                showSharePopup()
            }
            // Opens the web page with the community's content passed under the "hd" extra.
            userLayout.setOnClickListener {
                launch(
                    WebViewActivity::class.java,
                    this@CommunityBrandFragment,
                    null,
                    *arrayOf<Pair<String, Any>>(
                        Pair(
                            "hd", communityEntity.content
                        )
                    )
                )
            }
            // Starts with an empty list, which onInit replaces through setDatas after the banner
            // request returns.
            binding.banner.setAdapter(object : BannerImageAdapter<BannerEntity>(ArrayList<BannerEntity>()) {
                override fun onBindView(
                    holder: BannerImageHolder,
                    data: BannerEntity,
                    position: Int,
                    size: Int
                ) {
                    Glide.with(holder.itemView).load(data.img)
                        .into(holder.imageView)
                }
            })
                .setLoopTime(6000L)
                .setOnBannerListener(OnBannerListener<Any?> { data1: Any?, position: Int ->
                    val banner = data1 as BannerEntity
                    // Type 3 banners are display only, and tapping one does nothing.
                    if (banner.type == 3) {
                        return@OnBannerListener
                    }
                    // Type 1 appends the stored token plus the banner's activity and community
                    // ids, so url "p?a=1" with activityId 5 and communityId 9 becomes
                    // "p?a=1&token=T&activityId=5&communityId=9". The url must already hold a
                    // query for the leading "&" to fit.
                    val url = if (banner.type == 1) {
                        banner.url + "&token=" + PrefsHelper.getString2(
                            "token",
                            ""
                        ) + "&activityId=" + banner.activityId + "&communityId=" + banner.communityId
                    } else {
                        // Any other type opens the url unchanged.
                        banner.url
                    }
                    launch(
                        WebViewActivity::class.java,
                        this@CommunityBrandFragment,
                        null,
                        *arrayOf<Pair<String, Any>>(Pair("hd", url))
                    )
                })
                .addBannerLifecycleObserver(this@CommunityBrandFragment) //添加生命周期观察者
                .setIndicator(RectangleIndicator(context))


            // Pulls every avatar after the first 30 px left, so they overlap. The first item at
            // position 0 keeps its normal offset.
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    if (parent.getChildLayoutPosition(view) != 0)
                        outRect.left = -30
                }
            })
        }

        // One Bundle instance is given to all four pages, so each receives the same communityId
        // and the "品牌" type.
        val bundle = Bundle()
        bundle.putLong("communityId", communityEntity.communityId)
        bundle.putString("type", "品牌")
        val list: MutableList<Fragment> = ArrayList()

        list.add(CommunityTaskFragment().apply {
            this@apply.arguments = bundle
        })
        list.add(CommunityWsHdFragment().apply {
            this@apply.arguments = bundle
        })
        list.add(CommunityInformationFragment().apply {
            this@apply.arguments = bundle
        })
        list.add(CommunityRewardFragment().apply {
            this@apply.arguments = bundle
        })
        // Turns off the pager's own state saving. The pages come from the prebuilt list rather
        // than from restored state.
        binding.viewPager.isSaveEnabled = false
        // The host context must be a MainActivity2, or this cast throws.
        binding.viewPager.adapter =
            AdapterFragmentPager(context as MainActivity2, list)
        binding.viewPager.isUserInputEnabled =
            false //用于设置是否禁止用户滑动（TRUE允许用户滑动 false 禁用用户滑动 默认TRUE）
        // With exactly four pages, this limit keeps all of them alive once created.
        binding.viewPager.offscreenPageLimit = 4 //设置ViewPager2后台预加载的页面数量
        // Ties the tab strip to the pager, and the title count must equal the page count.
        binding.tabLayout.setViewPager(binding.viewPager, tabTitles)


        // Switches the title colour, the share icon and the status-bar font between the fully
        // expanded and fully collapsed states. Intermediate states change nothing.
        binding.appBar.addOnOffsetChangedListener(object :
            AppBarLayoutStateChangeListener() {
            override fun onStateChanged(
                appBarLayout: AppBarLayout?,
                state: State?,
                i: Int
            ) {
                when (state) {
                    State.EXPANDED -> {
                        binding.tvTitle.setTextColor(Color.parseColor("#ffffff"))
                        binding.imageMiddle.setBackgroundResource(R.mipmap.z)


                        // Light status-bar icons go over the expanded header, where the title is
                        // white.
                        ImmersionBar.with(this@CommunityBrandFragment, false).apply {
                            statusBarDarkFont(false)
                            init()
                        }
                    }
                    State.COLLAPSED -> {
                        binding.tvTitle.setTextColor(Color.parseColor("#000000"))
                        binding.imageMiddle.setBackgroundResource(R.mipmap.imgss)


                        // Once collapsed, the title turns black and the status-bar icons switch to
                        // dark to match.
                        ImmersionBar.with(this@CommunityBrandFragment, false).apply {
                            statusBarDarkFont(true)
                            init()
                        }
                    }
                    else -> {}
                }
            }

        })

        // Opens the unsubscribe confirmation popup. The outer area closes it, and tv_qxgz
        // confirms.
        binding.tvAction.setOnClickListener {
            XPopup.Builder(context).animationDuration(10).asCustom(
                CustomFullScreenPopup5(context as MainActivity2)
            ).show()
                .apply {
                    findViewById<LinearLayout>(R.id.ll).setOnClickListener {
                        dismiss()
                    }
                    findViewById<TextView>(R.id.tv_qxgz)
                        .setOnClickListener {
                            dismiss()
                            // Shows a loading dialog, calls unsubscribe and, on success, clears
                            // the stored community id so the next start has none, opens
                            // MainActivity and finishes the current activity.
                            this@CommunityBrandFragment.lifecycleScope.launch {
                                val lp =
                                    AppUtils.showLoading(this@CommunityBrandFragment.context as MainActivity2)
                                val getInfo =
                                    RxHttp.postJson("business/community/brand/unsubscribe")
                                        .add("communityId", communityEntity.communityId)
                                        .toAwait<String>()

                                runCatching { getInfo.await() }.onSuccess {
                                    ToastUtils.show("退订成功")
                                    PrefsHelper.putString2(
                                        "GetSubscribeCommunity",
                                        ""
                                    )
                                    launch(
                                        MainActivity::class.java,
                                        this@CommunityBrandFragment,
                                        null
                                    )
                                    this@CommunityBrandFragment.activity?.finish()
                                }
                                // Runs whether the request succeeded or not, because runCatching
                                // absorbs the failure.
                                lp.smartDismiss()
                            }
                        }
                }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showCommunity(data: CommunityListRecommendEntityContent) {
        Glide.with(this).load(data.logo).into(binding.myHead)
        binding.tvTitle.text = data.name
        binding.tvName.text = data.name
        // Each time keeps only the part before the first space, with hyphens turned into dots, so
        // "a-b-c hh:mm" shows as "a.b.c".
        binding.tvDesc.text = "圈子开放时间：" +
                data.beginTime.split(" ")[0].replace("-", ".")  + "-" +
                data.endTime.split(" ")[0].replace("-", ".")
        // The "等" prefix appears only from 4 people up, so 3 gives "3人已加入该圈子" and 12 gives
        // "等12人已加入该圈子".
        binding.tvNum.text =
            "${if (data.totalPeople < 4) "" else "等"}${data.totalPeople}人已加入该圈子"
        binding.imageRight.setBackgroundResource(R.mipmap.yiyuedui)
        binding.tvAction.text = "已订阅"
        binding.tvAction.setTextColor(Color.parseColor("#9b9b9b"))
        adapter.setList(data.userAvatars)
       // An empty avatar list gets a single "0" entry, which ImgAdapter draws as the local
       // placeholder image.
       if (adapter.data.size == 0) adapter.addData("0")
    }

    /**
     * Fills the share card with the community's name, logo, cover and the cached QR bitmap, then
     * wires the three actions to the same card layout.
     */
    private fun showSharePopup() {
        XPopup.Builder(context).animationDuration(10)
            .asCustom(CustomFullScreenPopup4(context as MainActivity2))
            .show()
            .apply {
                findViewById<TextView>(R.id.tv_title).text = communityEntity.name
                Glide.with(this@CommunityBrandFragment)
                    .load(communityEntity.logo)
                    .into(findViewById<ImageView>(R.id.iv_logo))
                Glide.with(this@CommunityBrandFragment)
                    .load(communityEntity.cover)
                    .into(findViewById<ImageView>(R.id.iv_bg))
                Glide.with(this@CommunityBrandFragment)
                    .load(codeBitmap)
                    .into(findViewById<ImageView>(R.id.imageView8)) // 设置二维码
                // cl1 is the card region that gets rendered into the shared or saved image.
                val cl1 = findViewById<ConstraintLayout>(R.id.cl1)
                findViewById<LinearLayout>(R.id.wx).setOnClickListener {
                    shareImageToSession(cl1, it)
                }
                findViewById<LinearLayout>(R.id.wxfm).setOnClickListener {
                    shareImageToTimeline(cl1, it)
                }
                findViewById<LinearLayout>(R.id.iv_download).setOnClickListener {
                    requestStoragePermissionAndSave(cl1, it)
                }
                findViewById<TextView>(R.id.tv_qx).setOnClickListener {
                    dismissPopupView(this)
                }
            }
    }



    /**
     * Renders the card to a bitmap and sends it to a chat session. It returns early, with a toast,
     * when the client is not installed.
     */
    fun shareImageToSession(cl1: ConstraintLayout, view: View) {
        val api = AppHolder.api
        if (!api.isWXAppInstalled) {
            ToastUtils.show("您还未安装微信客户端！")
            return
        }

        // Drawing requires that the view has been laid out, and the popup is already showing by
        // the time this runs.
        val originalBitmap= cl1.drawToBitmap() // 生成原始位图

        // 2. 处理图片数据
        val imgObj = WXImageObject(originalBitmap)
        val msg = WXMediaMessage().apply {
            mediaObject = imgObj

            // 3. 缩略图处理
            thumbData = originalBitmap.let { source ->
                Bitmap.createScaledBitmap(source, 150, 150, true).also {
                    // The full bitmap is recycled right after the 150×150 thumbnail is scaled from
                    // it.
                    source.recycle() // 立即回收原始位图
                }
            }.let {
               MediaFileUtils.bitmapToBytes(it, true)
            }
        }

        // 4. 发送请求
        val req = SendMessageToWX.Req().apply {
            // The same transaction tag is used for both session and timeline shares.
            transaction = "img"
            message = msg
            scene = SendMessageToWX.Req.WXSceneSession // 分享到好友
        }
        api.sendReq(req)
    }
    /**
     * Same steps as shareImageToSession; only the target scene differs.
     */
    fun shareImageToTimeline(cl1: ConstraintLayout, view: View) {
        val api = AppHolder.api
        if (!api.isWXAppInstalled) {
            ToastUtils.show("您还未安装微信客户端！")
            return
        }


        val originalBitmap= cl1.drawToBitmap() // 生成原始位图

        // 2. 处理图片数据
        val imgObj = WXImageObject(originalBitmap)
        val msg = WXMediaMessage().apply {
            mediaObject = imgObj

            // 3. 缩略图处理
            thumbData = originalBitmap.let { source ->
                Bitmap.createScaledBitmap(source, 150, 150, true).also {
                    source.recycle() // 立即回收原始位图
                }
            }.let {
                MediaFileUtils.bitmapToBytes(it, true)
            }
        }

        // 4. 发送请求
        val req = SendMessageToWX.Req().apply {
            transaction = "img"
            message = msg
            scene = SendMessageToWX.Req.WXSceneTimeline // 分享到朋友圈
        }
        api.sendReq(req)

    }
    /**
     * From Android Q (API 29) on, the card is saved straight away with no permission request.
     * Below that, WRITE_EXTERNAL_STORAGE must be granted first.
     */
    fun requestStoragePermissionAndSave(cl1: ConstraintLayout, view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            cl1.drawToBitmap().saveBitmapToGallery(context as MainActivity2)
            ToastUtils.show("保存成功")
            return
        }
        // If the permission is denied, nothing is saved and no toast appears.
        PermissionX.init(this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .onExplainRequestReason { scope, deniedList ->
                val message = "需要您同意本地存储权限才能正常使用"
                scope.showRequestReasonDialog(deniedList, message, "同意", "取消")
            }
            .onForwardToSettings { scope, deniedList ->
                val message = "您需要去设置中手动开启本地存储权限"
                scope.showForwardToSettingsDialog(deniedList, message, "同意", "取消")
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    val bitmap= cl1.drawToBitmap()
                    bitmap.saveBitmapToGallery(context as MainActivity2)

                    ToastUtils.show("保存成功")

                }
            }
    }

    /**
     * An item equal to "0" loads the local bg image, and any other string is loaded as an image
     * URL.
     */
    class ImgAdapter(layoutResId: Int) :
        BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {
        override fun convert(holder: BaseViewHolder, item: String) {
            Glide.with(context).load(if (item == "0") R.mipmap.bg else item)
                .into(holder.getView<ImageView>(R.id.iv_avatar))
        }
    }

    /**
     * Holds fragment instances built in advance, so createFragment hands back the same object for
     * a given position rather than a new one.
     */
    class AdapterFragmentPager(
        fragmentActivity: FragmentActivity,
        array: List<Fragment>
    ) :
        FragmentStateAdapter(fragmentActivity) {
        /**
         * A private copy of the list, so later changes to the caller's list do not change the page
         * count.
         */
        private val fragments: MutableList<Fragment> = ArrayList<Fragment>()

        init {
            fragments.addAll(array)
        }

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }
    }


    /**
     * Closes the share popup passed in from showSharePopup.
     */
    private fun dismissPopupView(view: BasePopupView) {
        view.dismiss()

    }
}
