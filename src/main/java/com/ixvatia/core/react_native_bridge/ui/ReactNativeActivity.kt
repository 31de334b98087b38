/*
 * Hosts a React Native page full-screen in an activity that also serves as the page host passed to
 * ReactNativeDelegate. onCreate reads the module name from the launch intent, builds the delegate,
 * configures the window, then puts the delegate's root view into the inflated layout. Without a
 * name the activity finishes at once. Back presses go to the delegate, which leaves through
 * exitByBackPress, finishOnBack or closeScreen.
 */
package com.ixvatia.core.react_native_bridge.ui

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.LifecycleOwner
import com.gyf.immersionbar.ImmersionBar
import com.ixvatia.core.react_native_bridge.delegate.ReactNativePageHost
import com.ixvatia.core.react_native_bridge.delegate.ReactNativeDelegate
import com.ixvatia.core_third.ys_rn_bridge.databinding.ActivityReactNativeBinding
import ui.ReactLifecycleHost

/**
 * @Description ReactNative交互的Activity
 */
open class ReactNativeActivity : AppCompatActivity(), ReactLifecycleHost, ReactNativePageHost {

    /**
     * Stays null until onCreate finds a module name; sendEvent and onBackPressed do nothing while
     * it is null.
     */
    var delegate: ReactNativeDelegate? = null

    override val hostActivity: Activity get() = this
    override val launchArguments: Bundle? get() = intent.extras
    override val hostContext: Context get() = this
    override val lifecycleOwner: LifecycleOwner get() = this

    /**
     * Makes the window edge-to-edge and transparent with a transparent status bar whose font
     * follows system night mode; ADJUST_NOTHING keeps the keyboard from resizing the React view,
     * and FLAG_NOT_TOUCH_MODAL lets touches outside the window's bounds reach windows behind it.
     */
    fun setupWindow(activity: AppCompatActivity) {
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        activity.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
        )
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        )
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        val mImmersionBar = ImmersionBar.with(activity, false)
        val isDarkMode = (activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        mImmersionBar.statusBarDarkFont(isDarkMode)
        mImmersionBar.statusBarColor(com.ixvatia.core_third.ys_rn_bridge.R.color.transparent)
        mImmersionBar.init()
    }

    fun sendEvent(method: String, params: Map<String, Any>) {
        this.delegate?.emitEvent(method, params)
    }

    override fun exitByBackPress() {
        // Runs the framework's own back handling directly, skipping the override below that would
        // route the press to the delegate again.
        super.onBackPressed()
    }

    override fun onBackPressed() {
        delegate?.handleBackPress()
    }

    override fun finishOnBack() {
        super.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Null is passed instead of savedInstanceState, so the superclass restores no saved state
        // and a recreated activity builds the page from scratch.
        super.onCreate(null)
        val moduleName = intent.getStringExtra(MODULE_NAME)
        if (moduleName == null) {
            finish()
            return
        }
        delegate = ReactNativeDelegate(this, moduleName)
        // The delegate must exist before setupContentView, which asks it for the root view.
        setupWindow(this)
        setupContentView()
    }

    private var binding: ActivityReactNativeBinding? = null
    private fun setupContentView() {
        binding = ActivityReactNativeBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        val view = delegate?.createRootView()
        view?.let{
            // Index 0 places the React root beneath any other children already in contentLayout.
            binding?.contentLayout?.addView(it, 0)
        }
    }


    override fun closeScreen() {
        finish()
    }


    companion object {
        const val MODULE_NAME = "moduleName"
    }
}
