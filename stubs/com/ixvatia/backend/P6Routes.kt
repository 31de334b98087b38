// Stand-in for the app's backend, P6 endpoints: remote config, coins, WeChat pay orders. Orders are never paid
// here (no payment service); only a test's own call to markPaid may mark one paid.
package com.ixvatia.backend

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/** P6 state of a stand-in: config values, coin balances by user, pay orders. */
class P6State {
    /** Apollo (default namespace) config; namespaces below; the app's own config. */
    val apolloConfig = ConcurrentHashMap<String, Any?>()
    val namespaceConfig = ConcurrentHashMap<String, MutableMap<String, Any?>>()
    val appConfig = ConcurrentHashMap<String, Any?>()

    /** Coin balance by user id (token's user; "" for a request without a signed-in user). */
    val coins = ConcurrentHashMap<String, Long>()

    /** Orders by id: product/business id, prepay id, state (0 created, 2 paid). */
    val orders = ConcurrentHashMap<String, MutableMap<String, Any?>>()

    fun markPaid(orderId: String) {
        orders[orderId]?.set("state", 2)
    }
}

private val p6States = ConcurrentHashMap<BackendStandIn, P6State>()

val BackendStandIn.p6: P6State get() = p6States.getOrPut(this) { P6State() }

/** Adds the P6 endpoints to this stand-in. */
fun BackendStandIn.installP6Routes() {
    fun userOf(call: BackendStandIn.Call) = call.token?.let { tokens[it] }.orEmpty()

    route("config/apollo") { ok(HashMap(p6.apolloConfig)) }
    route("config/apollo/namespace") { call ->
        val ns = call.param("namespace")
        if (ns.isNullOrEmpty()) fail(400, "namespace required") else ok(p6.namespaceConfig[ns] ?: emptyMap<String, Any?>())
    }
    route("config/app") { ok(appConfigDefaults() + p6.appConfig) }

    route("coins/value") { call ->
        val balance = p6.coins[userOf(call)] ?: 0L
        ok(mapOf("rewardType" to 1, "totalCount" to balance, "reserverBalance" to 0L, "validBalance" to balance))
    }
    route("coins/products") { ok(emptyList<Any>()) }
    route("coins/sign/detail") { call ->
        if (call.param("taskId").isNullOrEmpty()) fail(400, "taskId required") else ok(emptyList<Any>())
    }

    // Product purchase (WXPayImpl): order with a prepay id; check answers its state.
    route("pay/wechat/order/create") { call ->
        val product = call.param("transactionId")
        if (product.isNullOrEmpty()) fail(400, "transactionId required") else {
            val orderId = UUID.randomUUID().toString()
            val prepayId = "wx" + orderId.replace("-", "").take(28)
            p6.orders[orderId] = mutableMapOf("orderId" to orderId, "productId" to product, "prepayId" to prepayId, "state" to 0, "user" to userOf(call))
            ok(mapOf("orderId" to orderId, "prepayId" to prepayId))
        }
    }
    route("pay/wechat/order/check") { call ->
        val order = call.param("orderId")?.let { p6.orders[it] }
        if (order == null) fail(404, "order not found") else ok(mapOf("orderId" to order["orderId"], "state" to order["state"]))
    }

    // Business orders (WeiXinPayImpl): payment order with WeChat pay data; query answers its status.
    route("payment/order/create") { call ->
        val business = call.param("businessOrderId")
        if (business.isNullOrEmpty()) fail(400, "businessOrderId required") else {
            val paymentId = UUID.randomUUID().toString()
            val prepayId = "wx" + paymentId.replace("-", "").take(28)
            p6.orders[business] = mutableMapOf("orderId" to business, "paymentOrderId" to paymentId, "prepayId" to prepayId, "state" to 0)
            val payData = mapOf(
                "appid" to (call.param("appId") ?: ""), "partnerid" to "", "prepayid" to prepayId, "package" to "Sign=WXPay",
                "noncestr" to paymentId.take(16), "timestamp" to (System.currentTimeMillis() / 1000).toString(), "sign" to ""
            )
            ok(mapOf("paymentOrderId" to paymentId, "businessOrderId" to business, "state" to "CREATED",
                "payData" to com.google.gson.Gson().toJson(payData), "payDataType" to "json"))
        }
    }
    route("payment/order/query") { call ->
        val order = call.param("businessOrderId")?.let { p6.orders[it] }
        if (order == null) fail(404, "order not found") else {
            // orderStatus: 1 created (unpaid), 3 paid.
            ok(mapOf("orderId" to order["orderId"], "orderStatus" to if (order["state"] == 2) 3 else 1, "paymentId" to order["paymentOrderId"]))
        }
    }
}
