/*
 * Exercises the profile, chat and concierge screens through the UI, cross-checking them with the
 * stub server's routes. Screens open by tapping their Arabic tab title, and demo rows on the
 * profile screen sign in with one tap. Robolectric's ShadowToast confirms toasts. A random tag per
 * test instance keeps names, emails and messages unique on the shared server. guest is read
 * lazily, only once the activity is up. guestMessages and lastCall return the server's record of
 * that guest's conversation and its calls.
 */
package com.vallerio.client.feature

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import com.vallerio.client.AppTest
import com.vallerio.client.ClientScreen
import com.vallerio.client.ui.i18n.AppStrings
import java.util.UUID
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Profile (sign-in, demo rows, registration, contact card, logout), chat and concierge calls, through the app. */
class AccountTest : AppTest() {
    private val ar = AppStrings("ar")
    private val tag = UUID.randomUUID().toString().take(8)

    private val guest by lazy { compose.activity.sessionManager.getGuestToken() }
    private fun guestMessages() = api("GET", "/api/v1/messages/conversations/$guest/messages").jsonArray.map { it.jsonObject }
    /**
     * Gives null while the server has recorded no call, so the waits below keep polling.
     */
    private fun lastCall() = api("GET", "/stub/calls").jsonArray.lastOrNull()?.jsonObject

    /**
     * Matches arabicTitle exactly, so this only works while the app is in Arabic.
     */
    private fun open(screen: ClientScreen) = tap(screen.arabicTitle)

    private fun assertToast(text: String) {
        compose.waitForIdle()
        // showedToast looks at every toast shown so far in the test, not just the latest one.
        assertTrue(ShadowToast.showedToast(text))
    }

    private fun signInWithDemoRow(label: String) {
        open(ClientScreen.Profile)
        tap(label)
        // The logout button appearing is the sign that sign-in finished.
        waitForText(ar.logoutBtn)
    }

    @Test
    fun signInShowsTheBlankAndTheServerErrorThenTheMember() {
        open(ClientScreen.Profile)
        tap(ar.signInBtn)
        // Tapping with both fields empty shows a local validation message before anything is sent.
        waitForText("يرجى إدخال اسم المستخدم/البريد وكلمة المرور")
        type(ar.identifierLabel, "demo.buyer@mail.example")
        type(ar.passwordLabel, "wrong-password")
        tap(ar.signInBtn)
        // The server's own error text is shown unchanged.
        waitForText("Invalid email/phone or password")
        // Only the password is retyped; the identifier field keeps its value.
        type(ar.passwordLabel, "12345678")
        tap(ar.signInBtn)
        waitForText(ar.logoutBtn)
        // The welcome toast is a fixed greeting followed by the member's full name.
        assertToast("مرحباً بك Alex Demo")
        assertTrue("Alex Demo" in screenTexts())
    }

    @Test
    fun eachDemoRowSignsInAndLogoutDropsTheToken() {
        val session = compose.activity.sessionManager
        // Each pair is a demo row's label and the name the profile then shows; the dealer row's
        // label differs from the name it shows.
        for ((row, name) in listOf("🏛️ Example Motors (Verified Dealer)" to "Example Motors Dealer", "Alex Demo" to "Alex Demo",
                "Sam Sample" to "Sam Sample", "Jordan Test" to "Jordan Test")) {
            signInWithDemoRow(row)
            assertTrue(name in screenTexts())
            val token = session.getToken()
            // Tokens the server issues to members start with "tok-".
            assertTrue(token.startsWith("tok-"))
            tap(ar.logoutBtn)
            waitForText(ar.signInBtn)
            // Only inequality is checked: logout must replace the stored token, whatever replaces
            // it.
            assertNotEquals(token, session.getToken())
        }
    }

    @Test
    fun registeringACustomerAndASellerSignsInWithTheServerRole() {
        open(ClientScreen.Profile)
        tap(ar.registerTab)
        tap(ar.registerBtn)
        // Registering with empty fields shows a validation message first.
        waitForText("يرجى ملء الاسم الكامل والبريد أو الهاتف")
        type(ar.fullNameLabel, "Client $tag")
        type(ar.emailLabel, "client-$tag@mail.example")
        type(ar.passwordLabel, "pass-$tag")
        tap(ar.registerBtn)
        // The badge shows the role the server assigned, CUSTOMER for a plain member.
        waitForText("CUSTOMER")
        assertToast("تم إنشاء عضويتك الملكية بنجاح!")
        assertTrue("Client $tag" in screenTexts())

        tap(ar.logoutBtn)
        // Switches registration to the seller variant, which adds the field that takes the store
        // name below.
        tap("بائع")
        type("اسم المتجر", "Store $tag")
        type(ar.fullNameLabel, "Seller $tag")
        type(ar.emailLabel, "seller-$tag@mail.example")
        tap("تسجيل كبائع")
        // A new seller shows PENDING instead of a customer role.
        waitForText("PENDING")
        assertToast("تم إنشاء حساب التاجر وتسجيل المتجر بنجاح! مرحباً بك في VALLERIO Seller Studio")
        assertTrue("Seller $tag" in screenTexts())
    }

    @Test
    fun savingTheContactCardChangesTheHeader() {
        signInWithDemoRow("Sam Sample")
        type(ar.fullNameLabel, "Sam $tag")
        tap(ar.saveProfileBtn)
        // Excluding nodes with a set-text action skips the edited field itself, so only the
        // header's copy of the name counts.
        compose.waitUntil(15_000) { compose.onAllNodes(hasText("Sam $tag") and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        // Saving also updates the session's VIP user.
        assertEquals("Sam $tag", compose.activity.sessionManager.getVIPUser().fullName)
    }

    @Test
    fun chatShowsHistorySendsTypedTextOnlyAndReceivesTheDesk() {
        // Posting a desk message to this guest's conversation before opening Chat checks that
        // history loads.
        api("POST", "/stub/conversations/$guest/messages", """{"content":"Welcome $tag"}""")
        open(ClientScreen.Chat)
        waitForText("Welcome $tag")
        // The conversation is this guest's own: another guest's, such as the seeded one, stays apart.
        assertTrue(screenTexts().none { it.startsWith("Welcome. The concierge desk") })
        val before = screenTexts()
        // An empty field sends nothing, so the screen texts stay exactly the same.
        tap(ar.sendBtn)
        assertEquals(before, screenTexts())

        compose.onNode(hasSetTextAction()).performTextReplacement("Hello desk $tag")
        tap(ar.sendBtn)
        waitForText("Hello desk $tag")
        // The server stores the typed message with sender_type "user".
        assertEquals("user", guestMessages().single { it["content"]!!.jsonPrimitive.content == "Hello desk $tag" }["sender_type"]!!.jsonPrimitive.content)

        // A desk message posted while the screen is open must arrive live.
        api("POST", "/stub/conversations/$guest/messages", """{"content":"Desk answer $tag"}""")
        waitForText("Desk answer $tag")

        // A message that the server can't take is reported, not shown as sent.
        whileUnreachable {
            compose.onNode(hasSetTextAction()).performTextReplacement("Lost $tag")
            val toasts = ShadowToast.shownToastCount()
            tap(ar.sendBtn)
            // waitForIdle inside the condition lets the failed send finish; success means at least
            // one new toast.
            compose.waitUntil(15_000) { compose.waitForIdle(); ShadowToast.shownToastCount() > toasts }
        }
        assertTrue(screenTexts().none { it.contains("Lost $tag") })

        // A member who logs in sees their own conversation, not the guest's, and no longer after logging out.
        signInWithDemoRow("Alex Demo")
        open(ClientScreen.Chat)
        // The member's own conversation opens with a greeting addressed to them.
        waitForText("Good evening, Alex.")
        assertTrue(screenTexts().none { it.startsWith("Welcome $tag") })
        open(ClientScreen.Profile)
        tap(ar.logoutBtn)
        open(ClientScreen.Chat)
        // After logout the guest conversation comes back, desk answer included.
        waitForText("Desk answer $tag")
        assertTrue(screenTexts().none { it.startsWith("Good evening, Alex.") })
    }

    @Test
    fun chatFromAProductPageCarriesThatProduct() {
        // The node that can scroll to children along a vertical axis is taken as the product grid;
        // the first such node is used.
        val grid = hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)
        compose.waitUntil(15_000) { compose.onAllNodes(grid).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(grid).onFirst().performScrollToNode(hasText("أوريليوس V12 الخارقة"))
        tap("أوريليوس V12 الخارقة")
        compose.waitUntil(15_000) { compose.onAllNodes(hasContentDescription(ar.chatDealerBtn)).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasContentDescription(ar.chatDealerBtn)).onFirst().performClick()
        // The 📎 text is the sign that the product came along into the chat.
        waitForText("📎")
        compose.onNode(hasSetTextAction()).performTextReplacement("About this car $tag")
        tap(ar.sendBtn)
        compose.waitUntil(15_000) { guestMessages().any { it["content"]!!.jsonPrimitive.content == "About this car $tag" } }
        // The server records product p-1 on the message sent from that chat.
        assertEquals("p-1", guestMessages().single { it["content"]!!.jsonPrimitive.content == "About this car $tag" }["product_id"]!!.jsonPrimitive.content)
    }

    @Test
    fun conciergeShowsTheMemberCardOnlyWhenSignedIn() {
        open(ClientScreen.Concierge)
        waitForText(ar.notLoggedInBadge)
        signInWithDemoRow("Alex Demo")
        open(ClientScreen.Concierge)
        // The member card names the signed-in member, and the not-logged-in badge goes away.
        waitForText("Connecté : Alex Demo")
        assertTrue(ar.notLoggedInBadge !in screenTexts())
    }

    @Test
    fun callsGoCallingConnectedAndEndFromEitherSide() {
        open(ClientScreen.Concierge)
        tap("🎙 Audio")
        waitForText(ar.callingStatus)
        // The server records the call's type.
        compose.waitUntil(15_000) { lastCall()?.get("call_type")?.jsonPrimitive?.content == "audio" }
        api("POST", "/stub/calls/accept")
        waitForText(ar.connectedStatusVoice)
        // The end button is invoked through its semantics action instead of a touch.
        compose.onNode(hasContentDescription(ar.endCallBtn)).performSemanticsAction(SemanticsActions.OnClick)
        waitForText("🎙 Audio")
        // Ending on the app must also reach the server, whose record turns to "ended".
        compose.waitUntil(15_000) { lastCall()?.get("status")?.jsonPrimitive?.content == "ended" }

        tap("📹 Vidéo")
        waitForText(ar.callingStatus)
        compose.waitUntil(15_000) { lastCall()?.get("call_type")?.jsonPrimitive?.content == "video" }
        // Ending from the server side returns the screen to its start buttons.
        api("POST", "/stub/calls/end")
        waitForText("📹 Vidéo")

        // A dropped signalling socket ends the call; the next try ends at once and opens a new
        // socket, on which the call after it goes through.
        tap("🎙 Audio")
        waitForText(ar.callingStatus)
        api("POST", "/stub/calls/accept")
        waitForText(ar.connectedStatusVoice)
        api("POST", "/stub/signaling/close")
        waitForText("🎙 Audio")
        tap("🎙 Audio")
        waitForText("🎙 Audio")
        val dropped = lastCall()?.get("call_id")
        // Taps repeat until the server records a call_id different from the dropped one; the 300
        // ms sleep gives each try time to register.
        compose.waitUntil(15_000) {
            compose.onAllNodesWithText("🎙 Audio").fetchSemanticsNodes().isNotEmpty() && run {
                compose.onAllNodesWithText("🎙 Audio").onFirst().performClick()
                Thread.sleep(300)
                lastCall()?.get("call_id") != dropped
            }
        }
        waitForText(ar.callingStatus)
        // Ends the last call on the server so it is not left open.
        api("POST", "/stub/calls/end")
    }
}
