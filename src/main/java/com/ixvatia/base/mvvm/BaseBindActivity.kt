package com.ixvatia.base.mvvm

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * [BaseActivity] whose content is the ViewBinding named by the type argument, inflated with its
 * static `inflate(LayoutInflater)`.
 */
abstract class BaseBindActivity<T : ViewBinding> : BaseActivity() {

    private var _binding: T? = null

    /** The page binding; available from createRootView on. */
    val binding: T
        get() = _binding ?: throw IllegalStateException("Binding not created yet")

    /** Same as [binding] (the name some pages use). */
    val mBinding: T get() = binding

    override fun createRootView(): View {
        @Suppress("UNCHECKED_CAST")
        val created = bindingClass(javaClass)
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as T
        _binding = created
        return created.root
    }

    internal companion object {
        /** Finds the ViewBinding class given as type argument somewhere up the class chain. */
        fun bindingClass(start: Class<*>): Class<*> {
            var type: Class<*>? = start
            while (type != null) {
                val generic = type.genericSuperclass
                if (generic is ParameterizedType) {
                    generic.actualTypeArguments.forEach { arg ->
                        val raw = (arg as? Class<*>) ?: ((arg as? ParameterizedType)?.rawType as? Class<*>)
                        if (raw != null && ViewBinding::class.java.isAssignableFrom(raw)) return raw
                    }
                }
                type = type.superclass
            }
            throw IllegalStateException("No ViewBinding type argument on ${start.name}")
        }
    }
}
