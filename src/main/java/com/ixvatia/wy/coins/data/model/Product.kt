package com.ixvatia.wy.coins.data.model

import com.google.gson.annotations.SerializedName

/**
 * 商品信息实体类
 */
data class Product(
    @SerializedName("productId")
    val productId: String?,

    @SerializedName("amount")
    val amount: String?,

    @SerializedName("price")
    val price: Double?,

    @SerializedName("discount")
    val discount: Double?,

    @SerializedName("currencyCode")
    val currencyCode: String?,
)
