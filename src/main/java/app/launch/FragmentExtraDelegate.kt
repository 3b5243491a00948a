/*
 * Lazily reads a Fragment's arguments Bundle entry for a delegated property and caches it;
 * setValue updates only the cache, not the arguments.
 */
package app.launch

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FragmentExtraDelegate<T>(private val key: String?) : ReadWriteProperty<Fragment, T> {

    private var value: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // A null cache triggers a reload, so an absent argument is looked up again on each read.
        if (value == null) {
            val bundle = thisRef.arguments
            storeValue(bundle?.getExtra(key ?: property.name))
        }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        storeValue(value)
    }

    private fun storeValue(value: T?) {
        this.value = value
    }
}
