/*
 * Checks MessageDispatcher's routing and lifecycle cleanup. A listener registered for the "text"
 * type gets only text messages, and one registered with a null type gets every message. Both stop
 * hearing messages once their owner is destroyed. The main looper is idled before each check, so
 * any delivery posted to the main thread has run by then.
 */
package com.ixvatia.message

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.ixvatia.message.data.Message
import com.ixvatia.message.dispatcher.MessageDispatcher
import listener.MessageListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MessageDispatcherTest {

    @Test
    fun typedAndAllTypeListenersGetTheirMessagesUntilTheOwnerIsDestroyed() {
        val owner = object : LifecycleOwner {
            // createUnsafe skips the registry's main-thread checks, so the test can set states
            // directly. RESUMED is set before registering so both listeners start out active.
            val registry = LifecycleRegistry.createUnsafe(this)
            override val lifecycle: Lifecycle get() = registry
        }
        owner.registry.currentState = Lifecycle.State.RESUMED
        val text = mutableListOf<String>()
        val all = mutableListOf<String>()
        val textListener = MessageListener { text += it.id }
        val allListener = MessageListener { all += it.id }
        MessageDispatcher.register("text", owner.lifecycle, textListener)
        MessageDispatcher.register(null, owner.lifecycle, allListener)

        MessageDispatcher.dispatch(Message(id = "1", type = "text"))
        MessageDispatcher.dispatch(Message(id = "2", type = "image"))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("1"), text)
        assertEquals(listOf("1", "2"), all)

        // After DESTROYED, neither listener may receive message 3, so both lists must stay exactly
        // as they were.
        owner.registry.currentState = Lifecycle.State.DESTROYED
        MessageDispatcher.dispatch(Message(id = "3", type = "text"))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("1"), text)
        assertEquals(listOf("1", "2"), all)
    }
}
