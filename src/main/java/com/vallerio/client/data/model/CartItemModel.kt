/*
 * Holds one cart line decoded from snake_case JSON keys, with defaults so that absent keys still
 * decode, and derives a display title and a localized category name.
 */
package com.vallerio.client.data.model

import com.vallerio.client.ui.i18n.AppStrings
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Prices and the subtotal stay strings, and nothing here parses them or checks them against
 * quantity.
 */
@Serializable
data class CartItemModel(
    val id: String = "",
    @SerialName("cart_id") val cartId: String = "",
    @SerialName("content_id") val contentId: String = "",
    val title: String = "",
    @SerialName("item_title") val itemTitle: String = "",
    val category: String = "Luxury",
    @SerialName("unit_price") val unitPrice: String = "",
    val quantity: Int = 1,
    @SerialName("thumbnail_url") val thumbnailUrl: String = "",
    val currency: String = "USD",
    @SerialName("custom_notes") val customNotes: String = "",
    val subtotal: String = "",
    @SerialName("created_at") val createdAt: String = ""
) {
    /**
     * Falls back to itemTitle when title is blank, so title " " with itemTitle "Watch" gives
     * "Watch".
     */
    val displayTitle: String get() = title.ifBlank { itemTitle }
    /**
     * Builds a new AppStrings on each call.
     */
    fun getLocalizedCategory(lang: String): String = AppStrings(lang).getCategoryName(category)
}
