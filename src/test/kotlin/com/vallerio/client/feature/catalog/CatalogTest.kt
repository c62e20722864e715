/*
 * Runs catalog and product-page journeys in MainActivity and compares what the app shows with what
 * the server's API returns for the same query. Most checks read the activity's CatalogViewModel
 * through vm and wait with waitFor, which advances the main looper so delayed searches and toasts
 * can progress. Offline cases repoint the app through the vallerio.api.origin system property and
 * restore it in a finally block, so later steps reach the server again. A random tag makes typed
 * names and phone numbers unique per run, so orders and inquiries can be found again on the
 * server.
 */
package com.vallerio.client.feature.catalog

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import com.vallerio.client.AppTest
import com.vallerio.client.ui.i18n.AppStrings
import java.net.ServerSocket
import java.net.URI
import java.time.Duration
import java.util.UUID
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Catalog and product page jobs through MainActivity against the stand-in, and the rules they rest on. */
@Config(qualifiers = "h2400dp")
class CatalogTest : AppTest() {
    private val ar = AppStrings("ar")
    private val tag = UUID.randomUUID().toString().take(8)
    /**
     * Lazy, so the view model is only fetched once the activity exists, and it is fetched on the
     * UI thread. It is the activity-scoped instance, which the tests treat as the source of the
     * grid.
     */
    private val vm by lazy { compose.runOnUiThread { ViewModelProvider(compose.activity)[CatalogViewModel::class.java] } }

    /**
     * The extra query is appended after the ampersand. An empty query leaves a trailing ampersand
     * and lists content without filters.
     */
    private fun content(query: String) = api("GET", "/api/v1/content?lang=ar&$query").jsonArray.map { it.jsonObject }
    private fun title(id: String) = api("GET", "/api/v1/content/$id?lang=ar").str("title")
    /**
     * The plus sign is escaped as %2B because a raw plus in a query string decodes to a space.
     * single() fails unless exactly one order has that phone.
     */
    private fun orderFor(phone: String) = api("GET", "/api/v1/orders?phone=${phone.replace("+", "%2B")}").jsonArray.single()

    /** Waits for [condition], letting the main looper's clock run (the search delay and the toasts live there). */
    private fun waitFor(timeoutMs: Long = 15_000, condition: () -> Boolean) = compose.waitUntil(timeoutMs) {
        // Each poll first advances the main looper by 50 ms, so work the app posted with a delay
        // runs while the timeout counts down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        compose.waitForIdle()
        condition()
    }
    private fun ids() = vm.items.value.map { it.id }
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString() ?: ""
    private fun dialogClick(text: String) = compose.onNode(hasText(text) and hasAnyAncestor(isDialog())).performClick()
    /**
     * type picks a field by its position among the editable nodes inside dialogs, so each index
     * follows the dialog's field order.
     */
    private fun type(index: Int, text: String) = compose.onAllNodes(hasSetTextAction() and hasAnyAncestor(isDialog()))[index].performTextInput(text)

    /** The URI of the VideoView that a window of the app shows. */
    private fun playingVideo(): String? {
        // Walks every window's view tree through the hidden getWindowViews and finds the first
        // VideoView depth-first. It returns the URI that Robolectric's shadow recorded for that
        // view, or null when no window holds one.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        fun find(v: View): VideoView? = v as? VideoView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return (global.javaClass.getMethod("getWindowViews").invoke(global) as List<*>).firstNotNullOfOrNull { find(it as View) }?.let { shadowOf(it).videoURIString }
    }

    private fun openCatalog() {
        // Ready means items are loaded and no load is running. The 30 s limit covers the first
        // fetch after launch.
        waitFor(30_000) { vm.items.value.isNotEmpty() && !vm.isLoading.value }
    }

    /** Points the app at a loopback port nobody listens on, and refetches so the offline mode shows. */
    private fun goOffline() {
        // Port 0 asks the system for a free port, and use closes that socket before the app
        // connects, so the connection is refused. The watches chip is clicked only to trigger a
        // fetch, and the offline banner confirms the app fell back to its cache.
        System.setProperty("vallerio.api.origin", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}")
        clickText(ar.getCategoryName("watches"))
        waitForText(ar.offlineModeActive)
    }

    /**
     * Called from finally blocks so that a failed offline assertion never leaves later steps
     * pointed at the closed port.
     */
    private fun backOnline() = System.setProperty("vallerio.api.origin", server.origin)

    @Test
    fun browseShowsTheServersCatalogAndTheCachedListOffline() {
        openCatalog()
        waitForText(api("GET", "/api/v1/settings").str("announcement"))
        // retail is the server's default list. Its size with the count label must show, and so
        // must its first title.
        val retail = content("audience=retail")
        waitForText("${retail.size} ${ar.offeringsCountText}")
        assertTrue(screenTexts().containsAll(listOf(ar.allOfferings, "🛥️ ${ar.getCategoryName("yachts")}", retail.first().str("title"))))
        try {
            goOffline()
            // Offline, the watches chip must list exactly the retail watches, taken from what the
            // app cached while it was online.
            val watches = retail.filter { it.str("category") == "watches" }
            waitForText("${watches.size} ${ar.offeringsCountText}")
            waitForText(watches.first().str("title"))
        } finally {
            backOnline()
        }
    }

    @Test
    fun searchRunsAfterTheDelayAndKeepsRecentSearchesUntilCleared() {
        openCatalog()
        // Typing into the first editable field starts the delayed search. waitFor advances the
        // looper past the delay until the ids equal the server's search result, in the same order.
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Azure")
        val found = content("audience=retail&q=Azure")
        waitFor { ids() == found.map { it.str("id") } }
        waitForText("${found.size} ${ar.offeringsCountText}")
        // Clearing the query brings back the recent-searches panel, which must hold the query that
        // just ran.
        clickText("✕")
        waitForText(ar.recentSearchesLabel)
        assertTrue(screenTexts().contains("Azure"))
        clickText(ar.clearHistoryLabel)
        // After clearing, the label must be gone entirely, which is checked as zero matching
        // nodes.
        waitFor { compose.onAllNodesWithText(ar.recentSearchesLabel).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun searchTracksOnlyTheLastQueryTypedWithinTheDelay() {
        openCatalog()
        // Three queries are sent in one UI-thread turn, all within the delay. Only the last one
        // may run and be recorded, so recent searches must hold exactly Azur.
        compose.runOnUiThread { listOf("A", "Az", "Azur").forEach(vm::onSearchQueryChanged) }
        waitFor { vm.recentSearches.value.isNotEmpty() && !vm.isLoading.value }
        assertEquals(listOf("Azur"), vm.recentSearches.value)
    }

    @Test
    fun aCategoryChipShowsThatCategoryAsTheServerFiltersIt() {
        openCatalog()
        clickText(ar.getCategoryName("yachts"))
        // The chip's list must equal the server's category filter, including its order.
        waitFor { ids() == content("audience=retail&category=yachts").map { it.str("id") } }
        waitForText("${ids().size} ${ar.offeringsCountText}")
    }

    @Test
    fun sortCountryAndWholesaleAudienceChangeTheListAsTheServerComputesIt() {
        openCatalog()
        clickText(ar.sortLabel)
        clickText(ar.sortPriceLow)
        // Each step adds to the previous filters, so the expected list is the server's answer to
        // the combined query: first the sort, then the sort plus the country, then the wholesale
        // audience with both.
        waitFor { ids() == content("audience=retail&sort=price_low").map { it.str("id") } }
        clickText(ar.allCountries)
        clickText("Somalia")
        waitFor { ids() == content("audience=retail&sort=price_low&country=Somalia").map { it.str("id") } }
        clickText(ar.audienceWholesaleTab)
        waitForText(ar.wholesaleNotice)
        val wholesale = content("audience=wholesale&sort=price_low&country=Somalia").map { it.str("id") }
        waitFor { ids() == wholesale }
        // Wholesale must be non-empty and smaller than retail for the same country. The check
        // would also hold if the two lists were equal in order but not in size.
        assertTrue(wholesale.isNotEmpty() && wholesale.size < content("audience=retail&country=Somalia").size)
    }

    @Test
    fun aViewedProductLeadsTheRecommendedAndRecentlyViewedRows() {
        openCatalog()
        // Opening and closing p-9's page counts as viewing it, and that view must put it first in
        // both the recommended row and the recently viewed row.
        val mansion = title("p-9")
        clickText(mansion)
        waitForText(ar.provenanceTitle)
        compose.onAllNodesWithContentDescription(ar.closeBtn).onFirst().performClick()
        waitForText(ar.recentlyViewedSection)
        val texts = screenTexts()
        val titles = content("").map { it.str("title") }.toSet()
        for (header in listOf(ar.recommendedForYouSection, ar.recentlyViewedSection)) {
            // texts come in screen order, so dropping everything before a header and taking the
            // first catalog title that follows gives that row's first card.
            assertEquals(mansion, texts.drop(texts.indexOf(header)).first { it in titles })
        }
        // The grid ranks by the same interests, and the quiet poll keeps that order.
        clickText(ar.getCategoryName("yachts"))
        clickText(ar.allOfferings)
        val serverOrder = content("audience=retail").map { it.str("id") }
        // Waiting until the grid holds the server's ids in a different order shows that the app
        // re-ranked them. The captured order must still be the same after a 5 s real-time pause.
        waitFor { ids().toSet() == serverOrder.toSet() && ids() != serverOrder }
        val ranked = ids()
        Thread.sleep(5_000)
        assertEquals(ranked, ids())
    }

    @Test
    fun recommendedRankingPutsInterestsFirstAndDropsNothing() {
        openCatalog()
        val items = vm.items.value
        // Viewing the last item makes it an interest. rankedList is a suspend function, hence
        // runBlocking. It must move that item first and return the same set of items.
        vm.behaviorTracker.trackItemView(items.last())
        val ranked = runBlocking { rankedList(items, vm) }
        assertEquals(items.last(), ranked.first())
        assertEquals(items.toSet(), ranked.toSet())
    }

    @Test
    fun theProductPageShowsDetailsAndOpensARelatedProduct() {
        openCatalog()
        clickText(title("p-1"))
        waitForText(ar.specsTitle)
        waitForText(ar.getSpecLabel("engine"))
        // The server's first related product must be on the page, and clicking it must switch the
        // selected detail to that id.
        val related = api("GET", "/api/v1/content/p-1/related?lang=ar").jsonArray.first()
        waitForText(ar.recommendedInDept)
        clickText(related.str("title"))
        waitFor { vm.selectedProductDetail.value?.id == related.str("id") }
        waitForText(ar.provenanceTitle)
    }

    @Test
    fun saveOfflineKeepsTheProductReadableWithoutTheServer() {
        openCatalog()
        val aurelius = title("p-1")
        clickText(aurelius)
        waitForText(ar.provenanceTitle)
        // The save button shows one of two icons depending on state, so either one is accepted.
        // The toast and the offline badge confirm the save.
        compose.onAllNodes(hasText("💾") or hasText("✅")).onFirst().performClick()
        waitFor { toast().contains("Saved for Offline") }
        waitForText(ar.availableOfflineBadge)
        try {
            // The page is closed first so the category chip that goOffline clicks is on screen.
            compose.onAllNodesWithContentDescription(ar.closeBtn).onFirst().performClick()
            goOffline()
            clickText(ar.allOfferings)
            clickText(aurelius)
            // Offline, the reopened page must show the product's Arabic body, which the test reads
            // from the server's content record.
            waitForText(api("GET", "/api/v1/content/p-1").str("body_ar"))
        } finally {
            backOnline()
        }
    }

    @Test
    fun theVideoBadgePlaysTheTourAndItsButtonStartsAnOrder() {
        openCatalog()
        clickText(ar.videoTourBadge)
        waitForText(ar.videoTourPlayerTitle)
        // The VideoView must play the full video URL of the first recommended item that has a
        // video.
        waitFor { playingVideo() == vm.personalizedRecommendations.value.first { it.hasVideo }.fullVideoUrl }
        dialogClick(ar.videoTourPlayerInquire)
        waitForText(ar.instantOrderTitle)
    }

    @Test
    fun anInquiryFromTheProductPageReachesTheSeller() {
        openCatalog()
        clickText(title("p-1"))
        // An inquiry that can't reach the server is reported as not sent.
        clickText(ar.inquiryBtn)
        type(0, "Lost $tag")
        // Inside whileUnreachable the send must end in the not-sent toast. The second attempt,
        // outside it, must end in the success toast.
        whileUnreachable {
            dialogClick(ar.sendBtn)
            waitFor { toast().startsWith("Your inquiry could not be sent") }
        }
        clickText(ar.inquiryBtn)
        type(0, "Inquiry $tag")
        dialogClick(ar.sendBtn)
        waitFor { toast().startsWith("Your VIP inquiry") }
        // Signs in as the demo dealer account and looks for the tagged message among its
        // inquiries, so p-1's inquiries must reach that account.
        val token = api("POST", "/api/v1/client/auth/login", """{"identifier":"demo.dealer@shop.example","password":"12345678"}""").str("access_token")
        assertTrue(api("GET", "/api/v1/seller/inquiries", token = token).toString().contains("Inquiry $tag"))
    }

    @Test
    fun anInstantOrderReachesTheServerWithTheTypedValues() {
        openCatalog()
        clickText("⚡ ${ar.instantOrderBtn}")
        type(0, "Buyer $tag")
        // The phone is +1999 plus the tag, unique per run, so orderFor finds exactly one order.
        type(1, "+1999$tag")
        // The stand-in's settings disable crypto: the dialog offers the enabled methods only.
        assertTrue(compose.onAllNodesWithText(ar.payCrypto).fetchSemanticsNodes().isEmpty())
        dialogClick(ar.payCard)
        dialogClick(ar.confirmOrderBtn)
        waitForText(ar.orderSuccessTitle)
        val order = orderFor("+1999$tag")
        // The server record must carry the typed name, the card choice as credit_card and the
        // order type instant. The success screen then has to show the server's order number.
        assertEquals(listOf("Buyer $tag", "credit_card", "instant"), listOf("customer_name", "payment_method", "order_type").map { order.str(it) })
        waitForText(order.str("order_number"))
    }

    @Test
    fun anOrderIsRefusedOfflineWithTheOfflineMessage() {
        openCatalog()
        try {
            goOffline()
            clickText("⚡ ${ar.instantOrderBtn}")
            type(0, "Offline $tag")
            type(1, "+1888$tag")
            dialogClick(ar.confirmOrderBtn)
            // The order must fail with the offline error toast. The phone query is built inline
            // rather than through orderFor, because orderFor requires exactly one order and here
            // none is expected.
            waitFor { toast() == ar.offlineOrderError }
        } finally {
            backOnline()
        }
        assertTrue(api("GET", "/api/v1/orders?phone=%2B1888$tag").jsonArray.isEmpty())
    }

    @Test
    fun aBespokeRequestReachesTheServer() {
        openCatalog()
        clickText(ar.bespokeOfficeBanner)
        // Indexes follow the bespoke dialog's field order, and fields 0 and 4 keep their defaults.
        type(1, "G700 $tag")
        type(2, "Bespoke $tag")
        type(3, "+1777$tag")
        // A dollar sign followed by a digit is not a template in Kotlin, so "$3M" is typed
        // literally.
        type(5, "$3M - $4M")
        type(6, "Q3")
        dialogClick(ar.submitBespokeBtn)
        waitForText(ar.orderSuccessTitle)
        val order = orderFor("+1777$tag")
        // The budget range is stored as total_amount and the timeline as client_notes.
        assertEquals(listOf("Bespoke $tag", "bespoke", "Q3", "$3M - $4M"), listOf("customer_name", "order_type", "client_notes", "total_amount").map { order.str(it) })
        waitForText("totalAmount=$3M - $4M")
    }

    @Test
    fun theCardAndThePageAddToTheCartThatThePageOpens() {
        openCatalog()
        val yacht = vm.items.value.first()
        // The first card button adds the first grid item, and the toast names it by its Arabic
        // title. p-1 is then added from its own page.
        compose.onAllNodesWithText("🛒").onFirst().performClick()
        waitFor { toast() == ar.addedToCartToast(yacht.getLocalizedTitle("ar")) }
        val aurelius = title("p-1")
        clickText(aurelius)
        compose.onAllNodesWithText(ar.addToCartBtn).onFirst().performClick()
        waitFor { toast() == ar.addedToCartToast(aurelius) }
        // The Cart button is matched as a sibling of the instant-order button, which tells it
        // apart from other nodes with the same text.
        compose.onNode(hasText(ar.navCart) and hasAnySibling(hasText(ar.instantOrderBtn))).performClick()
        waitForText(ar.cartTitle)
        waitForText(aurelius)
        waitForText(yacht.getLocalizedTitle("ar"))
    }

    @Test
    fun aContentChangeOnTheServerReachesTheGridWithoutARestart() {
        openCatalog()
        val first = vm.items.value.first()
        try {
            // /stub/content overwrites the item's Arabic title on the server, and the grid must
            // show the new title with no user action. The finally block puts the old title back so
            // other tests see it unchanged.
            api("POST", "/stub/content", """{"id":"${first.id}","title_ar":"Live $tag"}""")
            waitForText("Live $tag")
        } finally {
            api("POST", "/stub/content", """{"id":"${first.id}","title_ar":"${first.titleAr}"}""")
        }
        // The new title must have come from the server while online, not from the offline
        // fallback.
        assertFalse(vm.isOfflineMode.value)
    }
}
