/*
 * Draws one featured-grid cell as a LuxuryCatalogCard for the ContentItem at a given index.
 * Audience and language come from Compose state. Detail and cart clicks go to the view model, and
 * chat clicks call onNavigateToChat directly.
 */
package com.vallerio.client.feature.catalog

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.vallerio.client.data.model.ContentItem

/**
 * Same card as the standard grid but with isRelated true; play or order clicks put the item into
 * shared state.
 */
class CatalogGridFeaturedItem(
    private val items: List<Any?>,
    private val context: Context,
    private val viewModel: CatalogViewModel,
    private val onNavigateToChat: () -> Unit,
    private val selectedAudienceState: State<String>,
    private val currentLanguageState: State<String>,
    private val activeVideoItemState: MutableState<ContentItem?>,
    private val instantOrderItemState: MutableState<ContentItem?>,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // Every element at an index passed in must be a ContentItem; anything else, including
        // null, makes the cast throw.
        val item = items[index] as ContentItem
        // Reading .value during composition subscribes this cell, so it recomposes when the
        // audience or language state changes.
        val selectedAudience = selectedAudienceState.value
        val currentLanguage = currentLanguageState.value
        LuxuryCatalogCard(
            item = item,
            isRelated = true,
            selectedAudience = selectedAudience,
            context = context,
            currentLanguage = currentLanguage,
            onDetailClick = { viewModel.openProductDetails(item) },
            onVideoClick = { activeVideoItemState.value = item },
            onInstantOrderClick = { instantOrderItemState.value = item },
            onChatClick = onNavigateToChat,
            onAddToCartClick = { viewModel.addToCart(item) },
        )
    }
}
