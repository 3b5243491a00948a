/*
 * Gives property-delegate factories that read extras by key, defaulting to the property name, plus
 * untyped Bundle reads and a type-dispatching Intent writer that picks the matching platform
 * overload or throws.
 */
package app.launch

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import java.io.Serializable

fun <T> Activity.activityExtra(key: String? = null): ActivityExtraDelegate<T> = ActivityExtraDelegate(key)

fun <T> Fragment.fragmentExtra(key: String? = null): FragmentExtraDelegate<T> = FragmentExtraDelegate(key)

/**
 * T is erased, so the cast checks nothing here; a wrong type surfaces only where the caller uses
 * the value.
 */
fun <T> Bundle.getExtra(key: String): T? {
    @Suppress("UNCHECKED_CAST")
    return get(key) as? T
}

fun <T> Intent.putExtra(key: String, value: T) {
    // Branch order matters: String precedes CharSequence and Serializable, so a String, which is
    // both, takes the String overload.
    when (value) {
        is Boolean? -> putExtra(key, value)
        is Byte? -> putExtra(key, value)
        is Char? -> putExtra(key, value)
        is Short? -> putExtra(key, value)
        is Int? -> putExtra(key, value)
        is Long? -> putExtra(key, value)
        is Float? -> putExtra(key, value)
        is Double? -> putExtra(key, value)
        is String? -> putExtra(key, value)
        is CharSequence? -> putExtra(key, value)
        is Serializable? -> putExtra(key, value)
        is Parcelable? -> putExtra(key, value)
        is Bundle? -> putExtra(key, value)
        is BooleanArray? -> putExtra(key, value)
        is ByteArray? -> putExtra(key, value)
        is CharArray? -> putExtra(key, value)
        is ShortArray? -> putExtra(key, value)
        is IntArray? -> putExtra(key, value)
        is LongArray? -> putExtra(key, value)
        is FloatArray? -> putExtra(key, value)
        is DoubleArray? -> putExtra(key, value)
        is Array<*>? -> {
            // These arms and the else arm throw IllegalStateException naming the key, so
            // unsupported values fail at write time.
            throw IllegalStateException("Array<*> $key is not supported")
        }
        is ArrayList<*>? -> {
            error("ArrayList<*> $key is not supported")
        }
        else -> error("Type $key is not supported")
    }
}
