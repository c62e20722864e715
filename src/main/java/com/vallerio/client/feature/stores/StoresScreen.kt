package com.vallerio.client.feature.stores

import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.vallerio.client.ClientScreen
import com.vallerio.client.data.model.ContentItem
import com.vallerio.client.feature.catalog.LuxuryCatalogCard
import com.vallerio.client.ui.i18n.AppStrings
import com.vallerio.client.ui.theme.backgroundWhite
import com.vallerio.client.ui.theme.cardIce
import com.vallerio.client.ui.theme.skyGlassBorder
import com.vallerio.client.ui.theme.skyPrimary
import com.vallerio.client.ui.theme.skySoft
import com.vallerio.client.ui.theme.textPrimaryBlack
import com.vallerio.client.ui.theme.textSecondarySlate

/**
 * The stores list, or the page of the selected store with its products.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StoresScreen(
    viewModel: StoresViewModel,
    onOpenProduct: (ContentItem) -> Unit,
    onNavigateToChat: () -> Unit
) {
    val context = LocalContext.current
    val stores by viewModel.stores.collectAsState()
    val selectedStore by viewModel.selectedStore.collectAsState()
    val storeProducts by viewModel.storeProducts.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val searchQuery by viewModel.searchQuery.collectAsState()
    val selectedFilter by viewModel.selectedFilter.collectAsState()
    val toast by viewModel.toast.collectAsState()
    val currentLanguage by viewModel.currentLanguage.collectAsState()
    val t = remember(currentLanguage) { AppStrings(currentLanguage) }

    LaunchedEffect(toast) {
        toast?.let { msg ->
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            viewModel.clearToast()
        }
    }

    val store = selectedStore
    if (store != null) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { StoreDetailNameText(store, currentLanguage)() },
                    navigationIcon = { StoreDetailBackButton(viewModel::closeStoreDetails)() },
                    actions = { with(StoreDetailChatAction(onNavigateToChat)) { invoke() } },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = backgroundWhite)
                )
            },
            containerColor = cardIce
        ) { padding ->
            Box(modifier = Modifier.fillMaxSize().padding(padding)) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    item {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Box(modifier = Modifier.size(64.dp).clip(RoundedCornerShape(14.dp)).background(skySoft)) {
                                StoreDetailLogoImage(store)()
                            }
                            Spacer(modifier = Modifier.width(12.dp))
                            Text("${store.followersCount} ${t.storeFollowersLabel}", color = textSecondarySlate, fontSize = 13.sp)
                        }
                        Spacer(modifier = Modifier.height(12.dp))
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            OutlinedButton(onClick = { viewModel.toggleFollowStore(store.id) }, modifier = Modifier.weight(1f)) {
                                with(StoreDetailFollowLabel(store)) { invoke() }
                            }
                            Button(
                                onClick = onNavigateToChat,
                                modifier = Modifier.weight(1f),
                                colors = ButtonDefaults.buttonColors(containerColor = skyPrimary)
                            ) {
                                with(StoreDetailChatButtonContent(currentLanguage)) { invoke() }
                            }
                        }
                    }
                    items(storeProducts.size, contentType = StoreDetailItemContentTypeLookup(StoreDetailItemsNullContentType, storeProducts)) { index ->
                        val item = storeProducts[index]
                        // Every action of the card opens the product page, where it can be done.
                        val openProduct = StoreDetailProductClick(onOpenProduct, item)
                        LuxuryCatalogCard(
                            item = item,
                            isRelated = false,
                            context = context,
                            currentLanguage = currentLanguage,
                            onDetailClick = openProduct,
                            onVideoClick = openProduct,
                            onInstantOrderClick = openProduct,
                            onChatClick = onNavigateToChat,
                            onAddToCartClick = openProduct
                        )
                    }
                }
                if (isLoading) {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = skyPrimary)
                }
            }
        }
        return
    }

    Column(modifier = Modifier.fillMaxSize().background(cardIce).padding(horizontal = 16.dp)) {
        Text(
            ClientScreen.Stores.getLocalizedTitle(currentLanguage),
            color = textPrimaryBlack,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(top = 16.dp, bottom = 8.dp)
        )
        OutlinedTextField(
            value = searchQuery,
            onValueChange = viewModel::onSearchQueryChanged,
            placeholder = { Text(t.storesSearchPlaceholder) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
            colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = skyPrimary)
        )
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()).padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            listOf(
                "all" to t.statusAll,
                "verified" to t.verifiedBadge,
                "nearby" to t.storesFilterNearby,
                "featured" to t.storesFilterFeatured
            ).forEach { (filter, label) ->
                FilterChip(selected = selectedFilter == filter, onClick = { viewModel.setFilter(filter) }, label = { Text(label) })
            }
        }
        Box(modifier = Modifier.fillMaxSize()) {
            LazyColumn(
                verticalArrangement = Arrangement.spacedBy(10.dp),
                contentPadding = PaddingValues(bottom = 16.dp)
            ) {
                items(stores) { s ->
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(14.dp),
                        colors = CardDefaults.cardColors(containerColor = backgroundWhite),
                        border = BorderStroke(1.dp, skyGlassBorder)
                    ) {
                        Row(modifier = Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                            Box(modifier = Modifier.size(52.dp).clip(RoundedCornerShape(12.dp)).background(skySoft)) {
                                StoreCardLogoImage(s)()
                            }
                            Spacer(modifier = Modifier.width(12.dp))
                            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                                Text(
                                    s.getLocalizedName(currentLanguage),
                                    color = textPrimaryBlack,
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.Bold,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis
                                )
                                Text("${s.followersCount} ${t.storeFollowersLabel}", color = textSecondarySlate, fontSize = 12.sp)
                                if (s.distanceKm > 0) {
                                    Surface(shape = RoundedCornerShape(6.dp), color = skyPrimary) {
                                        StoreCardDistanceText(s)()
                                    }
                                }
                            }
                            Button(
                                onClick = { viewModel.openStore(s) },
                                colors = ButtonDefaults.buttonColors(containerColor = skyPrimary),
                                shape = RoundedCornerShape(10.dp)
                            ) {
                                with(StoreCardVisitLabel(currentLanguage)) { invoke() }
                            }
                        }
                    }
                }
            }
            if (isLoading) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = skyPrimary)
            }
        }
    }
}
