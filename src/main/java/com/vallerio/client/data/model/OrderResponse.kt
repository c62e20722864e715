/*
 * Holds one order as decoded by kotlinx.serialization, with @SerialName mapping snake_case JSON
 * keys to the Kotlin properties. Every property has a default, so an absent key decodes to an
 * empty string, "USD", "pending" or an empty item list rather than failing.
 */
package com.vallerio.client.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both amounts and createdAt stay as raw strings, so any arithmetic or date handling must parse
 * them first, and each entry in items decodes with CartItemModel's rules.
 */
@Serializable
data class OrderResponse(
    val id: String = "",
    @SerialName("order_number")
    val orderNumber: String = "",
    @SerialName("customer_name")
    val customerName: String = "",
    @SerialName("customer_email")
    val customerEmail: String = "",
    @SerialName("customer_phone")
    val customerPhone: String = "",
    @SerialName("delivery_country")
    val deliveryCountry: String = "",
    @SerialName("delivery_city")
    val deliveryCity: String = "",
    @SerialName("delivery_address")
    val deliveryAddress: String = "",
    @SerialName("total_amount")
    val totalAmount: String = "",
    @SerialName("deposit_amount")
    val depositAmount: String = "",
    val currency: String = "USD",
    @SerialName("payment_method")
    val paymentMethod: String = "",
    @SerialName("payment_status")
    val paymentStatus: String = "pending",
    @SerialName("order_status")
    val orderStatus: String = "pending",
    @SerialName("client_notes")
    val clientNotes: String = "",
    @SerialName("admin_notes")
    val adminNotes: String = "",
    @SerialName("created_at")
    val createdAt: String = "",
    val items: List<CartItemModel> = emptyList()
)
