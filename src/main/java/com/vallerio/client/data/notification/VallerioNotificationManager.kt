/*
 * Posts chat and alert notifications and mirrors each one as an in-app alert. Both public methods
 * funnel into show, which makes sure the channel exists and builds a tap intent that reopens
 * MainActivity with the target tab. It then posts the notification under a fresh id and publishes
 * the alert on inAppAlert for the UI. dismissInAppAlert clears that alert again.
 */
package com.vallerio.client.data.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.vallerio.client.MainActivity
import com.vallerio.client.data.api.SessionManager
import com.vallerio.client.ui.i18n.AppStrings
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class VallerioNotificationManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val sessionManager: SessionManager
) {
    private val channelId = "vallerio_concierge"
    /**
     * Incremented once per notification, so each post gets its own id and never replaces an
     * earlier one. The count starts at 1 again with each new instance.
     */
    private var nextId = 1

    private val _inAppAlert = MutableStateFlow<InAppAlert?>(null)
    val inAppAlert: StateFlow<InAppAlert?> = _inAppAlert.asStateFlow()

    fun dismissInAppAlert() {
        _inAppAlert.value = null
    }

    fun showChatNotification(title: String, message: String) =
        show(title, message, "chat", android.R.drawable.stat_notify_chat)

    /**
     * Any level other than "info" gets the alert icon, and both levels open the catalog tab.
     */
    fun showAlertNotification(title: String, message: String, level: String) =
        show(title, message, "catalog", if (level == "info") android.R.drawable.ic_dialog_info else android.R.drawable.ic_dialog_alert)

    // Posts the system notification, whose tap opens MainActivity on targetTab, and the in-app alert.
    private fun show(title: String, message: String, targetTab: String, icon: Int) {
        val manager = NotificationManagerCompat.from(context)
        // Runs on every post. Creating a channel that already exists is allowed and updates its
        // name, so the channel label follows the session's current language.
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(channelId, NotificationManagerCompat.IMPORTANCE_HIGH)
                .setName(AppStrings(sessionManager.getLanguage()).navConcierge)
                .build()
        )
        // With NEW_TASK and CLEAR_TOP, a tap from outside the app reaches an existing MainActivity
        // and clears any activities stacked above it.
        val intent = Intent(context, MainActivity::class.java)
            .putExtra(MainActivity.EXTRA_TARGET_TAB, targetTab)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The request code is targetTab's hash, so chat and catalog intents stay separate
        // PendingIntents. FLAG_UPDATE_CURRENT refreshes an existing one with the latest extras,
        // and FLAG_IMMUTABLE is required for apps targeting Android 12 and above.
        val pendingIntent = PendingIntent.getActivity(
            context, targetTab.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(icon)
            .setContentTitle(title)
            .setContentText(message)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        // On Android 13 and above without POST_NOTIFICATIONS this post shows nothing, but the
        // in-app alert on the next line is still set.
        manager.notify(nextId++, notification)
        // Overwrites any alert still showing; the earlier one is replaced, not queued.
        _inAppAlert.value = InAppAlert(title, message, targetTab)
    }
}
