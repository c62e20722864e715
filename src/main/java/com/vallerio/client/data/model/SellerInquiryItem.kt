package com.vallerio.client.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A buyer inquiry about one of the seller's products. */
@Serializable
data class SellerInquiryItem(
    val id: String = "",
    @SerialName("user_name") val userName: String = "",
    @SerialName("item_title") val itemTitle: String = "",
    val message: String = "",
    @SerialName("created_at") val createdAt: String = "",
)
