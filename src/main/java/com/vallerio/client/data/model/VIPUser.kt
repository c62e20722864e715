/*
 * Holds a user record for JSON via kotlinx.serialization, with SerialName mapping snake_case keys
 * to camelCase properties.
 */
package com.vallerio.client.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding tolerates missing keys and the three store fields stay
 * null when absent.
 */
@Serializable
data class VIPUser(
    val id: String = "vip-001",
    @SerialName("custom_id") val customId: String = "",
    val email: String = "vip.client@store.example",
    val phone: String = "+000 00 000 0000",
    val username: String = "vip_guest",
    @SerialName("full_name") val fullName: String = "Honored VIP Client",
    val tier: String = "ROYAL BLACK TIER",
    val role: String = "customer",
    @SerialName("store_id") val storeId: String? = null,
    @SerialName("store_name") val storeName: String? = null,
    @SerialName("store_status") val storeStatus: String? = null,
    val status: String = "active"
)
