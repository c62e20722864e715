/*
 * Defines the request body for placing an instant order on one item; only the item ID, customer
 * name and phone must be supplied, and the payment method defaults to wire transfer.
 */
package com.vallerio.client.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property is serialized under its snake_case SerialName, and when decoding, any key that is
 * absent takes the property's default.
 */
@Serializable
data class InstantOrderRequest(
    @SerialName("item_id")          val itemId: String,
    @SerialName("customer_name")    val customerName: String,
    @SerialName("customer_phone")   val customerPhone: String,
    @SerialName("customer_email")   val customerEmail: String = "",
    @SerialName("delivery_country") val deliveryCountry: String = "",
    @SerialName("delivery_city")    val deliveryCity: String = "",
    @SerialName("delivery_address") val deliveryAddress: String = "",
    @SerialName("payment_method")   val paymentMethod: String = "wire_transfer",
    @SerialName("client_notes")     val clientNotes: String = "",
)
