/*
 * Holds the counts and store profile values for a seller dashboard, decoded from JSON with
 * kotlinx.serialization. Snake_case keys map to camelCase properties. Every property has a
 * default, so a payload that omits a key still decodes and that property takes its default.
 * Nothing here validates that the counts agree with each other.
 */
package com.vallerio.client.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SellerDashboardStats(
    // ── Product counts ──────────────────────────────────────────────
    @SerialName("total_products")       val totalProducts: Int = 0,
    @SerialName("published_products")   val publishedProducts: Int = 0,
    @SerialName("pending_products")     val pendingProducts: Int = 0,
    @SerialName("rejected_products")    val rejectedProducts: Int = 0,
    @SerialName("draft_products")       val draftProducts: Int = 0,

    // ── Order counts ────────────────────────────────────────────────
    @SerialName("total_orders")         val totalOrders: Int = 0,
    @SerialName("pending_orders")       val pendingOrders: Int = 0,
    @SerialName("preparing_orders")     val preparingOrders: Int = 0,
    @SerialName("shipped_orders")       val shippedOrders: Int = 0,
    @SerialName("delivered_orders")     val deliveredOrders: Int = 0,

    // ── Review / Rating ─────────────────────────────────────────────
    @SerialName("total_reviews")        val totalReviews: Int = 0,
    @SerialName("average_rating")       val averageRating: Double = 5.0,

    // ── Messaging ───────────────────────────────────────────────────
    @SerialName("unread_messages")      val unreadMessages: Int = 0,

    // ── Store engagement ────────────────────────────────────────────
    @SerialName("total_views")          val totalViews: Int = 0,
    @SerialName("followers_count")      val followersCount: Int = 0,

    // ── Store info ──────────────────────────────────────────────────
    @SerialName("store_status")         val storeStatus: String = "pending",
    @SerialName("store_name")           val storeName: String = "",
    @SerialName("store_slug")           val storeSlug: String = "",
    @SerialName("is_verified")          val isVerified: Boolean = false,
    val rating: Double = 5.0,
    @SerialName("rejection_reason")     val rejectionReason: String? = null,

    // ── Additional profile info ─────────────────────────────────────
    @SerialName("store_id")             val storeId: String = "",
    @SerialName("custom_id")            val customId: String = "",
    val username: String = "",
    @SerialName("store_logo")           val storeLogo: String = "",
    val bio: String = "",
    @SerialName("experience_years")     val experienceYears: Int = 5,
    @SerialName("license_no")           val licenseNo: String = "",
    val specialties: String = "",
    @SerialName("portfolio_highlights") val portfolioHighlights: String = "",
)
