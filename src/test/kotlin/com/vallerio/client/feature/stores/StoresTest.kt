/*
 * Drives the app's stores tab in Arabic and checks each screen against JSON fetched straight from
 * the API with api(). The list test types a search, taps each filter chip, and waits until the
 * store names on screen match the server's answer for the same query; for the nearby filter it
 * also checks each distance badge. The other two tests go through openStore, which narrows the
 * list to one store and opens its page. From there they check the store's products and the follow
 * toggle. allNames, the unfiltered list, is how store names are picked out of all the other text
 * on screen.
 */
package com.vallerio.client.feature.stores

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.vallerio.client.AppTest
import com.vallerio.client.ClientScreen
import com.vallerio.client.ui.i18n.AppStrings
import java.util.Locale
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** The stores tab against the stand-in: list, search and filters, a store's page, following. */
@Config(qualifiers = "w480dp-h2400dp")
class StoresTest : AppTest() {
    private val t = AppStrings("ar")

    /**
     * jsonArray throws if the response is not a JSON array, and jsonObject throws if an element is
     * not an object.
     */
    private fun serverList(path: String) = api("GET", "/api/v1/$path").jsonArray.map { it.jsonObject }

    /**
     * Lazy, so the unfiltered list is fetched once, on first use in each test instance.
     */
    private val allNames by lazy { serverList("stores").map { it.str("name") } }

    /** Waits until the list shows exactly the stores the server gives for [query]. */
    private fun assertListShows(query: String) {
        val expected = serverList("stores?$query").map { it.str("name") }.toSet()
        // Sets are compared, so order and duplicates are ignored; waitUntil throws if they still
        // differ after 10 s. An empty query requests "stores?", which gives the full list.
        compose.waitUntil(10_000) { screenTexts().filter { it in allNames }.toSet() == expected }
    }

    private fun openStore(search: String) {
        // Several nodes can carry the tab's title, so only the last one is clicked.
        compose.onAllNodesWithText(ClientScreen.Stores.getLocalizedTitle("ar")).onLast().performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement(search)
        // Waiting for exactly one known name ensures clickText then finds a single match for its
        // label.
        compose.waitUntil(10_000) { screenTexts().count { it in allNames } == 1 }
        clickText("زيارة")
    }

    @Test
    fun listNarrowsBySearchAndEachFilter() {
        compose.onAllNodesWithText(ClientScreen.Stores.getLocalizedTitle("ar")).onLast().performClick()
        assertListShows("")
        compose.onNode(hasSetTextAction()).performTextReplacement("Riyadh")
        assertListShows("search=Riyadh")
        // Clearing the search first means each filter is checked against the whole list.
        compose.onNode(hasSetTextAction()).performTextReplacement("")
        // The last pair expects the all chip to give the same list as an empty filter value.
        for ((label, filter) in listOf(t.verifiedBadge to "verified", t.storesFilterFeatured to "featured", t.statusAll to "")) {
            clickText(label)
            assertListShows("filter=$filter")
        }
        clickText(t.storesFilterNearby)
        val nearby = "filter=nearby&lat=25.1972&lng=55.2744"
        assertListShows(nearby)
        val texts = screenTexts()
        for (s in serverList("stores?$nearby")) {
            // Locale.US keeps the dot as the decimal separator, so a distance_km of 12.04 must
            // appear as "📍 12.0 km".
            assertTrue(texts.contains("📍 ${String.format(Locale.US, "%.1f", s.str("distance_km").toDouble())} km"))
        }
    }

    @Test
    fun storePageListsItsProductsAndOpensOne() {
        openStore("Example Motors")
        // The test takes st-1 to be the store that the search above opened.
        val titles = serverList("stores/st-1/products?lang=ar").map { it.str("title") }
        compose.waitUntil(10_000) { screenTexts().containsAll(titles) }
        clickText(titles.first())
        // provenanceTitle shows that the product page has opened; the next line then confirms it
        // is the tapped product.
        waitForText(t.provenanceTitle)
        assertTrue(screenTexts().contains(titles.first()))
    }

    @Test
    fun followChangesLabelAndCountAndSecondTapUnfollows() {
        openStore("Gulf Marine")
        val follow = "+ متابعة المتجر (Follow)"
        val following = "✓ متابع (Following)"
        // Takes the text up to the first space, so "12 " followed by the label gives 12; a
        // non-numeric prefix throws NumberFormatException.
        fun count() = screenTexts().first { it.endsWith(" ${t.storeFollowersLabel}") }.substringBefore(' ').toInt()
        waitForText(t.storeFollowersLabel)
        // The starting state is read rather than assumed, so the test passes whether the store
        // begins followed or not.
        val wasFollowing = screenTexts().contains(following)
        val before = count()
        clickText(if (wasFollowing) following else follow)
        waitForText(if (wasFollowing) follow else following)
        // For example, 12 followers with no follow must become 13 after the tap.
        assertEquals(before + if (wasFollowing) -1 else 1, count())
        // A guest sends no token, so the follow is kept for the stand-in's guest.
        assertEquals(!wasFollowing, api("GET", "/api/v1/stores/st-2").jsonObject["is_following"]!!.jsonPrimitive.boolean)
        // The second tap reverses the first, so the count must return to its starting value.
        clickText(if (wasFollowing) follow else following)
        waitForText(if (wasFollowing) following else follow)
        assertEquals(before, count())
    }
}
