/*
 * Drives the Cart tab of MainActivity through Compose UI tests in Arabic, and checks each screen
 * against the cart the server holds for the same guest. serverCart reads the guest token the app
 * saved in its shared preferences and fetches the cart with it, so UI values and server values
 * always describe one cart. Most tests first add the first catalog card through cartWithOneItem
 * and then act on the Cart tab. Before each test an idling resource is registered that keeps
 * dialog layouts moving, and allTexts walks every window root so that texts inside dialogs are
 * also seen.
 */
package com.vallerio.client.feature.cart

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.test.espresso.IdlingRegistry
import androidx.test.espresso.IdlingResource
import com.vallerio.client.AppTest
import com.vallerio.client.ClientScreen
import com.vallerio.client.ui.i18n.AppStrings
import java.net.URL
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The cart against the stand-in: contents and totals, quantities, clear and checkout. */
@Config(qualifiers = "w480dp-h2400dp")
class CartTest : AppTest() {
    /**
     * Every label the tests click or wait for comes from this one Arabic string set, the same
     * locale that is passed to getLocalizedTitle.
     */
    private val t = AppStrings("ar")

    /**
     * Robolectric never draws a dialog window, so a Compose dialog's remeasure (text fields) stays
     * pending and the test never gets idle; the idling strategy polls this on every round.
     */
    private object PumpDialogLayout : IdlingResource {
        override fun getName() = "pumpDialogLayout"
        override fun registerIdleTransitionCallback(callback: IdlingResource.ResourceCallback?) {}
        override fun isIdleNow(): Boolean {
            // Reaches the window list through reflection: the mViews field of the
            // WindowManagerGlobal singleton holds every root. It forces layout on any
            // ViewRootForTest that still has measure or layout pending, then always reports idle.
            // The resource therefore never holds the test back and only does the layout work as a
            // side effect of being polled.
            val wmg = Class.forName("android.view.WindowManagerGlobal")
            val roots = wmg.getDeclaredField("mViews").apply { isAccessible = true }.get(wmg.getMethod("getInstance").invoke(null)) as List<*>
            fun layOut(v: View) {
                // measureAndLayout is called reflectively with true. The recursion goes into every
                // ViewGroup child, so a Compose root below plain views in a window is reached too.
                if (v is ViewRootForTest && v.hasPendingMeasureOrLayout) v.javaClass.getMethod("measureAndLayout", Boolean::class.java).invoke(v, true)
                if (v is ViewGroup) for (i in 0 until v.childCount) layOut(v.getChildAt(i))
            }
            roots.forEach { layOut(it as View) }
            return true
        }
    }

    /**
     * Runs before every test, so the dialog pump is active from the first waitForIdle onward.
     */
    @Before
    fun pumpDialogLayout() {
        IdlingRegistry.getInstance().register(PumpDialogLayout)
    }

    /**
     * The same title text can appear more than once on screen, so the last match is clicked.
     * Waiting for idle lets the tab's content compose before the caller looks at it.
     */
    private fun openTab(screen: ClientScreen) {
        compose.onAllNodesWithText(screen.getLocalizedTitle("ar")).onLast().performClick()
        compose.waitForIdle()
    }

    private fun serverCart(): JsonObject {
        // The token defaults to empty when none is saved. It is sent as X-Guest-Token so the
        // server returns this session's cart. A response without a data field throws on the
        // double-bang.
        val guest = compose.activity.getSharedPreferences("vallerio_client_prefs", 0).getString("guest_token", "")
        val conn = URL("${server.origin}/api/v1/cart").openConnection().apply { setRequestProperty("X-Guest-Token", guest) }
        val body = conn.getInputStream().bufferedReader().readText()
        return Json.parseToJsonElement(body).jsonObject["data"]!!.jsonObject
    }

    /** Every text of every window (screenTexts reads one root; a dialog is a second one). */
    private fun allTexts() = compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().flatMap { root ->
        fun walk(n: SemanticsNode): List<String> =
            n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } + n.children.flatMap(::walk)
        // Texts are collected depth-first, each node's own text before its children's, from the
        // unmerged tree so every Text node counts separately. The result is one flat list across
        // all roots.
        walk(root)
    }

    /** Adds the first catalog card to the cart and opens the Cart tab on it. */
    private fun cartWithOneItem() {
        // Relies on a catalog card being on screen when the test starts. The summary title only
        // shows once the cart holds an item.
        clickText("🛒")
        openTab(ClientScreen.Cart)
        waitForText(t.cartSummaryTitle)
    }

    @Test
    fun cartOpenedBeforeShowsItemsAddedLaterWithServerTotals() {
        // The Cart is opened while still empty so that its entry already exists before anything is
        // added. The test then proves that this earlier instance picks up the new item.
        openTab(ClientScreen.Cart)
        waitForText(t.cartEmptyTitle)
        openTab(ClientScreen.Catalog)
        clickText("🛒")
        // Back returns to the same Cart entry (and view model) as before.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        waitForText(t.cartSummaryTitle)
        // Title, subtotal, tax and estimated total come from the server, and each only has to be a
        // substring of some screen text. Formatting around a number on screen therefore still
        // matches.
        val cart = serverCart()
        val item = cart["items"]!!.jsonArray[0].jsonObject
        val texts = allTexts()
        for (v in listOf(item.str("title"), cart.str("subtotal"), cart.str("tax_amount"), cart.str("estimated_total"))) {
            assertTrue("$v in $texts", texts.any { it.contains(v) })
        }
    }

    @Test
    fun arrowsChangeQuantityAndBinRemovesItem() {
        cartWithOneItem()
        // With one item in the cart, Increase on the first row turns quantity 1 into 2. The wait
        // looks for a text exactly equal to 2, and the server's total_items confirms it.
        compose.onAllNodesWithContentDescription("Increase").onFirst().performClick()
        compose.waitUntil(10_000) { allTexts().contains("2") }
        assertEquals(2, serverCart().str("total_items").toInt())
        compose.onAllNodesWithContentDescription("Decrease").onFirst().performClick()
        // Waiting for 1 with no 2 left on screen makes sure the decrease has landed before Delete
        // is pressed. Removing the last item must show the empty state and the removal toast.
        compose.waitUntil(10_000) { allTexts().contains("1") && !allTexts().contains("2") }
        compose.onAllNodesWithContentDescription("Delete").onFirst().performClick()
        waitForText(t.cartEmptyTitle)
        assertEquals(t.itemRemovedFromCart, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun clearEmptiesCart() {
        cartWithOneItem()
        clickText(t.clearCartBtn)
        waitForText(t.cartEmptyTitle)
        // An empty JSON array prints as [], so the server's items field is compared directly.
        assertEquals("[]", serverCart()["items"].toString())
    }

    @Test
    fun checkoutPlacesOrderWithTheOfferedPaymentMethods() {
        cartWithOneItem()
        // The total is read before checkout so the success screen can be matched against the
        // figure the server computed for this cart.
        val total = serverCart().str("estimated_total")
        clickText(t.proceedCheckoutBtn)
        waitForText(t.checkoutTitle)
        // The stand-in's settings disable crypto.
        assertFalse(allTexts().any { it.contains("USDT") })
        // The payment method is picked by its exact visible label. Part of that label must appear
        // again on the success screen.
        tap("تحويل بنكي رسمي معتمد (IBAN)")
        clickText(t.confirmOrderBtn)
        waitForText(t.orderSuccessTitle)
        val texts = allTexts()
        // Order numbers on the success screen start with VL-.
        assertTrue(texts.any { it.startsWith("VL-") })
        assertTrue(texts.any { it.contains(total) })
        assertTrue(texts.toString(), texts.any { it.contains("تحويل بنكي رسمي معتمد") })
        clickText(t.closeBtn)
        // Closing the success screen returns to an empty Cart, because the order used up the cart.
        waitForText(t.cartEmptyTitle)
    }

    @Test
    fun checkoutWantsAddressThenNameAndPhone() {
        cartWithOneItem()
        clickText(t.proceedCheckoutBtn)
        // An address of only a space counts as missing. Confirming then shows the address warning
        // and stays on the checkout screen.
        type(t.addressLabel, " ")
        clickText(t.confirmOrderBtn)
        assertEquals(t.fillAddressWarning, ShadowToast.getTextOfLatestToast())
        waitForText(t.checkoutTitle)
        type(t.addressLabel, "Berth 9")
        // With the address filled and the name emptied, confirming must raise the name-and-phone
        // toast. The server cart keeps its items, which shows no order was placed.
        type(t.fullNameLabel, "")
        clickText(t.confirmOrderBtn)
        compose.waitUntil(5_000) { ShadowToast.getTextOfLatestToast() == t.requireNamePhoneToast }
        assertTrue(serverCart()["items"].toString() != "[]")
    }
}
