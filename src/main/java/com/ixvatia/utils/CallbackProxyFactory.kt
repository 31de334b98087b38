package com.ixvatia.utils

import java.lang.reflect.InvocationHandler

/**
 * Invocation handler for callback interfaces whose unimplemented methods should do nothing:
 * each call returns the zero value of its return type.
 */
object CallbackProxyFactory {
    private val handler = InvocationHandler { proxy, method, args ->
        when (method.name) {
            "equals" -> proxy === args?.getOrNull(0)
            "hashCode" -> System.identityHashCode(proxy)
            "toString" -> "CallbackProxy@" + Integer.toHexString(System.identityHashCode(proxy))
            else -> when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                java.lang.Long.TYPE -> 0L
                java.lang.Float.TYPE -> 0f
                java.lang.Double.TYPE -> 0.0
                java.lang.Short.TYPE -> 0.toShort()
                java.lang.Byte.TYPE -> 0.toByte()
                Character.TYPE -> 0.toChar()
                else -> null
            }
        }
    }

    @JvmStatic
    fun getProxy(): InvocationHandler = handler

    fun noOpHandler(): InvocationHandler = handler
}
