/*
 * Builds the navigation graph, with one destination per ClientScreen. It starts at initialScreen
 * and is padded by the caller's insets. The catalog and chat view models are created once here and
 * passed to several destinations. A product opened from the stores screen, or attached from the
 * catalog, is therefore already in place when the catalog or chat screen appears. A LaunchedEffect
 * on the back stack writes the shown destination back into currentScreen, which MainBottomBar
 * reads to mark the selected tab.
 */
package com.vallerio.client

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState

import com.vallerio.client.feature.cart.CartScreen
import com.vallerio.client.feature.catalog.CatalogScreen
import com.vallerio.client.feature.catalog.CatalogViewModel
import com.vallerio.client.feature.chat.ChatScreen
import com.vallerio.client.feature.chat.ClientChatViewModel
import com.vallerio.client.feature.concierge.ConciergeScreen
import com.vallerio.client.feature.concierge.ConciergeViewModel
import com.vallerio.client.feature.profile.ProfileScreen
import com.vallerio.client.feature.seller.SellerHubScreen
import com.vallerio.client.feature.stores.StoresScreen

@Composable
internal fun MainContent(
    navController: NavHostController,
    initialScreen: ClientScreen,
    conciergeViewModel: ConciergeViewModel,
    currentScreen: MutableState<ClientScreen>,
    padding: PaddingValues
) {
    // Activity-scoped, so the store page and the product page can hand items to catalog and chat.
    val catalogViewModel = hiltViewModel<CatalogViewModel>()
    // Shared in the same way as catalogViewModel: the catalog destination attaches the open
    // product to this instance, and ChatScreen then shows it.
    val chatViewModel = hiltViewModel<ClientChatViewModel>()
    // Keeps the selected tab on the shown route, back navigation included.
    val backStackEntry by navController.currentBackStackEntryAsState()
    // Reruns on every back stack change. A null entry, or a route that matches no ClientScreen,
    // leaves currentScreen unchanged.
    LaunchedEffect(backStackEntry) {
        ClientScreen.all.find { it.route == backStackEntry?.destination?.route }?.let { currentScreen.value = it }
    }

    // initialScreen only chooses where the graph starts; every later move comes from the navigate
    // calls below.
    NavHost(navController, startDestination = initialScreen.route, modifier = Modifier.padding(padding)) {
        // A product tap first opens the product on the shared catalog view model and only then
        // navigates, so the catalog destination finds that product already open.
        composable(ClientScreen.Stores.route) {
            StoresScreen(
                viewModel = hiltViewModel(),
                onOpenProduct = { item ->
                    catalogViewModel.openProductDetails(item)
                    navController.navigate(ClientScreen.Catalog.route)
                },
                onNavigateToChat = { navController.navigate(ClientScreen.Chat.route) }
            )
        }
        // A call type is started on conciergeViewModel before the concierge screen opens. Chat
        // attaches the open product only when one is selected; with none, chat opens without an
        // attachment.
        composable(ClientScreen.Catalog.route) {
            CatalogScreen(
                viewModel = catalogViewModel,
                onNavigateToCall = { type ->
                    conciergeViewModel.startCall(type)
                    navController.navigate(ClientScreen.Concierge.route)
                },
                onNavigateToChat = {
                    catalogViewModel.selectedProductDetail.value?.let { chatViewModel.attachProduct(it) }
                    navController.navigate(ClientScreen.Chat.route)
                },
                onNavigateToCart = { navController.navigate(ClientScreen.Cart.route) }
            )
        }
        // A hiltViewModel() created inside a destination is scoped to that back stack entry. Its
        // state is dropped when the entry leaves the stack, unlike the shared instances above.
        composable(ClientScreen.Cart.route) {
            CartScreen(hiltViewModel(), onNavigateToCatalog = { navController.navigate(ClientScreen.Catalog.route) })
        }
        composable(ClientScreen.Profile.route) {
            ProfileScreen(hiltViewModel(), onNavigateToSellerHub = { navController.navigate(ClientScreen.SellerHub.route) })
        }
        // Concierge and chat reuse the shared instances, so a call started from the catalog and a
        // product attached for chat are both visible here.
        composable(ClientScreen.Concierge.route) { ConciergeScreen(conciergeViewModel) }
        composable(ClientScreen.Chat.route) { ChatScreen(chatViewModel) }
        composable(ClientScreen.SellerHub.route) { SellerHubScreen(hiltViewModel()) }
    }
}
