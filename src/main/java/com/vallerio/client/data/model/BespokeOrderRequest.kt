/*
 * Request body for a bespoke order. Every field defaults to an empty string, and SerialName maps
 * the customer and delivery fields to their snake_case wire keys.
 */
package com.vallerio.client.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BespokeOrderRequest(
    val category: String = "",
    val title: String = "",
    val budget: String = "",
    @SerialName("customer_name")  val customerName: String = "",
    @SerialName("customer_phone") val customerPhone: String = "",
    @SerialName("customer_email") val customerEmail: String = "",
    @SerialName("delivery_city")  val deliveryCity: String = "",
    val specifications: String = "",
    val notes: String = "",
)
