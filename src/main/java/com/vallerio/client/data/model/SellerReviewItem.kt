package com.vallerio.client.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so JSON missing a key still decodes: strings become empty, rating
 * becomes 5 and repliedAt stays null.
 */
@Serializable
data class SellerReviewItem(
    val id: String = "",
    @SerialName("content_id")
    val contentId: String = "",
    @SerialName("product_title")
    val productTitle: String = "",
    @SerialName("product_thumbnail")
    val productThumbnail: String = "",
    @SerialName("user_identifier")
    val userIdentifier: String = "",
    @SerialName("user_name")
    val userName: String = "",
    val rating: Int = 5,
    val title: String = "",
    val comment: String = "",
    @SerialName("is_verified_purchase")
    val isVerifiedPurchase: Boolean = false,
    @SerialName("seller_reply")
    val sellerReply: String = "",
    @SerialName("replied_at")
    val repliedAt: String? = null,
    @SerialName("created_at")
    val createdAt: String = ""
) {
    /**
     * Recomputed on each read from productThumbnail; with no backing field it is not serialized.
     */
    val fullThumbnailUrl: String
        get() = when {
            // An empty or whitespace-only thumbnail falls back to a fixed placeholder image.
            productThumbnail.isBlank() -> "https://shop.example/assets/hypercar.jpg"
            // Absolute URLs pass through unchanged.
            productThumbnail.startsWith("http://") || productThumbnail.startsWith("https://") -> productThumbnail
            productThumbnail.startsWith("/") -> "https://shop.example${productThumbnail}"
            else -> "https://shop.example/$productThumbnail"
        }
}
