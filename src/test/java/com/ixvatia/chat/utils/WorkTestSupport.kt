package com.ixvatia.chat.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.concurrent.Executors

/**
 * A fresh WorkManager for this test's application (the library keeps its instance in statics,
 * which outlive Robolectric's per-test application), on a device with a validated network.
 */
fun initWorkManagerOnline(context: Context) {
    val cm = context.getSystemService(ConnectivityManager::class.java)
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    // a WorkManager made before this call tracks the network through its callbacks: tell them
    shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, caps) }
    // App.onCreate's remote-config sync may already have made this application's WorkManager.
    val current = WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.get(null)
    if ((current as WorkManagerImpl?)?.applicationContext === context.applicationContext) return
    listOf("sDefaultInstance", "sDelegatedInstance").forEach { name ->
        WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
    WorkManager.initialize(context, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
}
