/*
 * Serializable registration payload whose full_name, store_name and business_type fields use
 * snake_case keys.
 */
package com.vallerio.client.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When not supplied, username is empty, role is customer, and both store fields are null.
 */
@Serializable
data class ClientRegisterRequest(
    @SerialName("full_name") val fullName: String,
    val email: String,
    val phone: String,
    val username: String = "",
    val password: String,
    val role: String = "customer",
    @SerialName("store_name") val storeName: String? = null,
    @SerialName("business_type") val businessType: String? = null
)
