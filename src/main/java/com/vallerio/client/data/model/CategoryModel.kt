/*
 * Holds a serializable category record, with defaults for absent keys, and picks its display name
 * for a language.
 */
package com.vallerio.client.data.model

import com.vallerio.client.ui.i18n.AppStrings
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CategoryModel(
    val id: String = "",
    @SerialName("name_ar") val nameAr: String = "",
    @SerialName("name_en") val nameEn: String = "",
    @SerialName("name_so") val nameSo: String? = null,
    val slug: String = "",
    val icon: String? = null,
    val description: String? = null,
    @SerialName("description_so") val descriptionSo: String? = null,
    @SerialName("item_count") val itemCount: Int = 0,
) {
    /**
     * The fallback order skips null or blank names: "so" tries nameSo, then nameEn, then nameAr;
     * "en" tries nameEn, then nameAr; any other language gets nameAr.
     */
    fun getLocalizedName(lang: String): String {
        // Try translated name first
        val strings = AppStrings(lang)
        val slugName = strings.getCategoryName(slug)
        // A result equal to allOfferings counts as no translation, so the model's own names are
        // used.
        if (slugName != strings.allOfferings) return slugName

        // Fall back to the model's own names
        return when (lang.lowercase()) {
            "en" -> nameEn.ifBlank { nameAr }
            "so" -> nameSo?.ifBlank { nameEn.ifBlank { nameAr } } ?: nameEn.ifBlank { nameAr }
            else -> nameAr
        }
    }
}
