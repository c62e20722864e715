/*
 * Checks ClientCatalogRepository against the stub server without any UI. Calls return Result
 * values, and most carry a from-cache flag. Offline, lookups fall back to what OfflineProductCache
 * kept from earlier online calls, and unknown items fail. The offline helper runs a suspend block
 * inside AppTest.whileUnreachable, so the repository's requests go to a port with no listener.
 */
package com.vallerio.client.data

import androidx.test.core.app.ApplicationProvider
import com.vallerio.client.AppTest
import com.vallerio.client.data.api.ApiClient
import com.vallerio.client.data.api.SessionManager
import com.vallerio.client.data.local.OfflineProductCache
import com.vallerio.client.data.model.InstantOrderRequest
import com.vallerio.client.data.repository.ClientCatalogRepository
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Data-layer rules through ClientCatalogRepository against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    init {
        AppTest.server
    }

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    /**
     * The repository is built straight from the application context, with no activity.
     */
    private val catalog = ClientCatalogRepository(ApiClient(SessionManager(context)), OfflineProductCache(context))

    private fun <T> offline(block: suspend () -> T): T = AppTest.whileUnreachable { runBlocking { block() } }

    @Test
    fun catalogFallsBackToTheFilteredCacheWhenTheServerIsGone() {
        val (online, fromCache) = runBlocking { catalog.getCatalog() }.getOrThrow()
        assertFalse(fromCache)
        val watches = online.filter { it.category == "watches" }.map { it.id }
        // Some, but not all, items must be watches, so the cached result proves the category
        // filter rather than the whole cache.
        assertTrue(watches.isNotEmpty() && watches.size < online.size)

        // Offline, the category filter applies to the cached list, the flag reports the cache, and
        // the ids must keep the online order.
        val (cached, offlineFlag) = offline { catalog.getCatalog(category = "watches") }.getOrThrow()
        assertTrue(offlineFlag)
        assertEquals(watches, cached.map { it.id })
    }

    @Test
    fun productDetailsComeFromTheCacheOfflineAndFailWhenNeitherSideHasThem() {
        val (item, fromCache) = runBlocking { catalog.getProductDetails("p-1", "en") }.getOrThrow()
        // Fetched online by id, so fromCache is false.
        assertEquals("p-1" to false, item.id to fromCache)
        assertTrue(runBlocking { catalog.getProductDetails("no-such-item") }.isFailure)

        offline {
            // Offline, the same item is found by its slug and flagged true, while p-2, never
            // fetched in this test, fails.
            assertEquals(item to true, catalog.getProductDetails(item.slug).getOrThrow())
            assertTrue(catalog.getProductDetails("p-2").isFailure)
        }
    }

    @Test
    fun myOrdersListsTheOrdersPlacedWithThatEmailOrPhone() {
        // An eight-character random tag makes name, phone and email unique to this run, so the
        // lookups match only this order.
        val tag = UUID.randomUUID().toString().take(8)
        val order = runBlocking {
            catalog.submitInstantOrder(InstantOrderRequest("p-1", "Orders $tag", "+1555$tag", "$tag@mail.example"))
        }.getOrThrow()

        runBlocking {
            assertEquals(listOf(order.orderNumber), catalog.getMyOrders(email = "$tag@mail.example").getOrThrow().map { it.orderNumber })
            assertEquals(listOf(order.orderNumber), catalog.getMyOrders(phone = "+1555$tag").getOrThrow().map { it.orderNumber })
            // An address with no orders gives an empty list, not a failure.
            assertTrue(catalog.getMyOrders(email = "nobody-$tag@mail.example").getOrThrow().isEmpty())
        }
    }
}
