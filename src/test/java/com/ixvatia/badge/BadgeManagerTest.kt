/*
 * Checks that BadgeManager treats dotted keys as a tree. A parent's count is the sum of its
 * children's, and updating a child replaces its count. Clearing the last child removes the parent,
 * and ancestors further up follow the same way.
 */
package com.ixvatia.badge

import com.ixvatia.badge.core.BadgeManager
import com.ixvatia.badge.data.BadgeInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BadgeManagerTest {

    @Before
    fun clear() = BadgeManager.clearAll()

    @Test
    fun parentCountsItsChildrenAndClearsWithTheLastOne() {
        BadgeManager.updateBadge(BadgeInfo("home.message.a", 2))
        BadgeManager.updateBadge(BadgeInfo("home.message.b", 3))
        assertEquals(5, BadgeManager.getBadge("home.message")?.count)

        // Replacing a's 2 with 1 gives 1 + 3 = 4, which shows that updates overwrite rather than
        // add.
        BadgeManager.updateBadge(BadgeInfo("home.message.a", 1))
        assertEquals(4, BadgeManager.getBadge("home.message")?.count)

        BadgeManager.clearBadge("home.message.a")
        assertEquals(3, BadgeManager.getBadge("home.message")?.count)
        BadgeManager.clearBadge("home.message.b")
        assertNull(BadgeManager.getBadge("home.message"))
    }

    @Test
    fun updatingADeepBadgeRefreshesEveryAncestor() {
        BadgeManager.updateBadge(BadgeInfo("home.message.a", 2))
        assertEquals(2, BadgeManager.getBadge("home")?.count)

        BadgeManager.clearBadge("home.message.a")
        assertNull(BadgeManager.getBadge("home"))
    }
}
