package com.ixvatia.chat.ui.search

import com.ixvatia.core.react_native_bridge.ui.ReactNativeFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatSearchFragmentTest {

    /**
     * The search page asks the RN host for the component "WenXiaobai_Search"; closing it hands
     * control to the host's callback instead of finishing the page. (Hosting it needs the RN delegate,
     * which cannot start its engine here.)
     */
    @Test
    fun opensTheSearchComponentAndClosesThroughTheCallback() {
        val fragment = ChatSearchFragment.newInstance()
        var closed = 0
        fragment.setCallback { closed++ }

        assertEquals("WenXiaobai_Search", fragment.arguments!!.getString(ReactNativeFragment.COMPONENT_NAME))
        fragment.closeScreen()
        assertEquals(1, closed)
    }
}
