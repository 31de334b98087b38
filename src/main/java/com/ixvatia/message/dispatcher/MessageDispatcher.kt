/*
 * Delivers messages to listeners on the main thread, grouped by message type, with "*" as the key
 * for listeners that want every type. register files a listener under its key and, given a
 * Lifecycle, attaches an observer that unregisters it on ON_DESTROY. dispatch posts two
 * main-thread tasks, first for the message's own type and then for "*".
 */
package com.ixvatia.message.dispatcher

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixvatia.message.data.Message
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import listener.MessageListener

object MessageDispatcher {
    /**
     * Created on first use and bound to the main Looper, so onMessage runs on the main thread
     * whichever thread calls dispatch.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    // 存储类型特定的监听器 (type -> listeners)
    private val listenersByType = ConcurrentHashMap<String, MutableList<MessageListener>>()

    // 存储生命周期观察者 (listener -> lifecycleObserver)
    private val lifecycleObservers = ConcurrentHashMap<MessageListener, LifecycleObserver>()

    /**
     * 注册监听器
     * @param type 消息类型（如"text"），传null表示监听所有类型
     * @param lifecycle Activity/Fragment的生命周期，用于自动清理
     * @param observer 消息监听器
     */
    fun register(
        type: String? = null,
        lifecycle: Lifecycle? = null,
        observer: MessageListener,
    ) {
        // 注册类型特定的监听器
        val typeKey = type?.takeIf { it.isNotEmpty() } ?: "*"
        // Copy-on-write lists let a listener unregister itself inside onMessage without disturbing
        // the loop in deliverToType.
        val typeListeners = listenersByType.getOrPut(typeKey) { CopyOnWriteArrayList() }
        if (!typeListeners.contains(observer)) {
            typeListeners.add(observer)
        }

        // 处理生命周期自动解绑
        if (lifecycle != null) {
            val lifecycleObserver = object : LifecycleEventObserver {
                override fun onStateChanged(
                    source: LifecycleOwner,
                    event: Lifecycle.Event,
                ) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        // Passes the original type, so a listener registered with null is removed
                        // from every list on destroy.
                        unregister(type, observer)
                        lifecycle.removeObserver(this)
                        lifecycleObservers.remove(observer)
                    }
                }
            }
            lifecycle.addObserver(lifecycleObserver)
            lifecycleObservers[observer] = lifecycleObserver
        }
    }

    /**
     * 注销监听器
     * @param type 消息类型，传null表示解绑所有该监听器
     * @param observer 消息监听器
     */
    fun unregister(
        type: String? = null,
        observer: MessageListener,
    ) {
        // 从类型特定的监听器集合中移除
        if (type != null && type.isNotEmpty()) {
            // An empty type takes the else branch, so unregister with "" clears the listener from
            // all lists.
            listenersByType[type]?.remove(observer)
        } else {
            // 从所有类型集合中移除
            listenersByType.values.forEach { it.remove(observer) }
        }

        // 清理生命周期观察者
        lifecycleObservers.remove(observer)
    }

    /**
     * 分发消息
     * @param message 收到的消息
     */
    fun dispatch(message: Message) {
        // 分发给类型特定的监听器
        postToType(message.type, message)

        // 分发给全局监听器（监听所有类型）
        postToType("*", message)
    }

    /**
     * 向特定类型的监听器分发消息
     */
    private fun postToType(
        type: String,
        message: Message,
    ) {
        mainHandler.post {
            deliverToType(type, message)
        }
    }

    /**
     * 向特定类型的监听器分发消息
     */
    private fun deliverToType(
        type: String,
        message: Message,
    ) {
        // The list is read only when the posted task runs, so a listener removed after dispatch
        // but before delivery misses the message.
        val listeners = listenersByType[type] ?: return
        listeners.forEach { listener ->
            listener.onMessage(message)
        }
    }
}
