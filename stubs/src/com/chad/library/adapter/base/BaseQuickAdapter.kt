// Stand-in for BaseRecyclerViewAdapterHelper 3.x's com.chad.library.adapter.base.BaseQuickAdapter
// (CymChad, not served here; the served 4.x has another API): a RecyclerView adapter over a typed
// list with one item layout, an empty view, item and child-view click listeners, and the
// draggable module for adapters that implement DraggableModule.
package com.chad.library.adapter.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.module.BaseDraggableModule
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseQuickAdapter<T, VH : BaseViewHolder> @JvmOverloads constructor(
    @LayoutRes private val layoutResId: Int,
    data: MutableList<T>? = null,
) : RecyclerView.Adapter<VH>() {

    var data: MutableList<T> = data ?: arrayListOf()
        internal set

    private var emptyLayout: FrameLayout? = null
    private var onItemClickListener: OnItemClickListener? = null
    private var onItemChildClickListener: OnItemChildClickListener? = null
    private val childClickViewIds = LinkedHashSet<Int>()
    private var _recyclerView: RecyclerView? = null

    val recyclerView: RecyclerView
        get() = _recyclerView ?: throw IllegalStateException("the adapter is not attached to a RecyclerView")

    val context: Context get() = recyclerView.context

    /** The drag support of an adapter that implements DraggableModule. */
    val draggableModule: BaseDraggableModule by lazy {
        check(this is DraggableModule) { "${javaClass.name} does not implement DraggableModule" }
        BaseDraggableModule(this)
    }

    protected abstract fun convert(holder: VH, item: T)

    protected open fun getDefItemViewType(position: Int) = 0

    @LayoutRes
    protected open fun getLayoutId(viewType: Int) = layoutResId

    private fun showsEmpty() = data.isEmpty() && emptyLayout != null

    override fun getItemCount() = if (showsEmpty()) 1 else data.size

    override fun getItemViewType(position: Int) = if (showsEmpty()) EMPTY_VIEW else getDefItemViewType(position)

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        if (viewType == EMPTY_VIEW) {
            (emptyLayout!!.parent as? ViewGroup)?.removeView(emptyLayout)
            return BaseViewHolder(emptyLayout!!) as VH
        }
        val holder = BaseViewHolder(LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false)) as VH
        holder.itemView.setOnClickListener { v ->
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onItemClickListener?.onItemClick(this, v, position)
        }
        childClickViewIds.forEach { id ->
            holder.itemView.findViewById<View>(id)?.setOnClickListener { v ->
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) onItemChildClickListener?.onItemChildClick(this, v, position)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (holder.itemViewType != EMPTY_VIEW) convert(holder, data[position])
    }

    /**
     * Sets no grid span lookup here, unlike BRVAH 3.x, which makes the empty view fill a whole
     * GridLayoutManager row.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        _recyclerView = recyclerView
        if (this is DraggableModule) draggableModule.attachToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        _recyclerView = null
    }

    fun getItem(position: Int): T = data[position]

    fun setList(list: Collection<T>?) {
        if (list !== data) {
            data.clear()
            if (list != null) data.addAll(list)
        }
        notifyDataSetChanged()
    }

    fun setNewInstance(list: MutableList<T>?) {
        data = list ?: arrayListOf()
        notifyDataSetChanged()
    }

    fun addData(item: T) {
        data.add(item)
        if (data.size == 1) notifyDataSetChanged() else notifyItemInserted(data.size - 1)
    }

    fun addData(position: Int, item: T) {
        data.add(position, item)
        if (data.size == 1) notifyDataSetChanged() else notifyItemInserted(position)
    }

    fun addData(newData: Collection<T>) {
        data.addAll(newData)
        if (data.size == newData.size) notifyDataSetChanged() else notifyItemRangeInserted(data.size - newData.size, newData.size)
    }

    fun removeAt(position: Int) {
        if (position !in data.indices) return
        data.removeAt(position)
        if (data.isEmpty()) notifyDataSetChanged() else notifyItemRemoved(position)
    }

    fun remove(item: T) = removeAt(data.indexOf(item))

    fun setEmptyView(view: View) {
        val layout = emptyLayout ?: FrameLayout(view.context).also {
            it.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            emptyLayout = it
        }
        layout.removeAllViews()
        (view.parent as? ViewGroup)?.removeView(view)
        layout.addView(view)
        notifyDataSetChanged()
    }

    fun setEmptyView(@LayoutRes layoutResId: Int) =
        setEmptyView(LayoutInflater.from(recyclerView.context).inflate(layoutResId, recyclerView, false))

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    fun setOnItemChildClickListener(listener: OnItemChildClickListener?) {
        onItemChildClickListener = listener
    }

    /** The child views (by id) whose clicks go to the OnItemChildClickListener. */
    fun addChildClickViewIds(@IdRes vararg viewIds: Int) {
        viewIds.forEach { childClickViewIds.add(it) }
    }

    companion object {
        const val EMPTY_VIEW = 0x10000555
    }
}
