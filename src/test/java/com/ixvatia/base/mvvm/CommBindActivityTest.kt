/*
 * Drives CommBindActivity through a small subclass that records its hook calls. The tests check
 * that setup calls initView before initData and attaches the binding's root, and that the error
 * view shows, hides and shows again with its message. Error views are found by walking the whole
 * window for a TextView with the given text. The main looper is idled after each call so that
 * posted view changes land before the checks.
 */
package com.ixvatia.base.mvvm

import android.view.View
import android.widget.TextView
import com.ixvatia.base.databinding.ViewErrDataBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CommBindActivityTest {

    /**
     * Page only records calls; binding inflation and the error view come from CommBindActivity
     * itself.
     */
    class Page : CommBindActivity<ViewErrDataBinding>() {
        val calls = mutableListOf<String>()
        override fun initView() { calls += "initView" }
        override fun initData() { calls += "initData" }
    }

    /**
     * Depth-first collector of every TextView, visible or not, into one shared list.
     */
    private fun texts(view: View, out: MutableList<TextView> = mutableListOf()): List<TextView> {
        if (view is TextView) out += view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    @Test
    fun lifeCycleInflatesTheBindingAndShowsThenHidesTheErrorView() {
        val controller = Robolectric.buildActivity(Page::class.java).setup()
        val page = controller.get()
        assertEquals(listOf("initView", "initData"), page.calls)
        assertNotNull(page.binding.root.parent)

        page.showErrorView("offline")
        ShadowLooper.idleMainLooper()
        val shown = texts(page.window.decorView).firstOrNull { it.text == "offline" }
        assertEquals(View.VISIBLE, shown?.visibility)

        page.hideErrorView()
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, shown?.visibility)

        controller.pause().stop().destroy()
        // After destroy, the text view may still exist, but it must not be VISIBLE.
        assertNull(texts(page.window.decorView).firstOrNull { it.text == "offline" && it.visibility == View.VISIBLE })
    }

    @Test
    fun errorViewShowsAgainAfterBeingHidden() {
        val page = Robolectric.buildActivity(Page::class.java).setup().get()
        page.showErrorView("offline")
        ShadowLooper.idleMainLooper()
        page.hideErrorView()
        ShadowLooper.idleMainLooper()

        page.showErrorView("offline")
        ShadowLooper.idleMainLooper()
        val shown = texts(page.window.decorView).firstOrNull { it.text == "offline" }
        assertEquals(View.VISIBLE, shown?.visibility)
    }
}
