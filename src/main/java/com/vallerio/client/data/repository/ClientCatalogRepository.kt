/*
 * Fetches catalog, category, product, settings and order data through the shared Ktor client and
 * unwraps each APIResponse envelope into a Kotlin Result. Catalog listing and product detail reads
 * write good responses into the offline cache. When the server reports failure or the request
 * throws, they answer from that cache instead, and the Boolean in the returned pair tells the
 * caller whether the data came from cache. Categories, related items, settings and order history
 * fall back to empty lists or default settings rather than failing. Inquiry and order submissions
 * never touch the cache and report server error messages or thrown exceptions as failures.
 */
package com.vallerio.client.data.repository

import com.vallerio.client.data.api.ApiClient
import com.vallerio.client.data.local.OfflineProductCache
import com.vallerio.client.data.model.APIResponse
import com.vallerio.client.data.model.BespokeOrderRequest
import com.vallerio.client.data.model.CategoryModel
import com.vallerio.client.data.model.ContentItem
import com.vallerio.client.data.model.InquiryRequest
import com.vallerio.client.data.model.InstantOrderRequest
import com.vallerio.client.data.model.OrderResponse
import com.vallerio.client.data.model.SiteSettings
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import kotlinx.serialization.json.JsonObject
import javax.inject.Inject
import javax.inject.Singleton

/**
 * All state lives in the injected client and offlineCache, since both fields are read-only
 * references, so one shared instance has nothing of its own to get out of sync.
 */
@Singleton
class ClientCatalogRepository @Inject constructor(
    private val apiClient: ApiClient,
    private val offlineCache: OfflineProductCache
) {
    /**
     * Every path returns Result.success, so callers read the Boolean to tell fresh data (false)
     * from cached data (true). Each query parameter is sent only when non-blank or positive, so
     * calling with all defaults requests the endpoint with no query string.
     */
    suspend fun getCatalog(category: String = "", q: String = "", sort: String = "", country: String = "", condition: String = "", lang: String = "", audience: String = "", limit: Int = 0, offset: Int = 0): Result<Pair<List<ContentItem>, Boolean>> {
        return try {
            val response: APIResponse<List<ContentItem>> = apiClient.client.get("https://catalog.example/api/v1/content") {
                // "All" means no category filter here, matching the same rule in
                // getFilteredOfflineCatalog.
                if (category.isNotBlank() && category != "All") {
                    parameter("category", category)
                }
                if (q.isNotBlank()) parameter("q", q)
                if (sort.isNotBlank()) parameter("sort", sort)
                if (country.isNotBlank()) parameter("country", country)
                if (condition.isNotBlank()) parameter("condition", condition)
                if (lang.isNotBlank()) parameter("lang", lang)
                if (audience.isNotBlank()) parameter("audience", audience)
                // Offset is tied to limit: limit=20, offset=40 sends both, while limit=0,
                // offset=40 sends neither, so paging needs a positive limit.
                if (limit > 0) {
                    parameter("limit", limit)
                    parameter("offset", offset)
                }
            }.body()
            if (response.success && response.data != null) {
                val data = response.data
                // Cache non-empty results in offline storage
                if (data.isNotEmpty()) {
                    offlineCache.saveCatalog(data)
                }
                Result.success(Pair(data, false)) // false -> not from cache
            } else {
                // Fallback to offline if success=false but network responded
                val offlineData = getFilteredOfflineCatalog(category, q, audience)
                // The offline result applies only category, q and audience, so sort, country,
                // condition, lang, limit and offset are ignored and cached results can come back
                // unsorted and unpaged.
                Result.success(Pair(offlineData, true))
            }
        } catch (e: Exception) {
            // Fallback to offline cache on network error
            val offlineData = getFilteredOfflineCatalog(category, q, audience)
            Result.success(Pair(offlineData, true)) // true -> from cache
        }
    }

    /**
     * Filters the whole cached list in memory, and each filter narrows the result of the previous
     * one. Category matches either the category name ignoring case or a slug substring, so "ring"
     * also matches a slug like "gold-ring-12". Nullable city and seller fields never match a
     * query.
     */
    private fun getFilteredOfflineCatalog(category: String, q: String, audience: String = ""): List<ContentItem> {
        var list = offlineCache.getCatalog()
        if (category.isNotBlank() && category != "All") {
            list = list.filter { it.category.equals(category, ignoreCase = true) || it.slug.contains(category, ignoreCase = true) }
        }
        if (q.isNotBlank()) {
            list = list.filter {
                it.title.contains(q, ignoreCase = true) ||
                it.summary.contains(q, ignoreCase = true) ||
                it.locationCity?.contains(q, ignoreCase = true) == true ||
                it.sellerName?.contains(q, ignoreCase = true) == true
            }
        }
        // Only the exact lowercase strings "retail" and "wholesale" filter, so "Retail" or any
        // other value keeps every item.
        if (audience == "retail") {
            list = list.filter { it.isRetailAvailable }
        } else if (audience == "wholesale") {
            list = list.filter { it.isWholesaleAvailable }
        }
        return list
    }

    /**
     * Both a server-side failure and a thrown exception produce an empty success, so callers
     * cannot tell "no categories" from an error.
     */
    suspend fun getCategories(): Result<List<CategoryModel>> {
        return try {
            val response: APIResponse<List<CategoryModel>> = apiClient.client.get("https://catalog.example/api/v1/categories").body()
            if (response.success && response.data != null) {
                Result.success(response.data)
            } else {
                // Fall back to an empty list
                Result.success(emptyList())
            }
        } catch (e: Exception) {
            Result.success(emptyList())
        }
    }

    /**
     * Returns failure only when neither the server nor the offline cache can supply the item. The
     * Boolean marks a cached copy as in getCatalog.
     */
    suspend fun getProductDetails(idOrSlug: String, lang: String = ""): Result<Pair<ContentItem, Boolean>> {
        return try {
            val response: APIResponse<ContentItem> = apiClient.client.get("https://catalog.example/api/v1/content/$idOrSlug") {
                if (lang.isNotBlank()) parameter("lang", lang)
            }.body()
            if (response.success && response.data != null) {
                // Cache the fetched details
                offlineCache.saveProductDetails(response.data)
                Result.success(Pair(response.data, false))
            } else {
                // Try offline fallback; an item neither side has is a failure
                val offlineItem = offlineCache.getProductDetails(idOrSlug)
                // The server's error message is preferred, with "Product not found" used when the
                // envelope carries none.
                offlineItem?.let { Result.success(Pair(it, true)) } ?: Result.failure(Exception(response.error?.message ?: "Product not found"))
            }
        } catch (e: Exception) {
            // Try offline fallback on any network/server error
            val offlineItem = offlineCache.getProductDetails(idOrSlug)
            // When the request threw and there is no cached copy, the original exception is
            // returned as the failure.
            offlineItem?.let { Result.success(Pair(it, true)) } ?: Result.failure(e)
        }
    }

    /**
     * Related items are never cached, so offline or on error this yields an empty list rather than
     * a cached one.
     */
    suspend fun getRelatedProducts(id: String, lang: String = ""): Result<List<ContentItem>> {
        return try {
            val response: APIResponse<List<ContentItem>> = apiClient.client.get("https://catalog.example/api/v1/content/$id/related") {
                if (lang.isNotBlank()) parameter("lang", lang)
            }.body()
            if (response.success && response.data != null) {
                Result.success(response.data)
            } else {
                Result.success(emptyList())
            }
        } catch (e: Exception) {
            Result.success(emptyList())
        }
    }

    fun isItemSavedOffline(id: String): Boolean {
        return offlineCache.isItemSaved(id)
    }

    /**
     * Uses the same saveProductDetails call as getProductDetails, so manually saved items and
     * automatically cached details share one store.
     */
    fun saveItemForOffline(item: ContentItem) {
        offlineCache.saveProductDetails(item)
    }

    /**
     * A default-constructed SiteSettings stands in for both server failure and exceptions, so
     * settings reads never fail.
     */
    suspend fun getSettings(): Result<SiteSettings> {
        return try {
            val response: APIResponse<SiteSettings> = apiClient.client.get("https://catalog.example/api/v1/settings").body()
            if (response.success && response.data != null) {
                Result.success(response.data)
            } else {
                Result.success(SiteSettings())
            }
        } catch (e: Exception) {
            Result.success(SiteSettings())
        }
    }

    /**
     * Only the success flag is checked. The JsonObject type parameter just lets the envelope
     * deserialize whatever data payload is present.
     */
    suspend fun sendInquiry(req: InquiryRequest): Result<Unit> {
        return try {
            val response = apiClient.client.post("https://catalog.example/api/v1/client/inquiries") {
                setBody(req)
            }
            val apiResp: APIResponse<JsonObject> = response.body()
            if (apiResp.success) {
                Result.success(Unit)
            } else {
                Result.failure(Exception(apiResp.error?.message ?: "Failed to submit inquiry"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * A response flagged successful but with null data still becomes a failure, carrying the
     * generic message unless the envelope has an error.
     */
    suspend fun submitInstantOrder(req: InstantOrderRequest): Result<OrderResponse> {
        return try {
            val response = apiClient.client.post("https://catalog.example/api/v1/orders/instant") {
                setBody(req)
            }
            val apiResp: APIResponse<OrderResponse> = response.body()
            if (apiResp.success && apiResp.data != null) {
                Result.success(apiResp.data)
            } else {
                Result.failure(Exception(apiResp.error?.message ?: "Failed to submit instant order"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Follows the same envelope rules as submitInstantOrder, posting to the bespoke endpoint.
     */
    suspend fun submitBespokeOrder(req: BespokeOrderRequest): Result<OrderResponse> {
        return try {
            val response = apiClient.client.post("https://catalog.example/api/v1/orders/bespoke") {
                setBody(req)
            }
            val apiResp: APIResponse<OrderResponse> = response.body()
            if (apiResp.success && apiResp.data != null) {
                Result.success(apiResp.data)
            } else {
                Result.failure(Exception(apiResp.error?.message ?: "Failed to submit bespoke order"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Each identifier is sent only if non-blank, so with none given the request carries no filter
     * at all. Errors collapse to an empty list, which looks the same as having no orders.
     */
    suspend fun getMyOrders(userId: String = "", email: String = "", phone: String = ""): Result<List<OrderResponse>> {
        return try {
            val response = apiClient.client.get("https://catalog.example/api/v1/orders") {
                if (userId.isNotBlank()) parameter("user_id", userId)
                if (email.isNotBlank()) parameter("email", email)
                if (phone.isNotBlank()) parameter("phone", phone)
            }
            val apiResp: APIResponse<List<OrderResponse>> = response.body()
            if (apiResp.success && apiResp.data != null) {
                Result.success(apiResp.data)
            } else {
                Result.success(emptyList())
            }
        } catch (e: Exception) {
            Result.success(emptyList())
        }
    }
}
