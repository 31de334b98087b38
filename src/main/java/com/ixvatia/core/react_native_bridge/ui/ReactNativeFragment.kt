/*
 * Hosts a React Native component inside a fragment, taking the component name from arguments that
 * newInstance fills through buildArguments. loadData creates the ReactNativeDelegate and adds its
 * root view to the binding's content layout, and show/hide changes reach the delegate as page
 * resume and pause. Back presses are always consumed and handed to the delegate, which leaves
 * through finishOnBack or closeScreen. Closing tries, in order, a pop by tag, a pop when this
 * fragment is last, and a direct removal.
 */
package com.ixvatia.core.react_native_bridge.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.ixvatia.base.mvvm.CommBindFragment
import com.ixvatia.core.react_native_bridge.delegate.ReactNativePageHost
import com.ixvatia.core.react_native_bridge.delegate.ReactNativeDelegate
import com.ixvatia.core_third.ys_rn_bridge.databinding.ActivityReactNativeBinding
import timber.log.Timber

open class ReactNativeFragment : CommBindFragment<ActivityReactNativeBinding>(), ReactNativePageHost {

    var delegate: ReactNativeDelegate? = null
    override val hostActivity: Activity get() = requireHostActivity()
    override val launchArguments: Bundle? get() = arguments
    override val hostContext: Context get() = requireHostContext()
    override val lifecycleOwner: LifecycleOwner get() = this

    override fun isPreloadEnabled(): Boolean = true

    override fun loadData() {
        // Without a component name no delegate is created, so later back handling and sendEvent
        // calls do nothing.
        val componentName = arguments?.getString(COMPONENT_NAME) ?: return
        delegate = ReactNativeDelegate(this, componentName)
        val view = delegate?.createRootView()
        view?.let {
            requireBinding().contentLayout.addView(it, 0)
        }
    }

    override fun handleBackPressedInChild(): Boolean {
        delegate?.handleBackPress()
        // Returning true consumes the back press even when delegate is null.
        return true
    }

    override fun closeScreen() {
        finishCurrentFragment()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Show and hide do not move the lifecycle, so they are mapped to resume and pause by hand;
        // a fragment that is not resumed forwards nothing.
        if (isResumed) {
            if (!hidden) {
                delegate?.onPageResume()
            } else {
                delegate?.onPagePause()
            }
        }
    }

    override fun finishOnBack() {
        when {
            // Pops the parent stack when it holds entries; otherwise hands the press to the
            // activity's back dispatcher.
            parentFragmentManager.backStackEntryCount > 0 -> {
                parentFragmentManager.popBackStack()
            }
            else -> {
                requireHostActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * 精确销毁当前Fragment的方法
     */
    fun finishCurrentFragment() {
        try {
            val currentTag = this.tag
            if (!currentTag.isNullOrEmpty()) {
                // 方法1: 如果Fragment有tag，使用tag精确移除
                parentFragmentManager.popBackStack(currentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                Timber.d("方法1: 如果Fragment有tag，使用tag精确移除")
            } else {
                // 方法2: 如果Fragment没有tag，检查是否在栈顶
                val fragments = parentFragmentManager.fragments
                // "On top" means this is the last fragment the parent manager lists; the plain pop
                // also needs a back-stack entry to exist.
                val isOnTop = fragments.lastOrNull() == this
                if (isOnTop && parentFragmentManager.backStackEntryCount > 0) {
                    parentFragmentManager.popBackStack()
                    Timber.d("方法2: 如果当前Fragment在栈顶，使用普通的popBackStack")
                } else {
                    // 方法3: 手动移除当前Fragment
                    Timber.d("方法3: 手动移除当前Fragment")
                    // commitAllowingStateLoss lets the removal run even after the host saved its
                    // state, where a plain commit would throw.
                    parentFragmentManager.beginTransaction()
                        .remove(this)
                        .commitAllowingStateLoss()
                }
            }
        } catch (e: Exception) {
            Timber.d("finishCurrentFragment error: ${e.message}")
            // Any failure falls back to popping the parent stack, or finishes the whole host
            // activity when that stack is empty.
            if (parentFragmentManager.backStackEntryCount > 0) {
                parentFragmentManager.popBackStack()
            } else {
                requireHostActivity().finish()
            }
        }
    }

    fun notifyPageActive() {
        // Sends the "pageDidBecomeActive" event to the JS side with no parameters.
        sendEvent("pageDidBecomeActive", emptyMap())
    }

    fun sendEvent(method: String, params: Map<String, Any>) {
        this.delegate?.emitEvent(method, params)
    }


    companion object {
        const val COMPONENT_NAME = "component_name"

        fun newInstance(componentName: String, bundle: Bundle? = null): ReactNativeFragment {
            return ReactNativeFragment().apply {
                arguments = buildArguments(componentName, bundle)
            }
        }

        fun buildArguments(componentName: String, bundle: Bundle? = null): Bundle {
            // A given bundle is written into and returned itself, not copied, so the caller's
            // bundle gains the component_name key.
            val targetBundle = bundle ?: Bundle()
            targetBundle?.putString(COMPONENT_NAME, componentName)
            return targetBundle
        }
    }
}
