/*
 * Serializable login payload pairing an identifier with a password.
 */
package com.vallerio.client.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ClientLoginRequest(
    val identifier: String,
    val password: String
)
