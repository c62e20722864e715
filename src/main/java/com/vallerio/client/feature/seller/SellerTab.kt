/*
 * Fixed list of seller hub tabs, each with an Arabic title, an English title and an emoji icon.
 */
package com.vallerio.client.feature.seller

/**
 * Declaration order is ordinal order, which values() and entries follow.
 */
enum class SellerTab(val titleAr: String, val titleEn: String, val icon: String) {
    Products("المعروضات", "Products", "📦"),
    Orders("تجهيز الطلبات", "Orders", "📑"),
    Reviews("التقييمات والردود", "Reviews", "⭐"),
    WholesaleHub("توريد الجملة B2B", "Wholesale Hub", "🏢"),
    BioPortfolio("السيرة والاعتماد", "Bio & CV", "🎖️"),
    Inquiries("استفسارات المشترين", "Inquiries", "💬"),
    AdminChat("مراسلة الإدارة الخاصة", "Admin Hotline", "🛡️"),
    Settings("بيانات المتجر", "Store Info", "⚙️")
}
