/*
 * Draws the bottom navigation bar with one item per ClientScreen.all entry. The item equal to
 * currentScreen is highlighted, and each label is in the current language. A tap sets
 * currentScreen and navigates to that screen's route, while MainContent keeps currentScreen in
 * step with the back stack.
 */
package com.vallerio.client

import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

@Composable
internal fun MainBottomBar(
    navController: NavHostController,
    currentScreen: MutableState<ClientScreen>,
    language: State<String>
) {
    NavigationBar {
        // Items follow the order of ClientScreen.all. launchSingleTop stops repeated taps on the
        // shown tab from stacking a second copy of its destination. Labels are one 9 sp line with
        // an ellipsis, so long localized titles cannot wrap.
        ClientScreen.all.forEach { screen ->
            NavigationBarItem(
                selected = currentScreen.value == screen,
                onClick = {
                    currentScreen.value = screen
                    navController.navigate(screen.route) { launchSingleTop = true }
                },
                icon = { Icon(screen.icon, contentDescription = null) },
                label = {
                    Text(screen.getLocalizedTitle(language.value), fontSize = 9.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
            )
        }
    }
}
