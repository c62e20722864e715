/*
 * Renders the product catalog: CatalogScreen collects the CatalogViewModel flows as Compose state,
 * keeps local holders for dialogs and for the item being ordered, inquired about or played, and
 * hands all of them to one CatalogScreenBody. When the view model holds a selected product, a
 * full-screen product detail plus that body's overlays takes the place of the Scaffold; otherwise
 * the Scaffold's top bar and the body fill the screen. VideoTourPlayerDialog plays a looping video
 * with an inquire action. LuxuryCatalogCard draws one compact product tile and leaves every action
 * to the caller through its callbacks.
 */
package com.vallerio.client.feature.catalog

import android.content.Context
import android.net.Uri
import android.widget.MediaController
import android.widget.Toast
import android.widget.VideoView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.DialogProperties
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.vallerio.client.data.model.ContentItem
import com.vallerio.client.data.model.OrderResponse
import com.vallerio.client.ui.i18n.AppStrings
import com.vallerio.client.ui.theme.*

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CatalogScreen(
    viewModel: CatalogViewModel,
    onNavigateToCall: (String) -> Unit,
    onNavigateToChat: () -> Unit = {},
    onNavigateToCart: () -> Unit = {}
) {
    // Flows collected with `=` stay State objects and are handed on, so their .value is read where
    // the body uses them and recomposition stays scoped there. Flows collected with `by` are
    // unwrapped because this function branches on them or passes their plain values.
    val context = LocalContext.current
    val items = viewModel.items.collectAsState()
    val allItems = viewModel.allItems.collectAsState()
    val settings = viewModel.settings.collectAsState()
    val selectedCategory = viewModel.selectedCategory.collectAsState()
    val isLoading = viewModel.isLoading.collectAsState()
    val toast by viewModel.toast.collectAsState()
    val currentLanguage by viewModel.currentLanguage.collectAsState()
    // AppStrings is rebuilt only when the language code changes, so ordinary recompositions reuse
    // one instance.
    val strings = remember(currentLanguage) { AppStrings(currentLanguage) }
    val selectedProductDetail by viewModel.selectedProductDetail.collectAsState()
    val relatedProducts by viewModel.relatedProducts.collectAsState()
    val isOfflineMode = viewModel.isOfflineMode.collectAsState()
    val categories = viewModel.categories.collectAsState()
    val searchQuery = viewModel.searchQuery.collectAsState()
    val selectedSort = viewModel.selectedSort.collectAsState()
    val personalizedRecommendations = viewModel.personalizedRecommendations.collectAsState()
    val recentlyViewedItems = viewModel.recentlyViewedItems.collectAsState()
    val recentSearches = viewModel.recentSearches.collectAsState()
    val selectedAudience = viewModel.selectedAudience.collectAsState()

    // These holders are owned by this screen and shared by reference with the body and the detail
    // callbacks. A write from either side is seen by both. Because they use remember rather than
    // rememberSaveable, they reset to null or false after a configuration change.
    val instantOrderItem = remember { mutableStateOf<ContentItem?>(null) }
    val inquiryItem = remember { mutableStateOf<ContentItem?>(null) }
    val activeVideoItem = remember { mutableStateOf<ContentItem?>(null) }
    val showLanguageModal = remember { mutableStateOf(false) }
    val orderResponse = remember { mutableStateOf<OrderResponse?>(null) }
    val showBespokeDialog = remember { mutableStateOf(false) }
    var searchDraft by remember { mutableStateOf("") }

    // The effect restarts whenever the toast value changes. For example, a message "Saved" is
    // shown and then cleared to null; the restart with null shows nothing, so the same text
    // emitted later counts as a change and is shown again.
    LaunchedEffect(toast) {
        toast?.let {
            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
            viewModel.clearToast()
        }
    }

    // The body is built on every composition, before the detail branch, so the detail path and the
    // Scaffold path both use an instance wired to the same state holders. currentLanguage is
    // wrapped with rememberUpdatedState so the body gets a State that always holds the latest
    // code.
    val body = CatalogScreenBody(
        viewModel = viewModel,
        strings = strings,
        personalizedRecommendations = personalizedRecommendations,
        searchQuery = searchQuery,
        selectedCategory = selectedCategory,
        context = context,
        currentLanguage = rememberUpdatedState(currentLanguage),
        recentlyViewedItems = recentlyViewedItems,
        items = items,
        isLoading = isLoading,
        selectedAudience = selectedAudience,
        onNavigateToChat = onNavigateToChat,
        settings = settings,
        onNavigateToCall = onNavigateToCall,
        categories = categories,
        isOfflineMode = isOfflineMode,
        recentSearches = recentSearches,
        selectedSort = selectedSort,
        allItems = allItems,
        showBespokeDialog = showBespokeDialog,
        activeVideoItem = activeVideoItem,
        instantOrderItem = instantOrderItem,
        inquiryItem = inquiryItem,
        placedOrderResult = orderResponse,
        showLanguageModal = showLanguageModal
    )

    // Render Full Product Overlay (seamless detailed layer)
    if (selectedProductDetail != null) {
        // A `by`-delegated property cannot be smart-cast after the null check, so the non-null
        // assertion restates what the enclosing if already guarantees.
        val item = selectedProductDetail!!
        // The detail callbacks only set inquiryItem or instantOrderItem, or forward to the view
        // model. Opening a related item replaces selectedProductDetail, which recomposes this
        // branch with the new item.
        FullProductDetailsScreen(
            item = item,
            relatedProducts = relatedProducts,
            isSaved = viewModel.isSavedOffline(item.id),
            context = context,
            language = currentLanguage,
            onLanguageChange = { viewModel.setLanguage(it) },
            onClose = { viewModel.closeProductDetails() },
            onOfflineSave = { viewModel.toggleSaveOffline(item) },
            onWholesaleInquiry = { inquiryItem.value = item },
            onAddToCart = { viewModel.addToCart(item) },
            onOpenCart = onNavigateToCart,
            onNavigateToChat = onNavigateToChat,
            onNavigateToCall = onNavigateToCall,
            onInstantOrder = { instantOrderItem.value = item },
            onRelatedItemClick = { viewModel.openProductDetails(it) }
        )
        // instantOrderItem and inquiryItem, set by the detail callbacks above, are the same
        // holders given to body, and its Overlays is composed here as well as the detail screen.
        body.Overlays()
        // While a product detail is open, the detail screen and the overlay dialogs replace the
        // whole catalog and the Scaffold is not composed at all. Closing the detail through the
        // view model brings the catalog back.
        return
    }

    // Reached only when no product detail is selected. The body is invoked with the Scaffold's
    // content padding so its content is laid out below the top bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { CatalogTopBarTitle(strings) },
                actions = { CatalogTopBarActions(onNavigateToChat, currentLanguage, showLanguageModal) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = backgroundWhite)
            )
        },
        containerColor = surfaceWhite
    ) { padding ->
        body.invoke(padding)
    }
}

/**
 * Shows a full-screen dialog that streams videoUrl in a looping VideoView under a header with the
 * title and a close button, followed by a bottom panel with the price and an inquire button.
 * Dismissal comes from the close button or the dialog's dismiss request, and both call onDismiss.
 * The language only selects AppStrings for the header label and the button text.
 */
@Composable
fun VideoTourPlayerDialog(
    videoUrl: String,
    title: String,
    price: String,
    language: String = "ar",
    onDismiss: () -> Unit,
    onInquireClick: () -> Unit
) {
    val strings = remember(language) { AppStrings(language) }

    // usePlatformDefaultWidth = false lets the dialog span the full screen width instead of the
    // platform's narrower default, so the near-opaque black Box can cover the whole screen.
    androidx.compose.ui.window.Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.96f)),
            contentAlignment = Alignment.Center
        ) {
            // SpaceBetween pins the header to the top and the action card to the bottom, while the
            // weighted video box takes the height left between them.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                // Top header bar
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // The weight gives the title column all width not used by the close button, so
                    // a long title is cut to one ellipsized line instead of pushing the button off
                    // screen.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(strings.videoTourPlayerTitle, color = skyLight, fontSize = 12.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.5.sp)
                        Text(title, color = backgroundWhite, fontSize = 16.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    }
                    IconButton(
                        onClick = onDismiss,
                        colors = IconButtonDefaults.iconButtonColors(
                            containerColor = Color.White.copy(alpha = 0.2f)
                        )
                    ) {
                        Text("✕", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.ExtraBold)
                    }
                }

                // Video playing Block
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(vertical = 12.dp)
                        .clip(RoundedCornerShape(16.dp))
                        .background(Color.Black),
                    contentAlignment = Alignment.Center
                ) {
                    // Starts true so a spinner shows until the MediaPlayer reports that it is
                    // prepared or has failed. The listeners below capture this delegated state, so
                    // setting it from the callbacks recomposes the Box.
                    var isLoading by remember { mutableStateOf(true) }

                    // The factory runs once when the view is created, so videoUrl is read into the
                    // VideoView only at that point.
                    AndroidView(
                        factory = { ctx ->
                            VideoView(ctx).apply {
                                val mc = MediaController(ctx)
                                // The controller is anchored to the VideoView itself, so the
                                // playback controls appear over the video area.
                                mc.setAnchorView(this)
                                setMediaController(mc)
                                // Uri.parse does not validate the string; an unreachable or
                                // malformed address surfaces later through the error listener.
                                setVideoURI(Uri.parse(videoUrl))
                                // Playback starts only after preparation, and looping is set on
                                // the MediaPlayer so the tour repeats until the dialog closes.
                                setOnPreparedListener { mp ->
                                    isLoading = false
                                    mp.isLooping = true
                                    start()
                                }
                                // Hides the spinner and returns true, which tells the MediaPlayer
                                // the error was handled. The box then stays black with no spinner.
                                setOnErrorListener { _, _, _ ->
                                    isLoading = false
                                    true
                                }
                            }
                        },
                        modifier = Modifier.fillMaxSize()
                    )

                    // Drawn after the AndroidView in the same centered Box, so the spinner sits on
                    // top of the video surface.
                    if (isLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(48.dp),
                            color = skyPrimary
                        )
                    }
                }

                // Bottom actions panel
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(containerColor = Color(0xFF1E293B)),
                    border = androidx.compose.foundation.BorderStroke(1.dp, skyGlassBorder)
                ) {
                    Row(
                        modifier = Modifier.padding(12.dp).fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Column(modifier = Modifier.weight(1f).padding(end = 8.dp)) {
                            Text("💎 Exclusive Premium Quote", color = goldPrimary, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                            // The price is inserted exactly as passed, so any currency or number
                            // formatting must already be part of the string.
                            Text("$price / Wholesale unbeatable margins", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                        }
                        // The button only calls onInquireClick and does not dismiss the dialog;
                        // the caller decides whether to close it.
                        Button(
                            onClick = onInquireClick,
                            colors = ButtonDefaults.buttonColors(containerColor = goldPrimary),
                            shape = RoundedCornerShape(8.dp),
                            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp)
                        ) {
                            Text(strings.videoTourPlayerInquire, color = textPrimaryBlack, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one product tile: a 106 dp cropped image with corner badges, then the seller, wholesale,
 * category, title, location and negotiable lines, and a row of three action buttons. The whole
 * card opens details, while the video badge and the action buttons are their own click targets
 * that consume their taps, so tapping them does not also open the details. context is used only to
 * build the Coil image request.
 */
@Composable
fun LuxuryCatalogCard(
    item: ContentItem,
    isRelated: Boolean,
    selectedAudience: String = "retail",
    context: Context,
    currentLanguage: String = "ar",
    onDetailClick: () -> Unit,
    onVideoClick: () -> Unit,
    onInstantOrderClick: () -> Unit,
    onChatClick: () -> Unit,
    onAddToCartClick: () -> Unit
) {
    val strings = remember(currentLanguage) { AppStrings(currentLanguage) }

    // Related cards get a thicker, half-transparent skyPrimary border (1.5 dp) instead of the 1 dp
    // glass border, so they stand out in a mixed list.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onDetailClick() },
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = backgroundWhite),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
        border = androidx.compose.foundation.BorderStroke(
            if (isRelated) 1.5.dp else 1.dp,
            if (isRelated) skyPrimary.copy(alpha = 0.5f) else skyGlassBorder
        )
    ) {
        Column {
            // 1. Compressed Image Preview Section (Ultra compact!)
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(106.dp)
                    .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
            ) {
                // High-performance disk/memory caching for images
                val req = ImageRequest.Builder(context)
                    .data(item.fullThumbnailUrl)
                    .crossfade(250)
                    .diskCachePolicy(coil.request.CachePolicy.ENABLED)
                    .memoryCachePolicy(coil.request.CachePolicy.ENABLED)
                    .build()

                // Loading and error are subcomposed slots: a small spinner on skySoft while
                // fetching, and a box emoji on surfaceWhite if the load fails. Crop fills the
                // fixed-height box edge to edge.
                SubcomposeAsyncImage(
                    model = req,
                    contentDescription = item.title,
                    modifier = Modifier.fillMaxSize(),
                    loading = { Box(modifier = Modifier.fillMaxSize().background(skySoft), contentAlignment = Alignment.Center) { CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 1.5.dp, color = skyPrimary) } },
                    error = { Box(modifier = Modifier.fillMaxSize().background(surfaceWhite), contentAlignment = Alignment.Center) { Text("📦", fontSize = 24.sp) } },
                    contentScale = ContentScale.Crop
                )

                // Micro Seller Badge
                Surface(
                    modifier = Modifier.align(Alignment.TopStart).padding(4.dp),
                    shape = RoundedCornerShape(4.dp),
                    color = royalNavy.copy(alpha = 0.8f)
                ) {
                    Row(modifier = Modifier.padding(horizontal = 3.dp, vertical = 1.5.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text("👑", fontSize = 6.sp)
                        Spacer(modifier = Modifier.width(1.5.dp))
                        Text(getNeutralSellerLabel(currentLanguage), color = Color.White, fontSize = 5.sp, fontWeight = FontWeight.Bold)
                        
                        // The diamond is added only for a positive verificationPriority; zero or a
                        // negative value shows the seller label alone.
                        if (item.verificationPriority > 0) {
                            Spacer(modifier = Modifier.width(1.5.dp))
                            Text("💎", fontSize = 5.sp, color = Color(0xFFFCD34D))
                        }
                    }
                }

                // Micro Customer/Retail classification Badge
                Surface(
                    modifier = Modifier.align(Alignment.TopEnd),
                    shape = RoundedCornerShape(bottomStart = 6.dp),
                    color = if (selectedAudience == "wholesale" || item.isWholesaleOnly) {
                        // The badge color follows the screen's selected audience or
                        // isWholesaleOnly, while the label text below follows the item's own
                        // flags, so the two are decided independently.
                        Color(0xFF4F46E5)
                    } else {
                        skyPrimary
                    }
                ) {
                    // Worked case: with selectedAudience "retail", isWholesaleOnly false and
                    // targetAudience "both", the background is skyPrimary but the first label is
                    // chosen, because "both" counts for the text. Any other targetAudience with
                    // isWholesaleOnly false gives the second label.
                    Text(
                        text = if (item.isWholesaleOnly || item.targetAudience == "wholesale" || item.targetAudience == "both") {
                            "📦 جملة"
                        } else {
                            "✨ قطاعي"
                        },
                        color = Color.White,
                        fontSize = 5.5.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(horizontal = 4.dp, vertical = 1.5.dp)
                    )
                }

                // Related Badge (if related)
                if (isRelated) {
                    // The four badges use the four corners of the image (seller top-start,
                    // audience top-end, related bottom-end, video bottom-start), so at most one
                    // badge sits in each corner.
                    Surface(
                        modifier = Modifier.align(Alignment.BottomEnd).padding(4.dp),
                        shape = RoundedCornerShape(4.dp),
                        color = skyPrimary.copy(alpha = 0.9f)
                    ) {
                        Text(strings.relatedBadge, color = Color.White, fontSize = 5.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(horizontal = 3.dp, vertical = 1.5.dp))
                    }
                }

                // Micro Video Tour Badge
                if (item.hasVideo) {
                    // The badge has its own onClick, so a tap here opens the video instead of the
                    // card's detail action.
                    Surface(
                        modifier = Modifier.align(Alignment.BottomStart).padding(4.dp),
                        shape = RoundedCornerShape(4.dp),
                        color = Color(0xFFDC2626),
                        onClick = onVideoClick
                    ) {
                        Text(strings.videoTourBadge, color = Color.White, fontSize = 5.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(horizontal = 3.dp, vertical = 1.5.dp))
                    }
                }
            }

            // 2. Minimalist details and actions section
            Column(modifier = Modifier.padding(horizontal = 6.dp, vertical = 5.dp)) {
                // Seller Tag Line with Gold Handshake Badge
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text("🏪", fontSize = 8.5.sp)
                    Spacer(modifier = Modifier.width(2.dp))
                    Text(
                        text = item.getLocalizedSellerName(currentLanguage),
                        color = skyDark,
                        fontSize = 8.5.sp,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1,
                        modifier = Modifier.weight(1f),
                        overflow = TextOverflow.Ellipsis
                    )
                    // This seal is drawn for every item; no field of the item controls it.
                    Surface(
                        shape = RoundedCornerShape(2.dp),
                        color = goldPrimary.copy(alpha = 0.15f),
                        border = androidx.compose.foundation.BorderStroke(0.5.dp, goldBorder)
                    ) {
                        Text("🤝 موقّع", color = textPrimaryBlack, fontSize = 6.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(horizontal = 2.dp, vertical = 0.5.dp))
                    }
                }

                // This strip checks isWholesale, not the isWholesaleOnly flag used by the corner
                // badge, together with targetAudience "wholesale" or "both".
                if (item.isWholesale || item.targetAudience == "wholesale" || item.targetAudience == "both") {
                    Surface(
                        shape = RoundedCornerShape(3.dp),
                        color = Color(0xFFEEF2FF),
                        border = androidx.compose.foundation.BorderStroke(0.6.dp, Color(0xFF818CF8)),
                        modifier = Modifier.padding(top = 2.dp)
                    ) {
                        Row(modifier = Modifier.padding(horizontal = 3.dp, vertical = 1.5.dp), verticalAlignment = Alignment.CenterVertically) {
                            Text("📦", fontSize = 5.5.sp)
                            Spacer(modifier = Modifier.width(2.dp))
                            Text(
                                text = strings.wholesaleBadgeText,
                                color = Color(0xFF0F766E),
                                fontSize = 5.5.sp,
                                fontWeight = FontWeight.ExtraBold,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                            // The minimum order text appears only above 1. A resolved minimum of 1
                            // hides it, and 12 shows the localized minimum-order text followed by
                            // 12.
                            if (item.resolvedWholesaleMinQty > 1) {
                                Spacer(modifier = Modifier.width(2.dp))
                                Text(
                                    text = "${strings.wholesaleMoqText} ${item.resolvedWholesaleMinQty}",
                                    color = Color(0xFF0F766E),
                                    fontSize = 5.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                            }
                        }
                    }
                }

                // The value returned by CatalogCardCategoryLabel is itself invoked inside the
                // Surface, so the label is composed within the skyPrimary chip.
                Surface(shape = RoundedCornerShape(3.dp), color = skyPrimary, modifier = Modifier.padding(top = 2.dp)) { CatalogCardCategoryLabel(item, currentLanguage)() }

                Spacer(modifier = Modifier.height(2.dp))

                // Professional Title
                Text(
                    text = item.getLocalizedTitle(currentLanguage),
                    color = textPrimaryBlack,
                    fontSize = 10.5.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )

                // Location & Negotiable badges
                Row(
                    modifier = Modifier.fillMaxWidth().padding(top = 1.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Either branch adds a weight(1f) child, so the negotiable badge stays at the
                    // end of the row whether or not a city is shown. A null or blank city yields
                    // an empty spacer.
                    if (!item.locationCity.isNullOrBlank()) {
                        Text(
                            text = "📍 ${item.locationCity}",
                            color = textSecondarySlate,
                            fontSize = 8.sp,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            modifier = Modifier.weight(1f)
                        )
                    } else {
                        Spacer(modifier = Modifier.weight(1f))
                    }

                    if (item.isNegotiable) {
                        Text(
                            text = strings.negotiableBadge,
                            color = statusSuccess,
                            fontSize = 7.5.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }

                Spacer(modifier = Modifier.height(5.dp))

                // Professional standard action layout row
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(3.dp)
                ) {
                    // Primary Action (Instant Order) - Exact equal height 28.dp
                    Surface(
                        onClick = onInstantOrderClick,
                        modifier = Modifier.weight(1f).height(28.dp),
                        shape = RoundedCornerShape(6.dp),
                        color = skyPrimary
                    ) {
                        Box(contentAlignment = Alignment.Center) {
                            Text("⚡ ${strings.instantOrderBtn}", color = Color.White, fontSize = 6.5.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                        }
                    }

                    // Chat action (💬) - SAME EXACT 28.dp
                    Surface(
                        onClick = onChatClick,
                        modifier = Modifier.size(28.dp),
                        shape = RoundedCornerShape(6.dp),
                        color = cardIce,
                        border = androidx.compose.foundation.BorderStroke(1.dp, skyGlassBorder)
                    ) {
                        Box(contentAlignment = Alignment.Center) {
                            Text("💬", fontSize = 9.sp)
                        }
                    }

                    // Purchase action (🛒) - SAME EXACT 28.dp
                    Surface(
                        onClick = onAddToCartClick,
                        modifier = Modifier.size(28.dp),
                        shape = RoundedCornerShape(6.dp),
                        color = skySoft,
                        border = androidx.compose.foundation.BorderStroke(1.dp, skyPrimary.copy(alpha = 0.2f))
                    ) {
                        // Like the other two buttons, this one only calls its callback. Adding to
                        // a cart, ordering or chatting is left to the caller.
                        Box(contentAlignment = Alignment.Center) {
                            Text("🛒", fontSize = 9.sp)
                        }
                    }
                }
            }
        }
    }
}
