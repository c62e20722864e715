/*
 * Image reference holding a single URL, which is empty when absent.
 */
package com.vallerio.client.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ContentImageModel(val url: String = "")
