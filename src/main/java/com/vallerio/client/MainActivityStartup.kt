/*
 * Holds the two side effects that the main content runs. A startup step asks for notification
 * permission where needed and starts realtime sync. An alert timer clears the in-app alert that
 * VallerioNotificationManager publishes. Both use the activity's injected singletons, so they need
 * an activity whose onCreate has run.
 */
package com.vallerio.client

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.State
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import com.vallerio.client.data.notification.InAppAlert
import kotlinx.coroutines.delay

internal object MainActivityStartup {
    fun runStartupEffect(
        context: Context,
        notifPermLauncher: ManagedActivityResultLauncher<String, Boolean>,
        activity: MainActivity,
        navController: NavHostController
    ) {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so older
        // versions skip the prompt entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            notifPermLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
        // start() runs as soon as launch() returns, not after the user answers, so sync starts
        // whether or not the permission is granted.
        activity.realtimeSyncManager.start()
    }

    // Dismisses the shown alert after a few seconds; a newer alert restarts the wait.
    suspend fun runInAppAlertEffect(activity: MainActivity, inAppAlert: State<InAppAlert?>) {
        // With no alert showing, it returns at once and there is nothing to dismiss.
        if (inAppAlert.value == null) return
        // If the calling effect is cancelled during this 5000 ms wait, dismissInAppAlert never
        // runs for that alert.
        delay(5_000L)
        activity.notificationManager.dismissInAppAlert()
    }
}
