// Replacement for ViewBindingKTX (com.dylanc.viewbinding): inflates the ViewBinding named by a class's generic type argument.
package com.dylanc.viewbinding.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

object ViewBindingUtil {
    @JvmStatic
    fun <VB : ViewBinding> inflateWithGeneric(genericOwner: Any, layoutInflater: LayoutInflater): VB =
        inflate(genericOwner, arrayOf(LayoutInflater::class.java), arrayOf(layoutInflater))

    @JvmStatic
    fun <VB : ViewBinding> inflateWithGeneric(
        genericOwner: Any, layoutInflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean
    ): VB = inflate(
        genericOwner,
        arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType!!),
        arrayOf(layoutInflater, parent, attachToParent)
    )

    @Suppress("UNCHECKED_CAST")
    private fun <VB : ViewBinding> inflate(owner: Any, types: Array<Class<*>>, args: Array<Any?>): VB {
        var cls: Class<*>? = owner.javaClass
        while (cls != null) {
            (cls.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.forEach { arg ->
                if (arg is Class<*> && ViewBinding::class.java.isAssignableFrom(arg)) {
                    return arg.getMethod("inflate", *types).invoke(null, *args) as VB
                }
            }
            cls = cls.superclass
        }
        throw IllegalArgumentException("No ViewBinding type argument on ${owner.javaClass.name}")
    }
}
