/*
 * Inflates a screen's ViewBinding by reflection. bindingClass walks up the receiver's class chain
 * to the first generic superclass whose type arguments include a ViewBinding class. The static
 * inflate of that class is then invoked: the activity form uses inflate(LayoutInflater), the
 * fragment form inflate(LayoutInflater, ViewGroup, boolean).
 */
package com.raltatec.wsq.utils

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/** Inflates the binding class that this screen names as its type argument (`BaseVmVbActivity<XBinding>`). */
@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding> Any.inflateActivityBinding(inflater: LayoutInflater): VB =
    bindingClass().getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as VB

@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding> Any.inflateFragmentBinding(inflater: LayoutInflater, container: ViewGroup?, attach: Boolean): VB =
    bindingClass().getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
        .invoke(null, inflater, container, attach) as VB

private fun Any.bindingClass(): Class<*> {
    var cls: Class<*>? = javaClass
    while (cls != null) {
        (cls.genericSuperclass as? ParameterizedType)?.actualTypeArguments
            ?.firstOrNull { it is Class<*> && ViewBinding::class.java.isAssignableFrom(it) }
            ?.let { return it as Class<*> }
        cls = cls.superclass
    }
    // Reached when no ancestor names a binding type, so the call fails with IllegalStateException.
    error("${javaClass.name} names no ViewBinding type")
}
