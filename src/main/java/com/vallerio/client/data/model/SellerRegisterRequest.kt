package com.vallerio.client.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request body for registering a seller together with their store.
 */
@Serializable
data class SellerRegisterRequest(
    @SerialName("full_name")
    val fullName: String,
    val phone: String,
    val email: String,
    val password: String,
    val username: String = "",
    @SerialName("store_name")
    val storeName: String,
    @SerialName("store_name_en")
    val storeNameEn: String = "",
    val description: String = "",
    @SerialName("business_type")
    val businessType: String = "hypercars",
    @SerialName("category_id")
    val categoryId: String = "",
    @SerialName("contact_phone")
    val contactPhone: String = "",
    @SerialName("logo_url")
    val logoUrl: String = "",
    @SerialName("cover_url")
    val coverUrl: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val address: String = "",
    val city: String = "",
    val country: String = "",
    @SerialName("show_location")
    val showLocation: Boolean = true
)
