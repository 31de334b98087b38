package com.ixvatia.wanyu.az

import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AZActivityTest {

    @Test
    fun opensWithTitleBarAboveItsListAndText() {
        val controller = Robolectric.buildActivity(AZActivity::class.java).setup()
        val page = controller.get()
        // The title bar goes in second, right after the status-bar view, and the page's own
        // layout (list, button, text) below it.
        assertSame(page.titleBar, page.baseBinding.root.getChildAt(1))
        assertSame(page.binding.root, page.binding.rv.parent)
        assertSame(page.binding.root, page.binding.tv.parent)
        controller.pause().stop().destroy()
    }
}
