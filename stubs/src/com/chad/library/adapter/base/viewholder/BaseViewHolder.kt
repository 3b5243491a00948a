// Stand-in for BaseRecyclerViewAdapterHelper 3.x's viewholder.BaseViewHolder (CymChad, not served
// here): a ViewHolder with cached view look-ups and chained setters.
package com.chad.library.adapter.base.viewholder

import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val views = SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(@IdRes viewId: Int): T =
        (views.get(viewId) ?: itemView.findViewById<View>(viewId)?.also { views.put(viewId, it) }) as T?
            ?: throw IllegalStateException("No view found with id $viewId")

    fun setText(@IdRes viewId: Int, value: CharSequence?) = apply { getView<TextView>(viewId).text = value }

    fun setTextColor(@IdRes viewId: Int, @ColorInt color: Int) = apply { getView<TextView>(viewId).setTextColor(color) }

    fun setBackgroundResource(@IdRes viewId: Int, @DrawableRes backgroundRes: Int) =
        apply { getView<View>(viewId).setBackgroundResource(backgroundRes) }

    /** VISIBLE or INVISIBLE. */
    fun setVisible(@IdRes viewId: Int, isVisible: Boolean) =
        apply { getView<View>(viewId).visibility = if (isVisible) View.VISIBLE else View.INVISIBLE }

    /** GONE or VISIBLE. */
    fun setGone(@IdRes viewId: Int, isGone: Boolean) =
        apply { getView<View>(viewId).visibility = if (isGone) View.GONE else View.VISIBLE }
}
