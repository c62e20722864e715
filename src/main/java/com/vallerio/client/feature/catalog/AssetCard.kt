/*
 * Wraps LuxuryCatalogCard for the main catalog grid. Detail and add-to-cart taps go straight to
 * CatalogViewModel, while video, order and concierge taps go to the screen's callbacks. The file
 * also supplies the neutral seller badge text in the requested language.
 */
package com.vallerio.client.feature.catalog

import android.content.Context
import androidx.compose.runtime.Composable
import com.vallerio.client.data.model.ContentItem
import com.vallerio.client.ui.i18n.AppStrings

/** A catalog grid card: LuxuryCatalogCard wired to the view model and the screen's overlays. */
@Composable
fun AssetCard(
    item: ContentItem,
    language: String,
    context: Context,
    viewModel: CatalogViewModel,
    audience: String,
    onWatchVideo: (ContentItem) -> Unit,
    onOrderFlow: (ContentItem) -> Unit,
    onAiConcierge: () -> Unit
) {
    // isRelated is false here, unlike the related list on the product page, which passes true.
    LuxuryCatalogCard(
        item = item,
        isRelated = false,
        selectedAudience = audience,
        context = context,
        currentLanguage = language,
        onDetailClick = { viewModel.openProductDetails(item) },
        onVideoClick = { onWatchVideo(item) },
        onInstantOrderClick = { onOrderFlow(item) },
        onChatClick = onAiConcierge,
        onAddToCartClick = { viewModel.addToCart(item) }
    )
}

/** The seller badge label that names no particular seller. */
fun getNeutralSellerLabel(lang: String): String = AppStrings(lang).defaultSellerBadge
