/*
 * Generic serializable response envelope with a success flag, optional data or error, and
 * request_id.
 */
package com.vallerio.client.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class APIResponse<T>(
    val success: Boolean,
    val data: T? = null,
    val error: APIError? = null,
    @SerialName("request_id") val requestId: String? = null
)
