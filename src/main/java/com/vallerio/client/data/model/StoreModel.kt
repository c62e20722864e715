/*
 * A store as decoded from JSON. Every field has a default, so missing keys still decode. The
 * helpers pick the name for a language and build an absolute logo URL.
 */
package com.vallerio.client.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StoreModel(
    val id: String = "",
    val name: String = "",
    @SerialName("name_en") val nameEn: String = "",
    @SerialName("logo_url") val logoUrl: String = "",
    val description: String = "",
    @SerialName("contact_phone") val contactPhone: String = "",
    val city: String = "",
    val country: String = "",
    @SerialName("followers_count") val followersCount: Int = 0,
    @SerialName("is_following") val isFollowing: Boolean = false,
    @SerialName("distance_km") val distanceKm: Double = 0.0,
) {
    /** Arabic uses the main name; English and Somali use the English name when it is set. */
    fun getLocalizedName(lang: String): String =
        if (lang.lowercase() == "en" || lang.lowercase() == "so") nameEn.ifBlank { name } else name

    /**
     * Blank values and absolute http or https URLs pass through unchanged. A relative path is
     * joined to the fixed host with exactly one slash between them, so "/a.png" and "a.png" both
     * give the same URL.
     */
    val fullLogoUrl: String
        get() = when {
            logoUrl.isBlank() || logoUrl.startsWith("http://") || logoUrl.startsWith("https://") -> logoUrl
            logoUrl.startsWith("/") -> "https://marketplace.example$logoUrl"
            else -> "https://marketplace.example/$logoUrl"
        }
}
