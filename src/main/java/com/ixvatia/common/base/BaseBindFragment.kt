/*
 * Base fragment that hosts a view binding of type T inside a FrameLayout it creates, optionally
 * with a header view, and defers loadData until the fragment is both resumed and shown.
 * onViewCreated builds the binding and the view tree. onViewCreated, onResume and onHiddenChanged
 * then all call lazyLoad, whose lazyLoaded flag lets loadData run once per created view. Touch
 * events and back presses are passed to the visible child fragment when that child is also a
 * BaseBindFragment.
 */
package com.ixvatia.common.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.dylanc.viewbinding.base.h_2
import timber.log.Timber

abstract class BaseBindFragment<T : ViewBinding> : Fragment() {
    // region UI 元素
    private var viewBinding: T? = null

    /**
     * Root view returned by onCreateView. It is kept across view recreation, so a later
     * onCreateView returns the same FrameLayout.
     */
    private var container: FrameLayout? = null

    val viewBind: T
        get() = viewBinding!!
    // endregion

    // region 生命周期相关
    private var lazyLoaded = false
    /**
     * Set by onResume and cleared by onPause. onViewCreated seeds it from shouldPreload so loading
     * can start before the first onResume.
     */
    private var resumed = false
    // endregion

    // region Context 相关
    private lateinit var mContext: Context
    private lateinit var mActivity: FragmentActivity
    // endregion

    // region 抽象方法和可选重写
    /**
     * 创建头部视图
     * @return null 表示不需要头部视图
     */
    open fun createHeaderView(): View? = null

    /**
     * 获取内容容器
     * @return null 表示内容直接添加到根布局
     */
    open fun getContentContainer(): ViewGroup? = null

    /**
     * 是否需要预加载
     */
    open fun shouldPreload(): Boolean = false

    /**
     * 预加载回调
     */
    open fun onPreLoad() = Unit

    /**
     * 加载数据
     */
    abstract fun loadData()
    // endregion

    // region 事件分发相关
    open fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Recurses into the visible child and returns false when there is none or it is not a
        // BaseBindFragment.
        return (getVisibleChildFragment() as? BaseBindFragment<*>)?.dispatchTouchEvent(ev)
            ?: false
    }

    open fun getVisibleChildFragment(): Fragment? {
        return childFragmentManager.fragments.find { it.isAdded && it.isVisible && it.isResumed }
    }
    // endregion

    // region Context 相关方法
    fun getHostActivity(): FragmentActivity = mActivity

    fun getHostContext(): Context = mContext

    fun setHostContext(context: Context) {
        mContext = context
    }

    fun setHostActivity(activity: FragmentActivity) {
        mActivity = activity
    }
    // endregion

    // region 生命周期方法
    override fun onAttach(context: Context) {
        super.onAttach(context)
        setHostContext(context)
        // The attach context is cast, so attaching to a context that is not a FragmentActivity
        // throws ClassCastException.
        setHostActivity(context as FragmentActivity)
        Timber.x("onAttach")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return getContainer() ?: FrameLayout(getHostContext()).also {
            this@BaseBindFragment.container = it
        }
    }

    override fun onDestroyView() {
        Timber.x("onDestroyView")
        super.onDestroyView()
        // Clearing the flag makes the next created view load its data again.
        lazyLoaded = false
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only a show can trigger loading; for example, a fragment resumed while hidden loads on
        // its first show. Later shows do nothing because lazyLoaded is already true.
        if (!hidden) lazyLoad()
    }

    override fun onPause() {
        Timber.x("onPause")
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        Timber.x("onResume")
        super.onResume()
        resumed = true
        lazyLoad()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.x("onViewCreated")

        val viewBinding: T? = h_2.d(this, layoutInflater, container, false)
        setViewBinding(viewBinding)

        setupViewHierarchy()
        // With shouldPreload false this is false, so lazyLoad below returns and loading waits for
        // onResume.
        resumed = shouldPreload()
        lazyLoad()
    }

    private fun setupViewHierarchy() {
        // Clears views left from a previous view creation, since the same container is reused.
        container?.removeAllViews()
        val headerView = createHeaderView()
        val contentContainer = getContentContainer()

        // The header is used only when a content container is also given. A header alone is
        // ignored, and the binding root goes straight into the root container.
        if (headerView != null && contentContainer != null) {
            // 头部视图放入根布局，Fragment的内容放入内容容器
            container?.addView(headerView, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            contentContainer.addView(viewBind.root, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        } else {
            container?.addView(viewBind.root, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        }
    }
    // endregion

    // region 辅助方法
    fun isLazyLoaded(): Boolean = lazyLoaded

    fun lazyLoad() {
        // Example: when resumed is true but the fragment is hidden, this returns. After
        // onHiddenChanged(false), with the view still bound, every check passes and onPreLoad then
        // loadData run.
        if (lazyLoaded || !resumed || isHidden) return
        if (viewBinding == null) return

        // The flag is set before the callbacks, so any lazyLoad call they trigger returns
        // immediately.
        lazyLoaded = true
        onPreLoad()
        loadData()
        Timber.k("Fragment:懒加载：${javaClass.simpleName}${hashCode()}")
    }
    // endregion

    // region Getter/Setter
    fun getContainer(): FrameLayout? = container

    fun setContainer(frameLayout: FrameLayout?) {
        this.container = frameLayout
    }

    fun getViewBinding(): T? = viewBinding
    fun setViewBinding(viewBinding: T?) {
        this.viewBinding = viewBinding
    }
    // endregion


    /**
     * 处理返回键事件
     * @return true 表示已处理返回事件，false 表示需要继续传递
     */
    open fun onBackPressed(): Boolean {
        // 首先让可见的子Fragment处理
        val visibleChild = getVisibleChildFragment()
        // Returns true only when the child itself reports handling; this fragment never handles
        // back on its own.
        if ((visibleChild as? BaseBindFragment<*>)?.onBackPressed() == true) {
            return true
        }
        // 如果子Fragment没有处理，则由当前Fragment处理
        return false
    }

}
