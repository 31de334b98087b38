/*
 * Robolectric creates the application before the test runs. The test checks that App.getInstance,
 * BaseApp.instance and App.getContext all return that object, and that BadgeManager can store and
 * read back a badge count right after startup.
 */
package com.ixvatia.wanyu

import com.ixvatia.badge.core.BadgeManager
import com.ixvatia.badge.data.BadgeInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppTest {

    @Test
    fun startSetsTheSharedInstancesAndTheBadgeStore() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, App.getInstance())
        assertSame(app, BaseApp.instance)
        assertSame(app, App.getContext())

        BadgeManager.updateBadge(BadgeInfo("start.check", 2))
        assertEquals(2, BadgeManager.getBadge("start.check")?.count)
    }
}
