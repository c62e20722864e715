/*
 * Builds the root Compose screen for the main activity. It picks the starting tab from an activity
 * extra and keeps the selected screen in remembered state. That state and the nav controller are
 * shared by the bottom bar, the content area and the alert banner. Startup work runs once through
 * a launched effect that also gets a notification permission launcher, and a second effect reruns
 * whenever the published in-app alert changes.
 */
package com.vallerio.client

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.rememberNavController

import com.vallerio.client.feature.concierge.ConciergeViewModel

internal class MainActivityContent(
    private val activity: MainActivity
) {
    @Composable
    operator fun invoke() {
        val context = LocalContext.current
        val navController = rememberNavController()
        // Any other extra value, including null, falls back to the catalog tab; for example "cart"
        // opens Cart and "orders" opens Catalog.
        val initialScreen = when (activity.targetTabExtra) {
            "profile" -> ClientScreen.Profile
            "cart" -> ClientScreen.Cart
            "chat" -> ClientScreen.Chat
            else -> ClientScreen.Catalog
        }
        // Because remember has no key, the initial screen is used only on first composition and
        // later tab changes survive recomposition.
        val currentScreen = remember { mutableStateOf(initialScreen) }
        val conciergeViewModel = hiltViewModel<ConciergeViewModel>()
        val language = activity.sessionManager.currentLanguage.collectAsState()
        val inAppAlert = activity.notificationManager.inAppAlert.collectAsState()

        // The permission result is discarded; the launcher exists only so startup can request the
        // permission.
        val notifPermLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { /* resultado ignorado */ }
        // Keyed on Unit, so startup runs once while this composable stays in composition.
        LaunchedEffect(Unit) {
            MainActivityStartup.runStartupEffect(
                context,
                notifPermLauncher,
                activity,
                navController
            )
        }

        // Alerta in-app publicada por el NotificationManager
        val alert = inAppAlert.value
        // Keyed on the alert value, so a new alert cancels the running effect and starts it again.
        LaunchedEffect(alert) {
            MainActivityStartup.runInAppAlertEffect(activity, inAppAlert)
        }

        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            Scaffold(
                bottomBar = {
                    MainBottomBar(navController, currentScreen, language)
                }
            ) { padding ->
                MainContent(
                    navController,
                    initialScreen,
                    conciergeViewModel,
                    currentScreen,
                    padding
                )
            }
            // Declared after the Scaffold in the same Box, so the banner draws on top; an offset
            // of -it slides it in and out by its full height from above.
            AnimatedVisibility(
                visible = alert != null,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(start = 12.dp, top = 40.dp, end = 12.dp),
                enter = slideInVertically(initialOffsetY = { -it }) + fadeIn(),
                exit = slideOutVertically(targetOffsetY = { -it }) + fadeOut()
            ) {
                InAppAlertContent(inAppAlert, navController, activity, currentScreen)
            }
        }
    }
}
