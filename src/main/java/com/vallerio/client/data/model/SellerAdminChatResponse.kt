/*
 * Wraps a seller–admin thread; a missing messages key decodes as an empty list.
 */
package com.vallerio.client.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SellerAdminChatResponse(val messages: List<SellerAdminMessageItem> = emptyList())
