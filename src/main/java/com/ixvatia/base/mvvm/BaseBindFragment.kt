package com.ixvatia.base.mvvm

import androidx.fragment.app.FragmentActivity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Base Fragment: the ViewBinding named by the type argument inside a root [FrameLayout]
 * ([rootContainer]); [initView] and [initData] when the view is made, [lazyInit] (at once, or at
 * first display with [enableLazyInit]) and [loadData] when the page is first shown.
 */
abstract class BaseBindFragment<T : ViewBinding> : Fragment() {

    private var _binding: T? = null

    /** Root layout holding the binding's root; null while there is no view. */
    var rootContainer: FrameLayout? = null
        private set

    private var lazyInitDone = false
    private var loaded = false

    val bindingOrNull: T? get() = _binding

    val binding: T get() = requireBinding()

    fun requireBinding(): T = _binding ?: throw IllegalStateException("Binding not available outside the view's life")

    fun requireHostContext(): Context = requireContext()

    fun requireHostActivity(): FragmentActivity = requireActivity()

    open fun initView() {}

    open fun initData() {}

    /** Page work to run once per view; with [enableLazyInit] it waits until the page is shown. */
    open fun lazyInit() {}

    open fun enableLazyInit(): Boolean = false

    /** Loads the page's data the first time the page is shown. */
    open fun loadData() {}

    /** True to load the page's data as soon as its view exists, before it is shown. */
    open fun isPreloadEnabled(): Boolean = false

    /** Lets a child page handle back; true when it did. */
    open fun handleBackPressedInChild(): Boolean =
        childFragmentManager.fragments
            .filterIsInstance<BaseBindFragment<*>>()
            .firstOrNull { it.isAdded && it.isVisible && it.isResumed }
            ?.onBackPressed() == true

    open fun onBackPressed(): Boolean = handleBackPressedInChild()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = FrameLayout(requireHostContext())
        @Suppress("UNCHECKED_CAST")
        val created = BaseBindActivity.bindingClass(javaClass)
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, inflater, root, false) as T
        root.addView(created.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        _binding = created
        rootContainer = root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lazyInitDone = false
        loaded = false
        initView()
        initData()
        if (!enableLazyInit()) {
            lazyInitDone = true
            lazyInit()
        }
        if (isPreloadEnabled() && !loaded) {
            loaded = true
            loadData()
        }
    }

    override fun onResume() {
        super.onResume()
        onShown()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && isResumed) onShown()
    }

    private fun onShown() {
        if (isHidden || _binding == null) return
        if (!lazyInitDone) {
            lazyInitDone = true
            lazyInit()
        }
        if (!loaded) {
            loaded = true
            loadData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        rootContainer = null
    }
}
