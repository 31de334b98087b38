/*
 * Checks ConfigManager against the backend. After values are placed on the server, a sync returns
 * true and exposes both values, and the change listener gets the changed apollo keys. A new
 * AppConfigProvider then reads a value from the local cache while the backend is down. A failed
 * sync leaves the earlier values in place.
 */
package com.ixvatia.core.allconfig.manager

import com.ixvatia.backend.BackendStandIn
import com.ixvatia.backend.p6
import com.ixvatia.core.allconfig.provider.AppConfigProvider
import kotlinx.coroutines.runBlocking
import nv.ConfigParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConfigManagerTest {
    private val backend = BackendStandIn.launch()

    @After
    fun stop() = backend.shutdown()

    @Test
    fun remoteConfigIsFetchedCachedAndResyncedOnlyWhenStale() {
        val app = RuntimeEnvironment.getApplication()
        backend.p6.apolloConfig["recSwitchEnable"] = true
        backend.p6.appConfig["feedRefreshInterval"] = 600
        val changes = mutableListOf<ConfigChangeEvent>()
        val manager = ConfigManager.getInstance()
        // App.onCreate started the manager; its first sync ran before the stand-in had this config.
        manager.changeListener = ConfigChangeListener { changes.add(it) }
        assertFalse("never synced: a foreground must sync", manager.isSyncStale())

        // runBlocking waits for the suspending sync to finish; it returns true here because the
        // backend is running.
        assertTrue(runBlocking { manager.syncNetInfo() })
        assertEquals(true, manager.getConfig("recSwitchEnable", null))
        assertEquals(600, manager.getConfig("feedRefreshInterval", 0, null))
        // first() fails if no apollo event arrived; only recSwitchEnable counts as changed from
        // that source.
        assertEquals(setOf("recSwitchEnable"), changes.first { it.source == "apollo" }.changedKeys)
        assertTrue("just synced: a foreground skips the sync", manager.isSyncStale())

        // A fresh provider (as after a restart) answers from the cache before any sync.
        backend.shutdown()
        // The backend is already shut down, so 600 can only come from what the earlier sync
        // stored.
        assertEquals(600, AppConfigProvider(app, ConfigParser(), null).getConfig("feedRefreshInterval", 0))
        // With the server gone the sync returns false, and the values the manager already holds
        // are kept.
        assertFalse(runBlocking { manager.syncNetInfo() })
        assertEquals(true, manager.getConfig("recSwitchEnable", null))
    }
}
