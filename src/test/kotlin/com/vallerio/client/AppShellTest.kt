/*
 * Drives MainActivity end to end against the stub server to check the app shell. The tab helper
 * finds bottom-bar items by tab role and localized title. pushUntilShown posts to the server's
 * /stub routes until a pushed title appears. lastNotificationTab uses Robolectric shadows to read
 * which tab the newest system notification would open. AppShellLaunchTest launches the activity
 * itself with a target-tab extra, so it uses an empty compose rule and reads AppTest.server first
 * to start the server and point the app at it.
 */
package com.vallerio.client

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.vallerio.client.ui.i18n.AppStrings
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * These are the Arabic texts: the app starts in Arabic here, as the tab default and the "🌐 AR"
 * chip show.
 */
private val ar = AppStrings("ar")

/**
 * Matching Role.Tab as well as the text keeps a heading with the same title from being taken for
 * the tab; lang must be the app's current language or no node matches.
 */
private fun SemanticsNodeInteractionsProvider.tab(screen: ClientScreen, lang: String = "ar"): SemanticsNodeInteraction =
    onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab) and hasText(screen.getLocalizedTitle(lang)))

/** App shell through MainActivity: start tab, bottom bar, realtime notifications and the in-app alert, language choice. */
class AppShellTest : AppTest() {
    /** Pushes through the stand-in until the alert titled [title] shows (the socket connects in the background). */
    private fun pushUntilShown(title: String, path: String, body: String) = compose.waitUntil(15_000) {
        // The post is repeated every round because early ones can arrive before the app's socket
        // connects; the 300 ms sleep spaces them out, so one title may be pushed several times.
        api("POST", path, body)
        Thread.sleep(300)
        compose.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty()
    }

    private fun lastNotificationTab(): String? {
        val nm = ApplicationProvider.getApplicationContext<Context>().getSystemService(NotificationManager::class.java)
        // Reads the target-tab extra of the intent wrapped by the newest notification's
        // PendingIntent; last() throws if nothing was posted, and a missing extra gives null.
        return shadowOf(shadowOf(nm).allNotifications.last().contentIntent).savedIntent.getStringExtra(MainActivity.EXTRA_TARGET_TAB)
    }

    @Test
    fun opensOnCatalog() {
        // Waiting for the catalog's count text first ensures the shell has drawn before the
        // selected tab is checked.
        waitForText(ar.offeringsCountText)
        compose.tab(ClientScreen.Catalog).assertIsSelected()
    }

    @Test
    fun eachBottomBarItemOpensItsScreen() {
        // Each tab maps to a text that only its screen shows, so waiting for it proves the screen
        // changed and not just the tab highlight.
        val marks = mapOf(
            ClientScreen.Stores to ar.storesSearchPlaceholder,
            ClientScreen.Catalog to ar.offeringsCountText,
            ClientScreen.Cart to ar.cartTitle,
            ClientScreen.Profile to ar.languageSettingLabel,
            ClientScreen.Concierge to ar.initiateConsultationTitle,
            ClientScreen.Chat to ar.chatHeader,
            ClientScreen.SellerHub to ar.sellerOnboardingTitle
        )
        for ((screen, mark) in marks) {
            compose.tab(screen).performClick()
            waitForText(mark)
            compose.tab(screen).assertIsSelected()
        }
    }

    @Test
    fun realtimeMessageAndAlertNotifyAndOpenTheirTabs() {
        waitForText(ar.offeringsCountText)
        // A pushed conversation message raises an alert under a fixed Arabic title, and its
        // notification targets "chat"; tapping the alert switches to Chat and removes it.
        pushUntilShown("الكونسيرج الملكي", "/stub/conversations/app-shell-test/messages", """{"content":"Your viewing is confirmed"}""")
        assertEquals("chat", lastNotificationTab())
        compose.onNodeWithText("الكونسيرج الملكي").performClick()
        waitForText(ar.chatHeader)
        compose.tab(ClientScreen.Chat).assertIsSelected()
        compose.onNodeWithText("الكونسيرج الملكي").assertDoesNotExist()

        // An alert's notification targets "catalog" instead; the next push leaves out level and
        // still shows.
        pushUntilShown("Market notice", "/stub/alerts", """{"title":"Market notice","message":"Desk closes early","level":"warning"}""")
        assertEquals("catalog", lastNotificationTab())
        compose.onNodeWithText("Market notice").performClick()
        waitForText(ar.offeringsCountText)
        compose.tab(ClientScreen.Catalog).assertIsSelected()

        pushUntilShown("Second notice", "/stub/alerts", """{"title":"Second notice","message":"-"}""")
        // Close removes the alert without changing tab, unlike tapping its body.
        compose.onNodeWithContentDescription("Close").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Second notice").assertDoesNotExist()
        compose.tab(ClientScreen.Catalog).assertIsSelected()
    }

    @Test
    fun languageChosenInTheModalChangesTheTexts() {
        val en = AppStrings("en")
        // Opens the modal through the chip, whose label is the globe plus the uppercased code.
        clickText("🌐 AR")
        clickText(en.languageEnglishTitle)
        waitForText(en.offeringsCountText)
        compose.tab(ClientScreen.Catalog, "en").assertIsSelected()
        // The choice is stored twice: in SessionManager and in the vallerio_client_prefs file
        // under selected_language.
        assertEquals("en", compose.activity.sessionManager.getLanguage())
        assertEquals("en", compose.activity.getSharedPreferences("vallerio_client_prefs", Context.MODE_PRIVATE).getString("selected_language", null))
    }
}

/** A launch intent's target-tab extra opens that tab. */
@RunWith(RobolectricTestRunner::class)
class AppShellLaunchTest {
    init {
        // Reading the lazy server starts it and sets the origin property before the test launches
        // MainActivity.
        AppTest.server
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun targetTabExtraOpensThatTab() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra(MainActivity.EXTRA_TARGET_TAB, "profile")
        // use closes the scenario, destroying the activity, once the checks finish.
        ActivityScenario.launch<MainActivity>(intent).use {
            // The Profile-only language label shows that the extra opened Profile instead of the
            // default Catalog tab.
            compose.waitUntil(15_000) { compose.onAllNodesWithText(ar.languageSettingLabel).fetchSemanticsNodes().isNotEmpty() }
            compose.tab(ClientScreen.Profile).assertIsSelected()
        }
    }
}
