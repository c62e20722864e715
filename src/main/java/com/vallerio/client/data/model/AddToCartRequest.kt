/*
 * Describes the JSON body for adding one item to a cart, where only contentId is required and
 * every other field has a default.
 */
package com.vallerio.client.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps the camelCase properties to snake_case JSON keys, and unitPrice is sent as text
 * rather than as a number.
 */
@Serializable
data class AddToCartRequest(
    @SerialName("content_id")
    val contentId: String,
    @SerialName("item_title")
    val itemTitle: String = "",
    val category: String = "Luxury",
    @SerialName("unit_price")
    val unitPrice: String = "",
    val quantity: Int = 1,
    @SerialName("thumbnail_url")
    val thumbnailUrl: String = ""
)
