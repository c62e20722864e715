/*
 * Holds a serializable record of category weights, search strings, viewed ids, top categories and
 * an interaction count.
 */
package com.vallerio.client.data.analytics

import kotlinx.serialization.Serializable

/**
 * Every field defaults to empty or zero, so decoding tolerates absent fields and a no-argument
 * instance is valid.
 */
@Serializable
data class ClientInterestProfile(
    val categoryWeights: Map<String, Int> = emptyMap(),
    val searchHistory: List<String> = emptyList(),
    val recentlyViewedIds: List<String> = emptyList(),
    val topCategories: List<String> = emptyList(),
    val totalInteractions: Int = 0
)
