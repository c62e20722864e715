/*
 * After a 350 ms wait, queries of two or more characters once trimmed are tracked and refresh
 * recommendations, while products reload for every query with the loading flag raised.
 */
package com.vallerio.client.feature.catalog

import kotlinx.coroutines.delay

suspend fun searchAfterDelay(query: String, model: CatalogViewModel) {
    // Debounce typing before searching.
    delay(350)
    // For example, " a " trims to "a", length 1, so it is neither tracked nor used to refresh
    // recommendations.
    if (query.trim().length >= 2) {
        model.behaviorTracker.trackSearchQuery(query)
        model.updateRecommendations()
    }
    model._isLoading.value = true
    model.fetchProducts()
    model._isLoading.value = false
}
