/*
 * Holds a checkout's customer contact, delivery and payment details for kotlinx.serialization,
 * which maps each property to the snake_case JSON key given in its SerialName.
 */
package com.vallerio.client.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only name, email and phone must be given; the delivery fields and notes default to empty
 * strings, and the payment method to wire_transfer.
 */
@Serializable
data class CheckoutRequest(
    @SerialName("customer_name")    val customerName: String,
    @SerialName("customer_email")   val customerEmail: String,
    @SerialName("customer_phone")   val customerPhone: String,
    @SerialName("delivery_country") val deliveryCountry: String = "",
    @SerialName("delivery_city")    val deliveryCity: String = "",
    @SerialName("delivery_address") val deliveryAddress: String = "",
    @SerialName("payment_method")   val paymentMethod: String = "wire_transfer",
    @SerialName("client_notes")     val clientNotes: String = ""
)
