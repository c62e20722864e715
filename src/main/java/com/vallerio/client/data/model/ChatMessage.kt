/*
 * Holds one chat message decoded by kotlinx.serialization from snake_case JSON keys, with optional
 * product fields and derived properties that flag an attached product and build an absolute
 * thumbnail URL.
 */
package com.vallerio.client.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields from created_at onward have defaults, so JSON without them still decodes, and a missing
 * is_read counts as read.
 */
@Serializable
data class ChatMessage(
    val id: String,
    @SerialName("conversation_id") val conversationId: String,
    @SerialName("sender_id") val senderId: String,
    @SerialName("sender_type") val senderType: String,
    val content: String,
    @SerialName("created_at") val createdAt: String = "",
    @SerialName("is_read") val isRead: Boolean = true,
    @SerialName("product_id") val productId: String = "",
    @SerialName("product_title") val productTitle: String = "",
    @SerialName("product_thumbnail") val productThumbnail: String = "",
    @SerialName("product_price") val productPrice: String = "",
) {
    /**
     * True when either the id or the title has non-whitespace text, so a title alone is enough.
     */
    val hasAttachedProduct: Boolean
        get() = productId.isNotBlank() || productTitle.isNotBlank()

    // Blank falls back to a default image; relative paths are resolved against the site host.
    val fullProductThumbnail: String
        get() = when {
            productThumbnail.isBlank() -> "https://storefront.example/assets/hypercar.jpg"
            productThumbnail.startsWith("http://") || productThumbnail.startsWith("https://") -> productThumbnail
            // The leading slash is kept, so "/img/a.jpg" is appended directly after the host; the
            // else branch inserts the slash itself.
            productThumbnail.startsWith("/") -> "https://storefront.example$productThumbnail"
            else -> "https://storefront.example/$productThumbnail"
        }
}
