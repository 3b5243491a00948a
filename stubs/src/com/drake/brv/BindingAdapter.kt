// Stand-in for BRV's com.drake.brv.BindingAdapter (liangjingkanji/BRV, not served here): a
// RecyclerView adapter over a list of models of any type; each model type maps to a layout, each
// holder binds its model through a callback (with the item's ViewBinding when asked), registered
// view ids get click callbacks, and positions can be checked (single or multiple).
package com.drake.brv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import java.lang.reflect.Modifier
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.typeOf

open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    var rv: RecyclerView? = null

    /** Layout per model class (exact class). */
    val typePool = mutableMapOf<KType, Any.(Int) -> Int>()

    /** Layout per interface or supertype the model implements. */
    val interfacePool = mutableMapOf<KType, Any.(Int) -> Int>()

    private var onBind: (BindingViewHolder.() -> Unit)? = null
    private var onChecked: ((position: Int, checked: Boolean, allChecked: Boolean) -> Unit)? = null
    private val clickListeners = HashMap<Int, Pair<BindingViewHolder.(Int) -> Unit, Boolean>>()

    inline fun <reified M> addType(@LayoutRes layout: Int) = addType<M> { layout }

    inline fun <reified M> addType(noinline block: M.(Int) -> Int) {
        @Suppress("UNCHECKED_CAST")
        val type = block as Any.(Int) -> Int
        if (Modifier.isInterface(M::class.java.modifiers)) interfacePool[typeOf<M>()] = type
        else typePool[typeOf<M>()] = type
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    fun onClick(@IdRes vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        id.forEach { clickListeners[it] = block to false }
    }

    /** The same as onClick(id) { }. */
    infix fun @receiver:IdRes Int.onClick(block: BindingViewHolder.(viewId: Int) -> Unit) = onClick(this, block = block)

    /** Like onClick, but a second click within half a second of the last one is dropped. */
    fun onFastClick(@IdRes vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        // Here onFastClick drops clicks that come within 500 ms of the last one, and onClick takes
        // every click; BRV does the reverse: its onClick is throttled by clickThrottle, and
        // onFastClick fires on every click.
        id.forEach { clickListeners[it] = block to true }
    }

    fun onChecked(block: (position: Int, checked: Boolean, allChecked: Boolean) -> Unit) {
        onChecked = block
    }

    // <editor-fold desc="models">
    private var _data: MutableList<Any?>? = null

    var models: List<Any?>?
        get() = _data
        set(value) {
            _data = when (value) {
                null -> null
                is ArrayList -> value
                else -> value.toMutableList()
            }
            checkedPosition.clear()
            notifyDataSetChanged()
        }

    /** The models as a mutable list (created empty when there are none). */
    val mutable: MutableList<Any?>
        get() = _data ?: ArrayList<Any?>().also { _data = it }

    fun addModels(models: List<Any?>?, animation: Boolean = true, index: Int = -1) {
        if (models.isNullOrEmpty()) return
        val list = mutable
        val start = if (index in 0..list.size) index else list.size
        list.addAll(start, models)
        if (list.size == models.size) notifyDataSetChanged() else notifyItemRangeInserted(start, models.size)
    }

    @Suppress("UNCHECKED_CAST")
    fun <M> getModel(position: Int): M = _data!![position] as M

    override fun getItemCount() = _data?.size ?: 0
    // </editor-fold>

    // <editor-fold desc="checked">
    /** Only one position stays checked at a time. */
    var singleMode = false

    val checkedPosition = mutableListOf<Int>()

    fun <M> getCheckedModels(): List<M> = checkedPosition.map { getModel(it) }

    fun isCheckedAll() = itemCount > 0 && checkedPosition.size == itemCount

    fun setChecked(position: Int, checked: Boolean) {
        if (checkedPosition.contains(position) == checked) return
        if (checked && singleMode) checkedPosition.toList().forEach { setChecked(it, false) }
        if (checked) checkedPosition.add(position) else checkedPosition.remove(position)
        onChecked?.invoke(position, checked, isCheckedAll())
    }

    fun checkedAll(checked: Boolean = true) {
        if (checked) {
            if (singleMode) return
            for (i in 0 until itemCount) setChecked(i, true)
        } else {
            checkedPosition.toList().forEach { setChecked(it, false) }
        }
    }
    // </editor-fold>

    override fun getItemViewType(position: Int): Int {
        val model: Any = getModel<Any?>(position) ?: error("no model at $position")
        val block = typePool.entries.firstOrNull { (it.key.classifier as KClass<*>).java == model.javaClass }?.value
            ?: interfacePool.entries.firstOrNull { (it.key.classifier as KClass<*>).java.isInstance(model) }?.value
            ?: error("no layout for ${model.javaClass.name}: addType<${model.javaClass.simpleName}>(layout) first")
        return model.block(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val holder = BindingViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
        clickListeners.forEach { (id, listener) ->
            val view = if (holder.itemView.id == id) holder.itemView else holder.itemView.findViewById<View>(id)
            var last = 0L
            view?.setOnClickListener {
                val now = System.currentTimeMillis()
                if (listener.second && now - last < 500) return@setOnClickListener
                last = now
                listener.first.invoke(holder, id)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.model = getModel(position)
        onBind?.invoke(holder)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        rv = recyclerView
    }

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context: Context = itemView.context
        val adapter: BindingAdapter = this@BindingAdapter
        internal var model: Any? = null

        /** The item's ViewBinding, made by getBinding on first use. */
        var viewBinding: ViewBinding? = null

        /** The model's position in [models]. */
        val modelPosition get() = layoutPosition

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = model as M

        inline fun <reified B : ViewBinding> getBinding(): B = viewBinding as? B
            ?: (B::class.java.getMethod("bind", View::class.java).invoke(null, itemView) as B).also { viewBinding = it }

        fun <V : View> findView(@IdRes id: Int): V = itemView.findViewById(id)
    }
}
