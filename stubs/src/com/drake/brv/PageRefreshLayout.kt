// Stand-in for BRV's com.drake.brv.PageRefreshLayout (liangjingkanji/BRV, not served here): a
// SmartRefreshLayout (served kernel) that pages the BindingAdapter of the RecyclerView inside it:
// a refresh loads page `startIndex`, each load-more the next page; addData puts the page in the
// list and ends the refresh or load-more.
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState

open class PageRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SmartRefreshLayout(context, attrs) {

    /** The page being loaded: startIndex on refresh, one more on each load-more. */
    var index = startIndex

    private var onRefresh: (PageRefreshLayout.() -> Unit)? = null

    init {
        setOnRefreshListener { index = startIndex; setNoMoreData(false); onRefresh?.invoke(this) }
        setOnLoadMoreListener { index += 1; onRefresh?.invoke(this) }
    }

    fun onRefresh(block: PageRefreshLayout.() -> Unit): PageRefreshLayout = apply { onRefresh = block }

    private var preloadIndex = 3

    /** Load-more starts by itself once the list shows one of its last [index] + 1 items. */
    fun setPreloadIndex(index: Int) {
        preloadIndex = index
    }

    private val preload = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
            val last = (rv.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: return
            if (last >= 0 && last >= (rv.adapter?.itemCount ?: 0) - 1 - preloadIndex) autoLoadMore()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findList(this)?.run {
            removeOnScrollListener(preload)
            addOnScrollListener(preload)
        }
    }

    /** Shows the refresh header and loads the first page (through the kernel's autoRefresh). */
    fun refreshing() {
        autoRefresh()
    }

    /** Loads the first page again (the refresh callback runs at once). */
    fun refresh() {
        index = startIndex
        setNoMoreData(false)
        onRefresh?.invoke(this)
    }

    /** Loads the first page; there is no state layout here to show a loading view in. */
    fun showLoading(tag: Any? = null, refresh: Boolean = true) {
        if (refresh) refresh()
    }

    private fun findList(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Puts [data] in the list (replacing it on the first page, appending after), then ends the
     * refresh or load-more; [hasMore] tells whether a next page exists.
     */
    fun addData(
        data: List<Any?>?,
        adapter: BindingAdapter? = null,
        isEmpty: () -> Boolean = { data.isNullOrEmpty() },
        hasMore: BindingAdapter.() -> Boolean = { true },
    ) {
        val target = adapter ?: findList(this)?.adapter as? BindingAdapter
            ?: throw NullPointerException("PageRefreshLayout holds no RecyclerView with a BindingAdapter")
        // When the first page is empty, BRV's PageRefreshLayout shows its empty state view; this
        // stub only empties the list and turns load-more off.
        if (index == startIndex) target.models = data else target.addModels(data)
        finish(true, !isEmpty() && target.hasMore())
    }

    /** Ends the refresh or load-more; without [hasMore], load-more is off until the next refresh. */
    fun finish(success: Boolean = true, hasMore: Boolean = true) {
        if (state == RefreshState.Refreshing) finishRefresh(success)
        if (state == RefreshState.Loading) finishLoadMore(success)
        if (!hasMore) setNoMoreData(true)
    }

    companion object {
        /** The index of the first page. */
        var startIndex = 1
    }
}
