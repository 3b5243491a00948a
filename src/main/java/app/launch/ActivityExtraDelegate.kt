/*
 * Lazily reads an Activity's intent extra for a delegated property and caches it; setValue changes
 * only the cache, never the intent.
 */
package app.launch

import android.app.Activity
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ActivityExtraDelegate<T>(private val key: String?) : ReadWriteProperty<Activity, T> {

    private var value: T? = null

    override fun getValue(thisRef: Activity, property: KProperty<*>): T {
        // Null means not loaded, so a missing extra is re-read on every access.
        if (value == null) {
            val intent = thisRef.intent
            storeValue(intent?.extras?.getExtra(key ?: property.name))
        }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    override fun setValue(thisRef: Activity, property: KProperty<*>, value: T) {
        this.value = value
    }

    private fun storeValue(value: T?) {
        this.value = value
    }
}
