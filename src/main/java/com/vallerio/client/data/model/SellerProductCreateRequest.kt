package com.vallerio.client.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Seller payload for creating a product.
 */
@Serializable
data class SellerProductCreateRequest(
    val title: String,
    @SerialName("title_en") val titleEn: String = "",
    @SerialName("title_ar") val titleAr: String = "",
    val price: String,
    val category: String = "Hypercars",
    @SerialName("category_id") val categoryId: String = "",
    @SerialName("sub_category") val subCategory: String = "",
    @SerialName("thumbnail_url") val thumbnailUrl: String = "",
    val summary: String = "",
    val body: String = "",
    @SerialName("video_url") val videoUrl: String = "",
    @SerialName("location_country") val locationCountry: String = "",
    @SerialName("location_city") val locationCity: String = "",
    @SerialName("condition_status") val conditionStatus: String = "mint",
    @SerialName("is_negotiable") val isNegotiable: Boolean = false,
    val specs: Map<String, String> = emptyMap(),
    val images: List<String> = emptyList(),
    @SerialName("submit_for_review") val submitForReview: Boolean = false,
    @SerialName("target_audience") val targetAudience: String = "retail",
    @SerialName("wholesale_price") val wholesalePrice: String = "",
    @SerialName("wholesale_moq") val wholesaleMoq: Int = 1,
)
