package com.ixvatia.wy.coins.data.model

import com.google.gson.annotations.SerializedName

/**
 * 获取商品列表接口响应实体
 */
data class ProductResponse(
    @SerializedName("productList")
    val productList: List<Product>?
)
