/*
 * Holds one listing as decoded from a JSON payload, along with the getters the UI reads for
 * display. Each language-specific getter returns the translated field for the requested language,
 * or a fallback when it is blank: Somali falls back to English, then to the base field. Media
 * getters turn stored paths into absolute URLs on a fixed host, and the thumbnail can fall back to
 * a category image. The audience getters and the location text are computed from the fields on
 * every read, and nothing is cached.
 */
package com.vallerio.client.data.model

import com.vallerio.client.ui.i18n.AppStrings
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default value, so kotlinx.serialization treats every key as optional, and a
 * payload missing any key still decodes; SerialName maps the snake_case keys to these properties.
 */
@Serializable
data class ContentItem(
    val id: String = "",
    val title: String = "",
    val slug: String = "",
    val category: String = "Luxury",
    val price: String = "",
    @SerialName("thumbnail_url") val thumbnailUrl: String = "",
    val summary: String = "",
    val body: String = "",
    val status: String = "published",
    val featured: Boolean = true,
    @SerialName("video_url") val videoUrl: String? = null,
    @SerialName("location_country") val locationCountry: String? = null,
    @SerialName("location_city") val locationCity: String? = null,
    @SerialName("condition_status") val conditionStatus: String? = null,
    @SerialName("is_negotiable") val isNegotiable: Boolean = false,
    @SerialName("seller_name") val sellerName: String? = null,
    @SerialName("seller_badge") val sellerBadge: String? = null,
    @SerialName("seller_verified") val sellerVerified: Boolean = true,
    @SerialName("seller_phone") val sellerPhone: String? = null,
    @SerialName("verification_priority") val verificationPriority: Int = 0,

    // Dynamic categories & analytics
    @SerialName("category_id") val categoryId: String? = null,
    @SerialName("sub_category") val subCategory: String? = null,
    @SerialName("views_count") val viewsCount: Int = 0,
    @SerialName("likes_count") val likesCount: Int = 0,

    // Localization Support (Optional)
    @SerialName("category_name_en") val categoryNameEn: String? = null,
    @SerialName("category_name_ar") val categoryNameAr: String? = null,
    @SerialName("category_name_so") val categoryNameSo: String? = null,
    @SerialName("title_ar") val titleAr: String? = null,
    @SerialName("title_en") val titleEn: String? = null,
    @SerialName("title_so") val titleSo: String? = null,
    @SerialName("summary_ar") val summaryAr: String? = null,
    @SerialName("summary_en") val summaryEn: String? = null,
    @SerialName("summary_so") val summarySo: String? = null,
    @SerialName("body_ar") val bodyAr: String? = null,
    @SerialName("body_en") val bodyEn: String? = null,
    @SerialName("body_so") val bodySo: String? = null,
    
    // Reviews
    @SerialName("average_rating") val averageRating: Double = 5.0,
    @SerialName("review_count") val reviewCount: Int = 0,

    // Technical specs
    val specs: Map<String, String>? = null,

    // Store & seller (multi-seller support)
    @SerialName("store_id") val storeId: String? = null,
    @SerialName("seller_id") val sellerId: String? = null,
    @SerialName("moderation_status") val moderationStatus: String = "approved",
    @SerialName("moderation_reason") val moderationReason: String? = null,
    @SerialName("store_name") val storeName: String? = null,
    @SerialName("store_slug") val storeSlug: String? = null,
    @SerialName("store_logo") val storeLogo: String? = null,
    @SerialName("orders_count") val ordersCount: Int = 0,

    // Wholesale
    @SerialName("target_audience") val targetAudience: String = "retail",
    @SerialName("wholesale_price") val wholesalePrice: String = "",
    @SerialName("wholesale_moq") val wholesaleMoq: Int = 1,
    @SerialName("is_wholesale") val isWholesale: Boolean = false,
    @SerialName("wholesale_unit") val wholesaleUnit: String = "قطعة",

    // Multiple images per post
    val images: List<ContentImageModel> = emptyList(),
    @SerialName("image_count") val imageCount: Int = 0,
    @SerialName("created_at") val createdAt: String = "",
    @SerialName("updated_at") val updatedAt: String = ""
) {
    // Only targetAudience is checked here, so an item with isWholesale true but audience "both" is
    // not wholesale-only.
    val isWholesaleOnly: Boolean get() = targetAudience == "wholesale"
    // Returns wholesaleMoq as stored, which defaults to 1 when the key is absent.
    val resolvedWholesaleMinQty: Int get() = wholesaleMoq
    // A blank audience counts as retail, so records without the key still show as retail;
    // "wholesale" does not count as retail.
    val isRetailAvailable: Boolean get() = targetAudience == "retail" || targetAudience == "both" || targetAudience.isBlank()
    // The isWholesale flag makes wholesale available even when the audience is "retail", so both
    // this getter and isRetailAvailable can be true at once.
    val isWholesaleAvailable: Boolean get() = targetAudience == "wholesale" || targetAudience == "both" || isWholesale

    fun getLocalizedTitle(lang: String): String {
        // The language code is lowercased before comparing, so "EN" matches; any translation that
        // is blank is treated like a null one.
        if (lang.lowercase() == "en") {
            return titleEn?.takeIf { it.isNotBlank() } ?: title
        }
        if (lang.lowercase() == "so") {
            // The Somali chain tries Somali, then English, then the base title; for example,
            // titleSo "" and titleEn "Watch" give "Watch".
            return titleSo?.takeIf { it.isNotBlank() } ?: titleEn?.takeIf { it.isNotBlank() } ?: title
        }
        // Any other language uses the Arabic title.
        return titleAr?.takeIf { it.isNotBlank() } ?: title
    }

    fun getLocalizedSummary(lang: String): String {
        // Summary uses the same per-language fallback order as getLocalizedTitle.
        if (lang.lowercase() == "en") {
            return summaryEn?.takeIf { it.isNotBlank() } ?: summary
        }
        if (lang.lowercase() == "so") {
            return summarySo?.takeIf { it.isNotBlank() } ?: summaryEn?.takeIf { it.isNotBlank() } ?: summary
        }
        return summaryAr?.takeIf { it.isNotBlank() } ?: summary
    }

    fun getLocalizedBody(lang: String): String {
        if (lang.lowercase() == "en") {
            // After the translations, an empty base body falls back to the summary; for example,
            // bodyEn null, body "" and summary "Fast car" give "Fast car".
            return bodyEn?.takeIf { it.isNotBlank() } ?: body.ifBlank { summary }
        }
        if (lang.lowercase() == "so") {
            return bodySo?.takeIf { it.isNotBlank() } ?: bodyEn?.takeIf { it.isNotBlank() } ?: body.ifBlank { summary }
        }
        return bodyAr?.takeIf { it.isNotBlank() } ?: body.ifBlank { summary }
    }

    /**
     * Returns localized category name using strings.getCategoryName() for any language,
     * falling back to the names provided with the item.
     */
    fun getLocalizedCategory(lang: String): String {
        // First try the AppStrings mapping
        val strings = AppStrings(lang)
        // AppStrings is built fresh for the requested language on each call.
        val mapped = strings.getCategoryName(category)
        // A result equal to allOfferings is taken as "no mapping for this category", so the method
        // moves on to the item's own translated names.
        if (mapped != strings.allOfferings) return mapped
        // Then try DB provided names
        if (lang.lowercase() == "en") {
            return categoryNameEn?.takeIf { it.isNotBlank() } ?: category
        }
        if (lang.lowercase() == "so") {
            // Somali uses the same Somali-then-English-then-base chain, ending at the raw category
            // value.
            return categoryNameSo?.takeIf { it.isNotBlank() } ?: categoryNameEn?.takeIf { it.isNotBlank() } ?: category
        }
        return categoryNameAr?.takeIf { it.isNotBlank() } ?: category
    }

    fun getLocalizedSellerName(lang: String): String {
        // The store name wins over the seller's own name, and the AppStrings default is used only
        // when both are null or blank.
        return storeName?.takeIf { it.isNotBlank() }
            ?: sellerName?.takeIf { it.isNotBlank() }
            ?: AppStrings(lang).defaultSellerName
    }

    /**
     * Returns the localized default seller badge for the selected language.
     */
    fun getLocalizedSellerBadge(lang: String): String {
        // Only the language is used; the item's sellerBadge field is never read here.
        return AppStrings(lang).defaultSellerBadge
    }

    /**
     * Auto-resolves thumbnail URL. If backend didn't provide a usable one,
     * falls back to category-based sample images.
     */
    val fullThumbnailUrl: String get() {
        val resolved = if (thumbnailUrl.isBlank()) ""
            else if (thumbnailUrl.startsWith("http://") || thumbnailUrl.startsWith("https://")) thumbnailUrl
            else if (thumbnailUrl.startsWith("/")) "https://marketplace.example$thumbnailUrl"
            else "https://marketplace.example/$thumbnailUrl"

        // If URL is valid and not a broken /assets/ path, use it
        if (resolved.isNotBlank() && !resolved.endsWith("/assets/") && !resolved.contains("placeholder") && !resolved.endsWith("/null")) {
            // A thumbnail of "/assets/" resolves to a URL ending in "/assets/", and a stored
            // "null" ends in "/null", so both fall through to the category image.
            return resolved
        }

        // Smart fallback based on category
        val cat = category.lowercase()
        // The branches are checked top to bottom and the first substring match wins; for example,
        // a category containing both "car" and "yacht" gets the car image. Latin text is matched
        // after lowercasing, Arabic substrings are also checked, and an unmatched category gets
        // the hypercar image.
        return when {
            cat.contains("car") || cat.contains("hyper") || cat.contains("سيار") -> "https://marketplace.example/assets/hypercar.jpg"
            cat.contains("yacht") || cat.contains("يخت") || cat.contains("بحر") -> "https://marketplace.example/assets/superyacht.jpg"
            cat.contains("watch") || cat.contains("ساع") -> "https://marketplace.example/assets/luxury_watch.jpg"
            cat.contains("mansion") || cat.contains("estate") || cat.contains("قصر") || cat.contains("عقار") -> "https://marketplace.example/assets/mansion.jpg"
            cat.contains("jet") || cat.contains("flight") || cat.contains("طائر") || cat.contains("طيران") -> "https://marketplace.example/assets/hero_jet.jpg"
            else -> "https://marketplace.example/assets/hypercar.jpg"
        }
    }

    /**
     * Returns full video URL, prepending base URL if it's a relative path.
     * Returns empty string if no video.
     */
    val fullVideoUrl: String get() = videoUrl?.let { url ->
        when {
            // A blank stored value gives "" rather than the bare host; a null value gives ""
            // through the trailing elvis.
            url.isBlank() -> ""
            url.startsWith("http://") || url.startsWith("https://") -> url
            // The path joining works the same way as for thumbnails, but with no placeholder
            // filtering and no category fallback.
            url.startsWith("/") -> "https://marketplace.example$url"
            else -> "https://marketplace.example/$url"
        }
    } ?: ""

    /** Returns true if the listing has a video attached */
    val hasVideo: Boolean get() = !videoUrl.isNullOrBlank()

    /** Returns formatted location string, e.g. "Dubai, UAE" */
    val locationDisplay: String get() = when {
        // When either part is missing, the non-blank part is returned alone; for example, city
        // "Dubai" with country null gives "Dubai", and both blank give "".
        locationCity.isNullOrBlank() || locationCountry.isNullOrBlank() ->
            locationCity?.takeIf { it.isNotBlank() } ?: locationCountry?.takeIf { it.isNotBlank() } ?: ""
        else -> "$locationCity, $locationCountry"
    }
}
