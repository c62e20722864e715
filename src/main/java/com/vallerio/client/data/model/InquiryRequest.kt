/*
 * Holds one user's inquiry about an item, encoded by kotlinx.serialization with snake_case JSON
 * keys for the user and item fields.
 */
package com.vallerio.client.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InquiryRequest(
    @SerialName("user_id")    val userId:    String,
    @SerialName("user_name")  val userName:  String,
    @SerialName("item_id")    val itemId:    String,
    @SerialName("item_title") val itemTitle: String,
    val category: String,
    val message:  String,
)
