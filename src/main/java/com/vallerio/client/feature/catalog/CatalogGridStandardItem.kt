/*
 * Draws one standard-grid cell as a LuxuryCatalogCard with isRelated false for the ContentItem at
 * a given index. Video and instant-order clicks write the item into mutable state that the caller
 * holds. Detail and cart clicks go to the view model, and chat clicks call onNavigateToChat.
 */
package com.vallerio.client.feature.catalog

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.vallerio.client.data.model.ContentItem

class CatalogGridStandardItem(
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
        // Elements must be ContentItem; a null or any other type throws on the cast.
        val item = items[index] as ContentItem
        // Reading the state values here makes the cell recompose when the audience or language
        // changes.
        val selectedAudience = selectedAudienceState.value
        val currentLanguage = currentLanguageState.value
        LuxuryCatalogCard(
            item = item,
            isRelated = false,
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
