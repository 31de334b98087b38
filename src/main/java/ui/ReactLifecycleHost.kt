package ui

import android.app.Activity
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler

/**
 * What a React Native page offers its native methods: toasts, closing, the back press React does not handle.
 */
interface ReactLifecycleHost : DefaultHardwareBackBtnHandler {
    fun getActivity(): Activity? = null
    fun showToast(data: Map<String, Any?>) {}
    fun clearToast() {}
    fun safeFinishPage() {}
    fun closePage() {}
    fun closeScreen() {}
    fun finishOnBack() {}
    fun exitByBackPress() {}

    override fun invokeDefaultOnBackPressed() {
        exitByBackPress()
    }
}
