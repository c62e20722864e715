/*
 * Decodes an auth reply: a missing access_token becomes an empty string, but user has no default
 * and must be present.
 */
package com.vallerio.client.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ClientAuthResponse(
    @SerialName("access_token") val accessToken: String = "",
    val user: VIPUser
)
