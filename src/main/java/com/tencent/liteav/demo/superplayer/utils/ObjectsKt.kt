/*
 * Creates do-nothing implementations of an interface through a dynamic proxy whose handler ignores
 * every call.
 */
@file:JvmName("ObjectsKt")

package com.tencent.liteav.demo.superplayer.utils

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

internal val NO_OP_HANDLER: InvocationHandler =
    InvocationHandler { proxy: Any?, method: Method?, args: Array<Any?>? -> Unit }

/**
 * T must be an interface, because Proxy only implements interfaces; T's class loader is used.
 */
internal inline fun <reified T : Any> noOpDelegate(): T {
    val javaClass: Class<T> = T::class.java
    return Proxy.newProxyInstance(javaClass.getClassLoader(), arrayOf<Class<*>>(javaClass), NO_OP_HANDLER) as T
}
