package com.vallerio.client.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Unified cart response — handles both guest and authenticated cart responses.
 */
@Serializable
data class CartResponse(
    @SerialName("cart_id") val cartId: String = "",
    @SerialName("guest_token") val guestToken: String = "",
    val items: List<CartItemModel> = emptyList(),
    @SerialName("total_items") val totalItems: Int = 0,
    @SerialName("estimated_total") val estimatedTotal: String = "$0",
    @SerialName("total_amount") val totalAmount: String = "$0",
    val currency: String = "USD",
    val subtotal: String = "$0",
    @SerialName("tax_amount") val taxAmount: String = "$0",
    @SerialName("shipping_amount") val shippingAmount: String = "$0",
) {
    /** Prefer estimated_total, fall back to total_amount when it is blank or "$0" */
    val displayTotal: String
        get() = if (estimatedTotal.isNotBlank() && estimatedTotal != "\$0") estimatedTotal else totalAmount
    val grandTotal: String get() = displayTotal
}
