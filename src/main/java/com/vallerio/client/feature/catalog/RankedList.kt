/*
 * Orders items by the behavior tracker's score, highest first; ties keep their input order.
 */
package com.vallerio.client.feature.catalog

import com.vallerio.client.data.model.ContentItem

suspend fun rankedList(
    list: List<ContentItem>,
    model: CatalogViewModel,
): List<ContentItem> = list.sortedByDescending { model.behaviorTracker.calculateItemScore(it) }
