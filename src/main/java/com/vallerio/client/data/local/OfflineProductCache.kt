/*
 * Keeps a catalog list and per-product JSON in one private SharedPreferences file so they can be
 * read back without a network. saveCatalog writes the whole list and a sync timestamp, then stores
 * each item by id and by slug, which getProductDetails and isItemSaved look up. Encode and decode
 * failures are caught and become no write, an empty list or null.
 */
package com.vallerio.client.data.local

import android.content.Context
import android.content.SharedPreferences
import com.vallerio.client.data.model.ContentItem
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Local JSON storage for offline products.
 * Saves catalog and product details for offline access.
 */
@Singleton
class OfflineProductCache @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val prefs: SharedPreferences = context.getSharedPreferences("vallerio_offline_cache", Context.MODE_PRIVATE)
    /**
     * ignoreUnknownKeys lets stored JSON with fields ContentItem lacks still decode;
     * encodeDefaults writes fields even when they hold their default values.
     */
    private val json = Json { ignoreUnknownKeys = true; isLenient = true; encodeDefaults = true }

    companion object {
        private const val KEY_CATALOG = "cached_catalog_list"
        private const val KEY_LAST_SYNC = "last_sync_timestamp"
        private const val PREFIX_PRODUCT = "product_"
    }

    /**
     * Saves the catalog to cache.
     */
    fun saveCatalog(items: List<ContentItem>) {
        // An empty list returns early, leaving the previous catalog and sync time in place.
        if (items.isEmpty()) return
        try {
            val jsonStr = json.encodeToString(ListSerializer(ContentItem.serializer()), items)
            prefs.edit()
                .putString(KEY_CATALOG, jsonStr)
                .putLong(KEY_LAST_SYNC, System.currentTimeMillis())
                .apply()
            
            // Also cache individual products
            for (item in items) {
                // Each item gets its own entries, so getProductDetails can find it after a catalog
                // save.
                saveProductDetails(item)
            }
        } catch (_: Exception) {}
    }

    /**
     * Retrieves cached catalog list.
     */
    fun getCatalog(): List<ContentItem> {
        // A missing key and undecodable JSON both yield an empty list.
        val jsonStr = prefs.getString(KEY_CATALOG, null) ?: return emptyList()
        return try {
            json.decodeFromString(ListSerializer(ContentItem.serializer()), jsonStr)
        } catch (_: Exception) {
            emptyList()
        }
    }

    /**
     * Saves an individual product detail.
     */
    fun saveProductDetails(item: ContentItem) {
        if (item.id.isBlank()) return
        try {
            val jsonStr = json.encodeToString(ContentItem.serializer(), item)
            // An item with id "42" and slug "chair" is stored twice, as product_42 and
            // product_chair, with the same JSON; ids and slugs share one key space.
            prefs.edit().putString(PREFIX_PRODUCT + item.id, jsonStr).apply()
            if (item.slug.isNotBlank()) {
                prefs.edit().putString(PREFIX_PRODUCT + item.slug, jsonStr).apply()
            }
        } catch (_: Exception) {}
    }

    /**
     * Retrieves cached product details by ID or slug.
     */
    fun getProductDetails(idOrSlug: String): ContentItem? {
        if (idOrSlug.isBlank()) return null
        val jsonStr = prefs.getString(PREFIX_PRODUCT + idOrSlug, null) ?: return null
        return try {
            json.decodeFromString(ContentItem.serializer(), jsonStr)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Checks if a product is saved offline.
     */
    fun isItemSaved(idOrSlug: String): Boolean {
        return prefs.contains(PREFIX_PRODUCT + idOrSlug)
    }

    /**
     * Gets last sync time in ms.
     */
    fun getLastSyncTime(): Long {
        // Zero means no catalog has been saved since the last clear.
        return prefs.getLong(KEY_LAST_SYNC, 0L)
    }

    /**
     * Clear all cached data.
     */
    fun clearCache() {
        // Removes every key in this preferences file, including the sync time.
        prefs.edit().clear().apply()
    }
}
