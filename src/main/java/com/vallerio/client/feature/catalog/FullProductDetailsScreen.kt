/*
 * Lays out one product as a two-column lazy grid under a top bar, with a fixed action bar at the
 * bottom. Full-width rows hold the image and the detail column, and the related products follow as
 * half-width cards. All data arrives as parameters and every action is reported upward. The only
 * state kept here is which overlay is open, and both overlays are drawn after the Scaffold so they
 * sit above it. A language change goes out through onLanguageChange, and the page only redraws
 * once the caller passes the new value back as language.
 */
package com.vallerio.client.feature.catalog

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.vallerio.client.data.model.ContentItem
import com.vallerio.client.ui.components.ProfessionalLanguageModal
import com.vallerio.client.ui.i18n.AppStrings
import com.vallerio.client.ui.theme.BackgroundWhite
import com.vallerio.client.ui.theme.CardIce
import com.vallerio.client.ui.theme.GoldDark
import com.vallerio.client.ui.theme.RoyalNavy
import com.vallerio.client.ui.theme.SkyDark
import com.vallerio.client.ui.theme.SkyGlassBorder
import com.vallerio.client.ui.theme.SkyPrimary
import com.vallerio.client.ui.theme.SkySoft
import com.vallerio.client.ui.theme.StatusSuccess
import com.vallerio.client.ui.theme.SurfaceWhite
import com.vallerio.client.ui.theme.TextPrimaryBlack
import com.vallerio.client.ui.theme.TextSecondarySlate

/**
 * The product page that replaces the catalog while a product is open: image, price, seller,
 * actions, provenance, specifications and related products. It owns its language modal and its
 * video dialog; orders and inquiries go back to the catalog screen through the callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FullProductDetailsScreen(
    item: ContentItem,
    relatedProducts: List<ContentItem>,
    isSaved: Boolean,
    context: Context,
    language: String,
    onLanguageChange: (String) -> Unit,
    onClose: () -> Unit,
    onOfflineSave: () -> Unit,
    onWholesaleInquiry: () -> Unit,
    onAddToCart: () -> Unit,
    onOpenCart: () -> Unit,
    onNavigateToChat: () -> Unit,
    onNavigateToCall: (String) -> Unit,
    onInstantOrder: () -> Unit,
    onRelatedItemClick: (ContentItem) -> Unit
) {
    // Rebuilt only when language changes, so recompositions for other reasons reuse the same
    // strings object.
    val strings = remember(language) { AppStrings(language) }
    // Kept as a MutableState object, not a delegated var, because the object itself is passed to
    // TopBarActions. The modal at the end of this function shows while the flag is true.
    val showLanguageModal = remember { mutableStateOf(false) }
    // Plain remember, not rememberSaveable, so a configuration change or leaving the screen closes
    // the video dialog.
    var showVideo by remember { mutableStateOf(false) }

    // The Scaffold's padding is applied to the grid, so its first and last rows are not hidden
    // behind the top bar or the action bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(item.getLocalizedTitle(language), color = TextPrimaryBlack, fontSize = 15.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis) },
                navigationIcon = {
                    IconButton(onClick = onClose) {
                        // The auto-mirrored arrow flips in right-to-left layouts such as Arabic,
                        // so it always points back.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = strings.closeBtn, tint = TextPrimaryBlack)
                    }
                },
                actions = { TopBarActions(language, onOfflineSave, showLanguageModal, isSaved) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = BackgroundWhite)
            )
        },
        bottomBar = {
            Surface(color = BackgroundWhite, shadowElevation = 6.dp) {
                // Only the instant-order button has weight 1, so it takes whatever width the cart
                // button and the two icon buttons leave.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Starts the same instant-order flow as the video dialog's inquiry button
                    // further down.
                    Button(onClick = onInstantOrder, modifier = Modifier.weight(1f), colors = ButtonDefaults.buttonColors(containerColor = SkyPrimary)) {
                        InstantOrderButtonContent(strings)
                    }
                    // Opens the cart; adding the product goes through the separate add-to-cart
                    // button in the detail column.
                    Button(onClick = onOpenCart, colors = ButtonDefaults.buttonColors(containerColor = RoyalNavy)) {
                        CartButtonContent(strings)
                    }
                    // Chat is icon-only, so ChatDealerIcon gets the strings it needs for its
                    // label.
                    IconButton(onClick = onNavigateToChat, colors = IconButtonDefaults.iconButtonColors(containerColor = RoyalNavy)) {
                        ChatDealerIcon(strings)
                    }
                    // Always passes the fixed call type "voice"; this page offers no other call
                    // type.
                    IconButton(onClick = { onNavigateToCall("voice") }, colors = IconButtonDefaults.iconButtonColors(containerColor = SkyPrimary)) {
                        CallConciergeIcon(strings)
                    }
                }
            }
        },
        containerColor = SurfaceWhite
    ) { padding ->
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(10.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // maxLineSpan makes the image span both columns; only the related cards further down
            // take one cell each.
            item(span = { GridItemSpan(maxLineSpan) }) {
                // Loading shows a tinted box, and a failed load shows a box with a parcel emoji,
                // so the 220 dp slot keeps its height either way. crossfade fades the loaded image
                // in over 250 ms.
                SubcomposeAsyncImage(
                    model = ImageRequest.Builder(context).data(item.fullThumbnailUrl).crossfade(250).build(),
                    contentDescription = item.title,
                    modifier = Modifier.fillMaxWidth().height(220.dp).clip(RoundedCornerShape(16.dp)),
                    loading = { Box(modifier = Modifier.fillMaxSize().background(SkySoft)) },
                    error = { Box(modifier = Modifier.fillMaxSize().background(SkySoft), contentAlignment = Alignment.Center) { Text("📦", fontSize = 40.sp) } },
                    contentScale = ContentScale.Crop
                )
            }
            // One full-width item holds the whole detail column, so it scrolls as a block above
            // the related cards.
            item(span = { GridItemSpan(maxLineSpan) }) {
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text(item.getLocalizedCategory(language), color = SkyDark, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                    Text(item.getLocalizedTitle(language), color = TextPrimaryBlack, fontSize = 20.sp, fontWeight = FontWeight.Black)
                    // The location line is dropped when locationDisplay is blank, so no bare pin
                    // is shown.
                    if (item.locationDisplay.isNotBlank()) {
                        Text("📍 ${item.locationDisplay}", color = TextSecondarySlate, fontSize = 12.sp)
                    }
                    Text(strings.exclusiveValuation, color = TextSecondarySlate, fontSize = 11.sp)
                    // A blank price shows the price-on-request text instead. The video dialog gets
                    // the raw price string, blank or not.
                    Text(item.price.ifBlank { strings.priceOnRequest }, color = GoldDark, fontSize = 22.sp, fontWeight = FontWeight.Black)
                    if (item.isNegotiable) {
                        Text(strings.negotiableBadge, color = StatusSuccess, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                    }
                    // This badge follows the isSaved parameter only. onOfflineSave changes nothing
                    // on this page until the caller passes isSaved as true.
                    if (isSaved) {
                        Text(strings.availableOfflineBadge, color = StatusSuccess, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                    }
                    // Wholesale lines appear only for wholesale items. The price line also needs a
                    // non-blank wholesale price, while the minimum-quantity line always shows. For
                    // example, a quantity of 10 with unit "boxes" reads as the MOQ text followed
                    // by "10 boxes".
                    if (item.isWholesaleAvailable) {
                        if (item.wholesalePrice.isNotBlank()) {
                            Text("${strings.wholesalePriceText} ${item.wholesalePrice}", color = RoyalNavy, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                        }
                        Text("${strings.wholesaleMoqText} ${item.resolvedWholesaleMinQty} ${item.wholesaleUnit}", color = RoyalNavy, fontSize = 12.sp)
                    }
                    // Seller card: the verified-partner prefix is followed by the seller name in
                    // the page language.
                    Surface(shape = RoundedCornerShape(10.dp), color = CardIce, border = BorderStroke(1.dp, SkyGlassBorder), modifier = Modifier.fillMaxWidth()) {
                        Column(modifier = Modifier.padding(10.dp)) {
                            Text("${strings.provenVerifiedPartner} ${item.getLocalizedSellerName(language)}", color = TextPrimaryBlack, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                            Text(strings.verifiedNetworkNote, color = TextSecondarySlate, fontSize = 10.sp)
                        }
                    }
                    // The tour button appears only when hasVideo is true; it just opens the dialog
                    // declared at the end of this function.
                    if (item.hasVideo) {
                        OutlinedButton(onClick = { showVideo = true }, modifier = Modifier.fillMaxWidth()) {
                            Text(strings.playVideoTourBtn)
                        }
                    }
                    // Add to cart and inquiry share the row equally, with weight 1 each.
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        Button(onClick = onAddToCart, modifier = Modifier.weight(1f), colors = ButtonDefaults.buttonColors(containerColor = SkyPrimary)) {
                            Text(strings.addToCartBtn, fontSize = 12.sp)
                        }
                        OutlinedButton(onClick = onWholesaleInquiry, modifier = Modifier.weight(1f)) {
                            Text(strings.inquiryBtn, fontSize = 12.sp)
                        }
                    }
                    Text(strings.provenanceTitle, color = RoyalNavy, fontSize = 14.sp, fontWeight = FontWeight.Black)
                    // The provenance text is the item body in the page language.
                    Text(item.getLocalizedBody(language), color = TextSecondarySlate, fontSize = 13.sp)
                    // A null or empty specs map hides both the heading and the rows.
                    if (!item.specs.isNullOrEmpty()) {
                        Text(strings.specsTitle, color = RoyalNavy, fontSize = 14.sp, fontWeight = FontWeight.Black)
                        // Rows follow the map's iteration order. Each key becomes a label through
                        // getSpecLabel, and each value is shown as given.
                        for ((key, value) in item.specs) {
                            Row(modifier = Modifier.fillMaxWidth()) {
                                Text(strings.getSpecLabel(key), color = TextSecondarySlate, fontSize = 12.sp, modifier = Modifier.weight(1f))
                                Text(value, color = TextPrimaryBlack, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                            }
                        }
                    }
                }
            }
            // The heading and the related cards are added only when there is at least one related
            // product, so an empty list leaves no orphan heading.
            if (relatedProducts.isNotEmpty()) {
                item(span = { GridItemSpan(maxLineSpan) }) {
                    Text(strings.recommendedInDept, color = RoyalNavy, fontSize = 14.sp, fontWeight = FontWeight.Black, modifier = Modifier.padding(top = 8.dp))
                }
                // A related card opens that product's own page; its order, video and cart buttons
                // do the same, since this page acts on the open product only.
                items(relatedProducts) { related ->
                    LuxuryCatalogCard(
                        item = related,
                        isRelated = true,
                        context = context,
                        currentLanguage = language,
                        onDetailClick = { onRelatedItemClick(related) },
                        onVideoClick = { onRelatedItemClick(related) },
                        onInstantOrderClick = { onRelatedItemClick(related) },
                        onChatClick = onNavigateToChat,
                        onAddToCartClick = { onRelatedItemClick(related) }
                    )
                }
            }
        }
    }

    // Inquiring from the video closes the dialog first, then calls the same onInstantOrder as the
    // action bar.
    if (showVideo) {
        VideoTourPlayerDialog(
            videoUrl = item.fullVideoUrl,
            title = item.getLocalizedTitle(language),
            price = item.price,
            language = language,
            onDismiss = { showVideo = false },
            onInquireClick = {
                showVideo = false
                onInstantOrder()
            }
        )
    }

    // A choice reports the language through onLanguageChange, then closes the modal. strings and
    // the labels change only when the caller passes the new language back in.
    if (showLanguageModal.value) {
        ProfessionalLanguageModal(
            currentLanguage = language,
            onDismiss = { showLanguageModal.value = false },
            onLanguageSelected = {
                onLanguageChange(it)
                showLanguageModal.value = false
            }
        )
    }
}
