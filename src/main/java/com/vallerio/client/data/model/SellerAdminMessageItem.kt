package com.vallerio.client.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One message between the seller and the admin; sender_type is "seller" or "admin". */
@Serializable
data class SellerAdminMessageItem(
    val id: String = "",
    @SerialName("sender_type") val senderType: String = "seller",
    val content: String = "",
    @SerialName("created_at") val createdAt: String = "",
)
