/*
 * Holds one line item of a seller's order, decoded from snake_case JSON keys by
 * kotlinx.serialization; defaults let missing keys decode to empty strings, quantity 1 and status
 * "placed". Read-only aliases expose the same values under buyer, shipping and product names, and
 * one helper turns the stored thumbnail into an absolute URL.
 */
package com.vallerio.client.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SellerOrderItem(
    val id: String = "",
    @SerialName("order_id") val orderId: String = "",
    @SerialName("order_number") val orderNumber: String = "",
    @SerialName("customer_name") val customerName: String = "",
    @SerialName("customer_phone") val customerPhone: String = "",
    @SerialName("delivery_city") val deliveryCity: String = "",
    @SerialName("delivery_country") val deliveryCountry: String = "",
    
    @SerialName("content_id") val contentId: String = "",
    @SerialName("item_title") val itemTitle: String = "",
    @SerialName("thumbnail_url") val thumbnailUrl: String = "",
    
    val quantity: Int = 1,
    @SerialName("unit_price") val unitPrice: String = "",
    val subtotal: String = "",
    @SerialName("item_status") val itemStatus: String = "placed",
    
    @SerialName("created_at") val createdAt: String = ""
) {
    /**
     * These getters have no backing fields, so serialization skips them and they always mirror the
     * serialized properties.
     */
    val buyerName: String get() = customerName
    val buyerPhone: String get() = customerPhone
    val shippingCity: String get() = deliveryCity
    val shippingCountry: String get() = deliveryCountry
    val productTitle: String get() = itemTitle
    val productThumbnail: String get() = thumbnailUrl
    val status: String get() = itemStatus

    // Resolves relative thumbnail paths against the site host; blank falls back to a placeholder image
    fun getFullThumbnailUrl(): String {
        // isBlank also treats whitespace-only paths as missing.
        if (thumbnailUrl.isBlank()) return "https://shop.example/assets/hypercar.jpg"
        // Absolute URLs pass through unchanged; "/img/a.png" is appended to the host as is, while
        // "img/a.png" first gets a slash, so both yield the same URL.
        return if (thumbnailUrl.startsWith("http://") || thumbnailUrl.startsWith("https://")) {
            thumbnailUrl
        } else if (thumbnailUrl.startsWith("/")) {
            "https://shop.example$thumbnailUrl"
        } else {
            "https://shop.example/$thumbnailUrl"
        }
    }
}
