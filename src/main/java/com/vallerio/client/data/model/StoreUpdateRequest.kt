package com.vallerio.client.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 门店信息更新请求体。
 * 除 name 外的字段均有默认值，等于默认值时不参与序列化。
 */
@Serializable
data class StoreUpdateRequest(
    val name: String,
    @SerialName("name_en") val nameEn: String = "",
    val username: String = "",
    val description: String = "",
    @SerialName("contact_phone") val contactPhone: String = "",
    val city: String = "",
    val country: String = "",
    @SerialName("logo_url") val logoUrl: String = "",
    @SerialName("cover_url") val coverUrl: String = "",
    val bio: String = "",
    @SerialName("experience_years") val experienceYears: Int = 5,
    @SerialName("license_no") val licenseNo: String = "",
    val specialties: String = "",
    @SerialName("portfolio_highlights") val portfolioHighlights: String = ""
)
