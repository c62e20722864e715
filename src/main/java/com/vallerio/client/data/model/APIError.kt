/*
 * Serializable error body carrying a code string and a message.
 */
package com.vallerio.client.data.model

import kotlinx.serialization.Serializable

@Serializable
data class APIError(
    val code: String,
    val message: String
)
