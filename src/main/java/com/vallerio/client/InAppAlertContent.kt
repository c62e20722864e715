/*
 * Shows an in-app alert as a tappable banner card built from an observed alert state. Tapping the
 * card sets the current tab state, navigates to the matching route and then dismisses the alert
 * through the activity's notification manager. The close button only dismisses. Both the tab state
 * and the navigation controller are updated, so the selected tab and the shown screen stay in
 * step.
 */
package com.vallerio.client

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.vallerio.client.data.notification.InAppAlert
import com.vallerio.client.ui.theme.backgroundWhite
import com.vallerio.client.ui.theme.goldBorder
import com.vallerio.client.ui.theme.goldPrimary
import com.vallerio.client.ui.theme.royalNavy

/**
 * The alert state is only read here and never written; every dismissal goes through
 * activity.notificationManager.
 */
@Composable
internal fun InAppAlertContent(
    inAppAlert: State<InAppAlert?>,
    navController: NavHostController,
    activity: MainActivity,
    currentTab: MutableState<ClientScreen>
) {
    // Reading the state here makes this recompose when the alert changes. After a dismiss the last
    // alert stays drawn, so the exit animation shows it; with no alert yet nothing is drawn.
    val lastAlert = remember { mutableStateOf<InAppAlert?>(null) }
    // Trace: while the state holds A, A is drawn and stored. When the state turns null, A is still
    // drawn from lastAlert. When both are null, the return leaves the composable before the Card
    // is built.
    val alert = (inAppAlert.value ?: lastAlert.value ?: return).also { lastAlert.value = it }

    // Opens the tab the alert points to (chat, otherwise catalog), then dismisses the alert.
    fun onAlertClick() {
        // Only an exact "chat" match opens Chat; any other targetTab, including null or a
        // different case, falls through to Catalog.
        if (alert.targetTab == "chat") {
            // The tab state is set before navigating so it already matches when the new route
            // shows.
            currentTab.value = ClientScreen.Chat
            navController.navigate(ClientScreen.Chat.route)
        } else {
            currentTab.value = ClientScreen.Catalog
            navController.navigate(ClientScreen.Catalog.route)
        }
        // Dismissal comes last, so a tap still switches tab and route even though the banner then
        // goes away.
        activity.notificationManager.dismissInAppAlert()
    }

    // The whole card is clickable; the nested IconButton handles its own taps, so pressing close
    // dismisses without navigating.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onAlertClick() },
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = royalNavy),
        elevation = CardDefaults.cardElevation(defaultElevation = 8.dp),
        border = BorderStroke(1.2.dp, goldBorder)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // An empty circle used only as decoration; it has no content.
            Surface(
                modifier = Modifier.size(36.dp),
                shape = CircleShape,
                color = goldPrimary.copy(alpha = 0.2f),
                border = BorderStroke(1.dp, goldBorder)
            ) {}
            Spacer(modifier = Modifier.width(10.dp))
            // Weight 1 gives the text column all width left between the circle and the close
            // button, so long text cannot push the button out.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = alert.title,
                    color = backgroundWhite,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(2.dp))
                // The message is capped at two lines with an ellipsis; the title above has no line
                // limit and may wrap.
                Text(
                    text = alert.message,
                    color = Color(0xFFE2E8F0),
                    fontSize = 10.5.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
            // A 24dp button holding a 16dp icon keeps the close control compact inside the banner.
            IconButton(
                onClick = { activity.notificationManager.dismissInAppAlert() },
                modifier = Modifier.size(24.dp)
            ) {
                Icon(Icons.Default.Close, contentDescription = "Close", tint = backgroundWhite, modifier = Modifier.size(16.dp))
            }
        }
    }
}
