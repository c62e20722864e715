package com.vallerio.client.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Site-wide settings from GET /settings. Null payment methods means every method is offered.
 */
@Serializable
data class SiteSettings(
    val announcement: String = "",
    @SerialName("maintenance_mode") val maintenanceMode: Boolean = false,
    @SerialName("app_force_update") val appForceUpdate: Boolean = false,
    @SerialName("app_version") val appVersion: String = "",
    @SerialName("payment_methods") val paymentMethods: PaymentMethods? = null,
) {
    /** A null label or description keeps the checkout's built-in text. */
    @Serializable
    data class PaymentMethods(
        @SerialName("cod_enabled") val codEnabled: Boolean = true,
        @SerialName("cod_label_ar") val codLabelAr: String? = null,
        @SerialName("cod_desc") val codDesc: String? = null,
        @SerialName("wire_enabled") val wireEnabled: Boolean = true,
        @SerialName("wire_label_ar") val wireLabelAr: String? = null,
        @SerialName("wire_desc") val wireDesc: String? = null,
        @SerialName("card_enabled") val cardEnabled: Boolean = true,
        @SerialName("card_label_ar") val cardLabelAr: String? = null,
        @SerialName("card_desc") val cardDesc: String? = null,
        @SerialName("crypto_enabled") val cryptoEnabled: Boolean = true,
        @SerialName("crypto_label_ar") val cryptoLabelAr: String? = null,
        @SerialName("crypto_desc") val cryptoDesc: String? = null,
    )
}
