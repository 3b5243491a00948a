/*
 * Builds the points-shop screen: an app bar with a horizontally snapping carousel of discount
 * goods, a marquee of hot search words, shortcut entries, sort tabs, a filter popup and a paged
 * two-column goods grid. onInit wires every listener and starts the network loads, and onResume
 * reloads the user's points. Four filter fields (categoryId, shopsIntegralType, sortType,
 * sortRule) are shared state: the sort tabs and the popup rewrite them, then call refresh on
 * refreshLayout, whose onRefresh block passes them to fetchGoodsPage. Many entries send a
 * logged-out user to LoginActivity instead of the target page.
 */
package com.raltatec.wsq.main.m

import android.graphics.Color
import com.drake.spannable.addSpan
import com.drake.brv.utils.models
import com.drake.brv.utils.bindingAdapter
import android.os.Bundle
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.drake.logcat.LogCat
import com.drake.spannable.span.CenterImageSpan
import com.google.android.material.appbar.AppBarLayout
import com.lxj.xpopup.core.BasePopupView
import com.noober.background.drawable.DrawableCreator
import com.raltatec.wsq.R
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.databinding.DialogShopSelectBinding
import com.raltatec.wsq.databinding.FragNewShopBinding
import com.raltatec.wsq.databinding.Tab1shopBinding
import com.raltatec.wsq.entity.HotSearchEntity
import com.raltatec.wsq.entity.ShopContent
import com.raltatec.wsq.entity.ShopEntity
import com.raltatec.wsq.entity.ShopListTypeEntity
import com.raltatec.wsq.integral.IntegralRecordActivity
import com.raltatec.wsq.login.LoginActivity
import com.raltatec.wsq.my.TaskRecordActivity
import com.raltatec.wsq.my.WsHDActivity
import com.raltatec.wsq.shop.ExchangeRecordActivity
import com.raltatec.wsq.shop.ShopSearchActivity
import com.raltatec.wsq.shop.TypeShopActivity
import com.raltatec.wsq.shop.ZkShopActivity
import com.raltatec.wsq.shop.ZkjActivity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.CustomFullScreenPopup6
import com.raltatec.wsq.utils.STLView
import com.raltatec.wsq.utils.SnapPagerScrollListener
import com.raltatec.wsq.utils.TestAdapter
import com.raltatec.wsq.utils.dpToPx
import com.raltatec.wsq.utils.isLoggedIn
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.setVisible
import app.launch.launch
import com.lxj.xpopup.XPopup
import rxhttp.wrapper.param.RxHttp
import rxhttp.toClass
import rxhttp.toList
import rxhttp.tryAwait
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Uses binding from BaseVmVbFragment, so view access here relies on the binding that base class
 * provides for the current view.
 */
class ShopFragment : BaseVmVbFragment<FragNewShopBinding>() {
    /**
     * These four values are sent as query parameters by fetchGoodsPage; every sort tab and the
     * popup's confirm button overwrite all four before the list is refreshed.
     */
    private var categoryId = 0
    private var shopsIntegralType = 0
    private var sortType = 0
    private var sortRule = 0
    /**
     * Shared with the host activity, so the error and hasMore events observed in onInit come from
     * an activity-scoped TaskVm.
     */
    private val taskVmLazy by activityViewModels<TaskVm>()
    /**
     * Holds the STLView carousel child currently attached to the window, or null, so onScrolled
     * can update its pull status.
     */
    private var pullView: STLView? = null
    private var adapter: TestAdapter? = null
    /**
     * Written in onScrolled and read in onScrollStateChanged, so it reflects the last scroll
     * position before the carousel comes to rest.
     */
    private var atBottom = false
    private var needRefresh = false
    /**
     * Filled asynchronously by the category request in onInit; showFilterPopup reads it, so the
     * popup shows no subcategories until that request succeeds.
     */
    val categories = mutableListOf<ShopListTypeEntity>()
    /**
     * Index into categories whose subcategories the filter popup lists; getOrNull turns an index
     * past the end into an empty list.
     */
    private var selectedCategoryIndex=0
    /**
     * Labels for the popup's first grid; the position of the checked label becomes
     * shopsIntegralType, so "全部" sends 0 and "0-5000" sends 1.
     */
    private val priceRanges = arrayOf(
        "全部",
        "0-5000",
        "5001-10000",
        "10001-20000",
        "20001-30000",
        "30000+"
    )
    /**
     * Previous verticalOffset of the app bar, compared with the new one to tell collapsing from
     * expanding.
     */
    private var lastAppBarOffset: Int = 0
    override fun onInit(savedInstanceState: Bundle?) {
        // The snap helper makes the horizontal carousel stop on a single item; the listener
        // reports the snapped position to onSnapPageChanged so the indicator tags follow the page.
        val magneticHelper = PagerSnapHelper()
        magneticHelper.attachToRecyclerView(binding.recyclerView2)
        val snapListener = SnapPagerScrollListener(magneticHelper,
            0, true) { position ->
            onSnapPageChanged(position)
        }
        binding.recyclerView2.addOnScrollListener(snapListener)
        binding.recyclerView2.layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        adapter =
            TestAdapter(activity as AppCompatActivity)
        binding.recyclerView2.adapter = adapter
        // Tracks STLView children as they enter and leave the window, so pullView is never left
        // pointing at a detached view.
        binding.recyclerView2.addOnChildAttachStateChangeListener(object :
            RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                if (view is STLView) pullView = view
            }

            override fun onChildViewDetachedFromWindow(view: View) {
                if (view is STLView) pullView = null
            }
        })
        // Together these two callbacks open the discount page when the user scrolls the carousel
        // to its last item and lets it settle.
        binding.recyclerView2.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 滑到最后一项后停下时进入折扣商品页
                if (atBottom) {
                    // Only the idle state launches, so a drag that merely passes the last item
                    // does not start ZkShopActivity until scrolling stops there.
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            launch(ZkShopActivity::class.java, this@ShopFragment, null)
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lm = recyclerView.layoutManager as? LinearLayoutManager
                val lastVisible = lm?.findLastVisibleItemPosition() ?: -1
                val itemCount = recyclerView.adapter?.itemCount ?: 0
                // Example: with 3 items and item 2 visible, 2 >= 2 makes atBottom true; with an
                // empty adapter, -1 >= -1 is also true.
                atBottom = lastVisible >= (itemCount - 1)
                // The pull status is the inverse of atBottom, so it is switched off once the last
                // item is in view.
                pullView?.setPullStatus(!atBottom)
            }
        })
        // Any error event from the shared view model blanks the points text, but only while the
        // user is logged out.
        taskVmLazy.error.observe(viewLifecycleOwner) {
            // 未登录时清空积分显示
            if (!isLoggedIn()) {
                binding.textView13.text = ""
            }
        }

        val comprehensive = binding.tJf.text
        // Appends an image span after the existing tab text, sized in dp and with a 2dp horizontal
        // margin; the tSx tab below gets the same treatment with its own size.
        val imageSpan5 = CenterImageSpan(
            (activity) as AppCompatActivity,
            2131624248
        ).setDrawableSize(9.dpToPx(), 10.dpToPx())
        binding.tJf.text = comprehensive.addSpan(
            "img",
            imageSpan5.setMarginHorizontal(2.dpToPx()))

        val iconTabFilter = binding.tSx.text
        val imageSpan6 = CenterImageSpan(
            (activity) as AppCompatActivity,
            2131624249
        ).setDrawableSize(11.dpToPx(), 12.dpToPx())
        binding.tSx.text = iconTabFilter.addSpan(
            "img",
            imageSpan6.setMarginHorizontal(2.dpToPx()))
        // Forwards each app bar offset change to onAppBarOffsetChanged, which swaps the header
        // rows.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            onAppBarOffsetChanged(
                appBarLayout,
                i
            )
        })
        // Loads the discount carousel at start; the hasMore observer below calls it again.
        refreshDiscountGoods()
        lifecycleScope.launch {
            // On success the first element of the response is dropped, top-level categories
            // (parentId 0) are kept, and each one gets the subcategories whose parentId equals its
            // categoryId; a failed request leaves categories unchanged.
            runCatching {
                RxHttp.get("business/shop/list-goods-category").toList<ShopListTypeEntity>()
                    .await()
            }.onSuccess { list ->

                if (list.isNotEmpty()) list.removeAt(0)

                // 把二级分类挂到对应的一级分类下
                val categoryList = list.filter { it.parentId == 0 }
                val subcategoryList = list.filter { it.parentId != 0 }
                    // Example: a top-level item with categoryId 5 receives every subcategory whose
                    // parentId is 5; one with no children gets an empty list.
                    categoryList.forEach { category ->
                        val mutableList = subcategoryList.filter { category.categoryId == it.parentId }
                        category.list = mutableList.toList()
                    }
                // Cleared first, so each new onViewCreated replaces the categories already loaded.
                categories.clear()
                categories.addAll(categoryList)
            }
        }
        binding.textView14.setOnClickListener { onIntegralRecordClick(it) }
        binding.textView12.setOnClickListener { onExchangeRecordClick(it) }
        binding.llSearch.setOnClickListener { onSearchClick(it) }
        binding.marqueeView.setOnItemClickListener { position, textView ->
            onHotSearchItemClick(
                position,
                textView
            )
        }
        // Placeholder shown until hot words arrive; onSearchClick and onHotSearchItemClick compare
        // against this exact text so the placeholder is never sent as a search term.
        binding.marqueeView.startWithList(listOf("搜索你想找的商品"))
        // Two-column goods grid whose rows bind ShopContent through ShopGoodsBinder, with clicks
        // on one child view handled by ShopGoodsClickListener.
        binding.rv.grid(2).divider {
        }.setup {
            addType<ShopContent>(2131427650)
            onBind(ShopGoodsBinder)
            onClick(2131231530, block = ShopGoodsClickListener(this@ShopFragment))
        }
        // autoRefresh starts the first load; every later refresh() call from the tabs, the popup
        // or the hasMore observer goes through this block with the refresh layout's current page
        // index.
        binding.refreshLayout.onRefresh {
            lifecycleScope.launch {
                val entity = fetchGoodsPage(index)
                // tryAwait yields null when the request fails, and finish(false) then ends the
                // refresh or load in a failed state; otherwise the page's content is added to the
                // grid.
                if (entity == null) {
                    finish(false)
                } else {
                    addData(entity.content)
                }
            }
        }.autoRefresh()
        // Replaces the placeholder marquee with the server's hot search keywords; an empty keyword
        // list or a failed request keeps the placeholder.
        lifecycleScope.launch {
            runCatching {
                RxHttp.get("/business/shop/hotSearch")
                    .toClass<HotSearchEntity>()
                    .await()
            }.onSuccess { entity ->
                if (entity.hotWords.size > 0) {
                    val list = mutableListOf<String>()
                    entity.hotWords.forEach {
                        list.add(it.keywords)
                    }
                    binding.marqueeView.startWithList(list)
                }
            }
        }
        binding.linearLayout8.setOnClickListener { onMyExchangeClick(it) }
        binding.linearLayout6.setOnClickListener { onTaskRecordClick(it) }
        binding.linearLayout5.setOnClickListener { onWsHdClick(it) }
        binding.linearLayout9.setOnClickListener { openZkjPage(it) }
        binding.textView6.setOnClickListener { openAllGoods(it) }
        // Each hasMore emission reloads both the goods list and the discount carousel, whatever
        // value it carries.
        taskVmLazy.hasMore.observe(viewLifecycleOwner) {
            binding.refreshLayout.refresh()
            refreshDiscountGoods()
        }

        // Each sort tab highlights itself and rewrites the filter fields; the filter tab opens the
        // popup instead of refreshing directly.
        binding.tZh.setOnClickListener { onComprehensiveClick(it) }
        binding.tSh.setOnClickListener { onSalesClick(it) }
        binding.tJf.setOnClickListener { onPriceClick(it) }
        binding.tSx.setOnClickListener { onFilterClick(it) }

    }

    /**
     * Reads the four filter fields at call time, so a refresh started after a tab click uses the
     * new values; pages hold 10 items and the result is null on failure.
     */
    suspend fun fetchGoodsPage(page: Int): ShopEntity? =
        RxHttp.get("/business/shop/getAllGoodsList")
            .add("categoryId", categoryId)
            .add("shopsIntegralType", shopsIntegralType)
            .add("sortType", sortType)
            .add("sortRule", sortRule)
            .add("page", page)
            .add("size", 10)
            .toClass<ShopEntity>()
            .tryAwait()

    /**
     * Shows the carousel and its indicator row only when the list is non-empty and hides both
     * otherwise; a failed request changes nothing.
     */
    private fun refreshDiscountGoods() {
        lifecycleScope.launch {
            runCatching {
                RxHttp.get("/business/shop/homePageDiscountGoodList").toList<ShopContent>()
                    .await()
            }.onSuccess { list ->
                if (list.size > 0) {
                    binding.ne.setVisible()
                    binding.ll.setVisible()
                    adapter?.setData(list)
                    // Shows one indicator tag per item for 1 to 3 items; for more than 3 items no
                    // branch matches and t1 to t3 keep whatever visibility they had.
                    when (list.size) {
                        1 -> {
                            binding.t1.setVisible()
                            binding.t2.setGone()
                            binding.t3.setGone()
                        }

                        2 -> {
                            binding.t1.setVisible()
                            binding.t2.setVisible()
                            binding.t3.setGone()
                        }

                        3 -> {
                            binding.t1.setVisible()
                            binding.t2.setVisible()
                            binding.t3.setVisible()
                        }
                    }
                } else {
                    binding.ne.setGone()
                    binding.ll.setGone()
                }
            }
        }
    }

    /**
     * Marks the tag for the snapped page as active and the others as inactive; positions beyond 2
     * leave the tags as they are.
     */
    private fun onSnapPageChanged(position: Int) {
        LogCat.d("position:$position")
        when (position) {
            0 -> {
                setTagStyle(binding.t1, 8)
                setTagStyle(binding.t2, 4)
                setTagStyle(binding.t3, 4)
            }

            1 -> {
                setTagStyle(binding.t1, 4)
                setTagStyle(binding.t2, 8)
                setTagStyle(binding.t3, 4)
            }

            2 -> {
                setTagStyle(binding.t1, 4)
                setTagStyle(binding.t2, 4)
                setTagStyle(binding.t3, 8)
            }
        }
    }

    private fun openZkjPage(it: View) {
        if (!isLoggedIn()) {
            launch(LoginActivity::class.java, this, null)
            return
        }
        launch(ZkjActivity::class.java, this, null)
    }

    private fun openAllGoods(it: View) {
        AppUtils.trackEvent("click_btn", "B30037", "P10005")
        // Opens the category goods page with the "lx" extra set to the label for all goods.
        launch(TypeShopActivity::class.java, this, null, "lx" to "全部商品")
    }

    /**
     * Resets every filter to 0, so choosing this tab also clears any category or price range
     * chosen in the popup.
     */
    private fun onComprehensiveClick(it: View) {
        highlightSortTab(binding.tZh)
        categoryId = 0
        shopsIntegralType = 0
        sortType = 0
        sortRule = 0
        binding.refreshLayout.refresh()
    }

    private fun onSalesClick(it: View) {
        highlightSortTab(binding.tSh)
        categoryId = 0
        shopsIntegralType = 0
        sortType = 1
        sortRule = 0
        binding.refreshLayout.refresh()
    }

    private fun onPriceClick(it: View) {
        highlightSortTab(binding.tJf)
        categoryId = 0
        shopsIntegralType = 0
        sortType = 2
        // Each press of the price tab flips the order: starting from 0, the first press sends
        // sortRule 1 and the second sends 0; switching away through another tab or the popup
        // resets it to 0.
        sortRule = if (sortRule == 0) 1 else 0
        binding.refreshLayout.refresh()
    }

    private fun onFilterClick(it: View) {
        highlightSortTab(binding.tSx)
        showFilterPopup()
    }

    /**
     * Swaps between the expanded header row ll1 and the collapsed row ll2 with the search bar,
     * based on how far the app bar has scrolled.
     */
    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
        val verticalOffset = i
        val maxOffset = appBarLayout.totalScrollRange

        var progress = abs(verticalOffset)
        // An offset of 0 (fully expanded) changes no views; only lastAppBarOffset is updated.
        if (verticalOffset != 0) {
            // Example: with totalScrollRange 300, an offset of -300 counts as fully collapsed and
            // shows ll2 and the search bar.
            if (abs(verticalOffset) >= maxOffset) {
                binding.ll1.setGone()
                binding.ll2.setVisible()
                binding.llSearch.setVisible()

            } else {
                // Only a strictly smaller magnitude restores ll1, for example moving from -300 to
                // -250; an unchanged offset leaves the views as they are.
                if (abs(verticalOffset) <= abs(lastAppBarOffset)) {
                    if (abs(verticalOffset) < abs(lastAppBarOffset)) {
                        binding.ll2.setGone()
                        binding.ll1.setVisible()
                        binding.llSearch.setGone()
                    }
                }
            }
        }
        // Saved after the checks so the next callback compares against this offset.
        lastAppBarOffset = verticalOffset
    }

    private fun onIntegralRecordClick(it: View) {
        if (!isLoggedIn()) {
            launch(LoginActivity::class.java, this, null)
            return
        }
        // Records the page view and the click before opening the points record page; a logged-out
        // user gets the login page and neither is recorded.
        AppUtils.recordPage((activity) as AppCompatActivity, "10018")
        AppUtils.trackEvent("click_shop_allbtn", "B20027", "P10005")
        launch(IntegralRecordActivity::class.java, this, null)
    }

    private fun onExchangeRecordClick(it: View) {
        if (!isLoggedIn()) {
            launch(LoginActivity::class.java, this, null)
            return
        }
        AppUtils.trackEvent("click_shop_allbtn", "B20026", "P10005")
        launch(ExchangeRecordActivity::class.java, this, null)
    }

    private fun onSearchClick(it: View) {
        // Passes the marquee's current message as "hotText", or null when the placeholder is
        // showing, so the search page starts with the visible keyword.
        launch(
            ShopSearchActivity::class.java,
            this,
            null,
            "hotText" to if (binding.marqueeView.messages[binding.marqueeView.position] != "搜索你想找的商品")
                binding.marqueeView.messages[binding.marqueeView.position] else null
        )
    }

    /**
     * Same rule as onSearchClick, but uses the text of the tapped marquee item.
     */
    private fun onHotSearchItemClick(position: Int, textView: TextView) {
        launch(
            ShopSearchActivity::class.java,
            this,
            null,
            "hotText" to if (textView.text != "搜索你想找的商品") textView.text else null
        )
    }

    /**
     * Opens the category goods page with the "lx" extra set to "我可兑", only for logged-in users.
     */
    private fun onMyExchangeClick(it: View) {
        if (!isLoggedIn()) {
            launch(LoginActivity::class.java, this, null)
            return
        }
        AppUtils.trackEvent("click_btn", "B30034", "P10005")
        launch(TypeShopActivity::class.java, this, null, "lx" to "我可兑")
    }

    private fun onTaskRecordClick(it: View) {
        if (!isLoggedIn()) {
            launch(LoginActivity::class.java, this, null)
            return
        }
        launch(TaskRecordActivity::class.java, this, null)
    }

    private fun onWsHdClick(it: View) {
        if (!isLoggedIn()) {
            launch(LoginActivity::class.java, this, null)
            return
        }
        AppUtils.trackEvent("click_btn", "B30036", "P10005")
        launch(WsHDActivity::class.java, this, null)
    }

    /**
     * Resets all four tabs to the dark colour, then colours the chosen one red, so only one tab is
     * highlighted at a time.
     */
    private fun highlightSortTab(selectedTab: TextView) {
        binding.tZh.setTextColor(Color.parseColor("#2a2a2a"))
        binding.tSh.setTextColor(Color.parseColor("#2a2a2a"))
        binding.tJf.setTextColor(Color.parseColor("#2a2a2a"))
        binding.tSx.setTextColor(Color.parseColor("#2a2a2a"))
        selectedTab.setTextColor(Color.parseColor("#ff2d50"))
    }

    /**
     * Close and outside taps only dismiss the popup; the filter fields keep their previous values.
     */
    private fun dismissPopupOnConfirm(popup: BasePopupView, it: View) {
        popup.dismiss()
    }

    private fun dismissPopupOnCancel(popup: BasePopupView, it: View) {
        popup.dismiss()
    }

    /**
     * Clears the ticks in both grids without touching the filter fields; nothing is applied until
     * confirm is pressed.
     */
    private fun resetSelection(binding: DialogShopSelectBinding, it: View) {
        binding.rv.bindingAdapter.checkedAll(false)
        binding.rv1.bindingAdapter.checkedAll(false)
    }

    private fun confirmSelection(
        binding: DialogShopSelectBinding,
        shopFragment: ShopFragment,
        popup: BasePopupView,
        it: View
    ) {
        // The checked position in the price grid is the index into priceRanges, and the checked
        // model in the subcategory grid supplies categoryId; no selection in either grid maps to
        // 0.
        val checkedPositions = binding.rv.bindingAdapter.checkedPosition
        val checkedModels = binding.rv1.bindingAdapter.getCheckedModels<Any>()
        categoryId = if (checkedModels.isNotEmpty()) (checkedModels[0] as ShopListTypeEntity).categoryId else 0
        // Example: ticking "5001-10000" gives checked position 2, so shopsIntegralType is sent as
        // 2.
        shopsIntegralType = if (checkedPositions.isNotEmpty()) checkedPositions[0] as Int else 0
        sortType = 0
        sortRule = 0
        // Sort fields are reset before the list refresh, so a filtered query always uses the
        // default order.
        shopFragment.binding.refreshLayout.refresh()
        popup.dismiss()
    }


    /**
     * A ViewPager2 adapter that returns the fragments from its list as they are; fragments must be
     * assigned before the pager asks for the item count, or the lateinit access throws.
     */
    class Adapter protected constructor(fragment: Fragment) : FragmentStateAdapter(fragment)  {
        lateinit var fragments: List<Fragment>

        override fun getItemCount(): Int = fragments.size

        override fun createFragment(position: Int): Fragment = fragments[position]
    }

    /**
     * Reloads the points balance every time the fragment resumes, so it updates after returning
     * from the exchange or record pages.
     */
    override fun onResume() {
        super.onResume()
        needRefresh = false
        lifecycleScope.launch {
            runCatching {
                RxHttp.get("business/account/get-user-jf")
                    .toClass<String>()
                    .await()
            }.onSuccess { it ->

                binding.textView13.text = it.addSpan(
                    "积分",
                    listOf(
                        AbsoluteSizeSpan(12, true)
                    )
                )
            }
        }
    }

    /**
     * Builds a new full-screen popup on every call with a price grid and a subcategory grid, both
     * single-select, then re-ticks the options matching the current filter fields.
     */
    private fun showFilterPopup() {
        // Clears every stored subcategory checked flag first, so ticks left from an unconfirmed
        // earlier popup do not show up again.
        categories.forEach {
            it.list.forEach {
                if(it.checked){
                    it.checked=false
                }
            }
        }
        val builder = XPopup.Builder(activity).animationDuration(0)
        val popup = builder.asCustom(CustomFullScreenPopup6((activity) as AppCompatActivity))
            .show()
        val binding = DialogShopSelectBinding.bind(popup.popupImplView)
        binding.ivClose.setOnClickListener { dismissPopupOnConfirm(popup, it) }
        // Each price label is wrapped in a ShopListTypeEntity with id 0 and an empty child list so
        // both grids can share the same item type and binder.
        val priceRangeList = mutableListOf<ShopListTypeEntity>()
        priceRanges.forEach {
            priceRangeList.add(ShopListTypeEntity(0,it,"",0,"", mutableListOf()))
        }
        binding.viewOutside.setOnClickListener { dismissPopupOnCancel(popup, it) }
        binding.rv.grid(3).divider {
        }.setup {
            addType<ShopListTypeEntity>(2131493128)

            onBind {
                if (itemViewType == 2131493128) {
                    val binding = getBinding<Tab1shopBinding>()
                    val model = getModel<ShopListTypeEntity>()
                    binding.tabText.text = model.categoryName
                    binding.tabText.isSelected = model.checked
                }
            }

            // A tap toggles the item through the adapter, which calls onChecked below.
            onClick(R.id.tabText) { setChecked(layoutPosition, !getModel<ShopListTypeEntity>().checked) }
            // Stores the new state on the model, redraws it and, when it was checked, unchecks and
            // redraws any other checked item, so the model flags match the single-select mode.
            onChecked { position, checked, allChecked ->
                getModel<ShopListTypeEntity>(position).checked = checked
                notifyItemChanged(position)
                if (checked) {
                   this.models?.forEachIndexed { index, data ->
                       if (index != position&& (data as ShopListTypeEntity).checked){
                           (data as ShopListTypeEntity).checked=false
                           notifyItemChanged(index)
                       }
                   }
                }
            }

        }.models = priceRangeList
        // Same layout and checking rules as the price grid, filled with the subcategories of the
        // selected top-level category.
        binding.rv1.grid(3).divider {
        }.setup {
            addType<ShopListTypeEntity>(2131493128)

            onBind {
                if (itemViewType == 2131493128) {
                    val binding = getBinding<Tab1shopBinding>()
                    val model = getModel<ShopListTypeEntity>()
                    binding.tabText.text = model.categoryName
                    binding.tabText.isSelected = model.checked
                }
            }

            onClick(R.id.tabText) { setChecked(layoutPosition, !getModel<ShopListTypeEntity>().checked) }
            onChecked { position, checked, allChecked ->
                getModel<ShopListTypeEntity>(position).checked = checked
                notifyItemChanged(position)
                if (checked) {
                    this.models?.forEachIndexed { index, data ->
                        if (index != position&&(data as ShopListTypeEntity).checked) {
                            (data as ShopListTypeEntity).checked=false
                            notifyItemChanged(index)
                        }
                    }
                }
            }
        }.models = categories.getOrNull(selectedCategoryIndex)?.list ?: emptyList<ShopListTypeEntity>()
        // Single mode lets each adapter hold at most one checked position, which confirmSelection
        // relies on when it reads only the first entry.
        binding.rv.bindingAdapter.singleMode = true
        binding.rv1.bindingAdapter.singleMode = true
        binding.tvReset.setOnClickListener { resetSelection(binding, it) }
        binding.tvConfirm.setOnClickListener { confirmSelection(binding, this, popup, it) }
        // The subcategory heading is hidden when there are no subcategories to show, including
        // before categories has loaded.
        binding.tv1.visibility = if ((categories.getOrNull(selectedCategoryIndex)?.list?.size ?: 0) == 0) View.GONE else View.VISIBLE
        // Restores the subcategory whose categoryId matches the current filter; when categoryId is
        // 0 and no subcategory has that id, nothing is ticked.
        binding.rv1.models?.forEachIndexed { index, any ->
            if ((any as ShopListTypeEntity).categoryId==categoryId){
                binding.rv1.bindingAdapter.setChecked(index,true)
            }
        }
        // shopsIntegralType doubles as the price grid position, so 0 ticks "全部" when no price
        // range has been applied.
        binding.rv.bindingAdapter.setChecked(shopsIntegralType,true)
    }

    // 当前页的指示条加宽并高亮
    private fun setTagStyle(view: TextView, width: Int) {
        // Converts dp to pixels, for example 8dp at density 3 gives 24px and 4dp gives 12px.
        val widthPx = (width * view.resources.displayMetrics.density).toInt()
        val layoutParams = view.layoutParams ?: ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Falls back to wrap-content parameters when the view has none yet, so only the width is
        // set here.
        layoutParams.width = widthPx
        view.layoutParams = layoutParams
        // A width of 8 means the active tag and gets the solid accent colour; any other width gets
        // the translucent grey, both with 2dp corners.
        view.background = DrawableCreator.Builder().setGradientAngle(0)
            .setSolidColor(Color.parseColor(if (width == 8) "#FF2D50" else "#30333333"))
            .setCornersRadius(2.dpToPx().toFloat()).build()
    }

}
