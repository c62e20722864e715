/*
 * Hosts the whole client UI. Hilt fills the four injected singletons, and onCreate then hands the
 * activity to MainActivityContent, which renders inside VallerioTheme. The content and
 * MainActivityStartup read these fields later, for example realtimeSyncManager and
 * notificationManager, so the fields must be set before composition starts.
 */
package com.vallerio.client

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.vallerio.client.data.api.SessionManager
import com.vallerio.client.data.notification.VallerioNotificationManager
import com.vallerio.client.data.sync.ClientRealtimeSyncManager
import com.vallerio.client.ui.theme.VallerioTheme
import com.vallerio.client.webrtc.ClientSignalingClient
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    @Inject lateinit var sessionManager: SessionManager
    @Inject lateinit var signalingClient: ClientSignalingClient
    @Inject lateinit var notificationManager: VallerioNotificationManager
    @Inject lateinit var realtimeSyncManager: ClientRealtimeSyncManager

    // The tab to open: "profile", "cart" or "chat" (set by a notification's tap, for example).
    val targetTabExtra: String?
        get() = intent?.getStringExtra(EXTRA_TARGET_TAB)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt's field injection completes within this super call, so the injected fields are
        // ready before setContent composes anything.
        super.onCreate(savedInstanceState)
        setContent {
            // MainActivityContent(this) returns a composable lambda, and the trailing () invokes
            // it inside the theme.
            VallerioTheme { MainActivityContent(this)() }
        }
    }

    companion object {
        /**
         * Extra key that VallerioNotificationManager writes onto its tap intents and
         * targetTabExtra reads back.
         */
        const val EXTRA_TARGET_TAB = "target_tab"
    }
}
