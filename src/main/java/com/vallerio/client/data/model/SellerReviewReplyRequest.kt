/*
 * Wraps one reply string for kotlinx.serialization, encoded as a single reply field.
 */
package com.vallerio.client.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SellerReviewReplyRequest(val reply: String)
