/*
 * Defines the app's fixed set of navigation destinations, each pairing a route string with
 * English, Arabic and Somali titles and an icon. getLocalizedTitle picks one of those titles from
 * a language code, and the companion's list gives every destination in a fixed order.
 */
package com.vallerio.client

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Diamond
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material.icons.filled.Star
import androidx.compose.ui.graphics.vector.ImageVector

sealed class ClientScreen(
    val route: String,
    val title: String,
    val arabicTitle: String,
    val somaliTitle: String,
    val icon: ImageVector
) {
    /**
     * Matching ignores case, and any code other than "so" or "en" falls back to Arabic: "EN" gives
     * "Stores", while "fr" gives "المتاجر".
     */
    fun getLocalizedTitle(lang: String): String = when (lang.lowercase()) {
        "so" -> somaliTitle
        "en" -> title
        else -> arabicTitle
    }
    object Stores : ClientScreen("stores", "Stores", "المتاجر", "Dukaamada", Icons.Default.Place)
    object Catalog : ClientScreen("catalog", "Collections", "المعروضات", "Bandhigga", Icons.Default.Diamond)
    object Cart : ClientScreen("cart", "Cart", "السلة", "Dambiisha", Icons.Default.ShoppingCart)
    object Profile : ClientScreen("profile", "VIP Profile", "حسابي", "Koontada", Icons.Default.Person)
    object Concierge : ClientScreen("concierge", "Concierge", "الكونسيرج", "Kaaliyaha", Icons.Default.Call)
    object Chat : ClientScreen("chat", "Chat", "الدردشة", "Wadahadalka", Icons.Default.Chat)
    object SellerHub : ClientScreen("seller_hub", "Seller Hub", "منصة التاجر", "Madal Ganacsi", Icons.Default.Star)

    companion object {
        /**
         * Built once on first access and then reused; its order is the order written here.
         */
        val all by lazy { listOf(Stores, Catalog, Cart, Profile, Concierge, Chat, SellerHub) }
    }
}
