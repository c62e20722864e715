/*
 * Wraps the marketplace HTTP API for store browsing and seller self-service, turning each endpoint
 * into a suspend call that returns a Kotlin Result. Every method sends one request through the
 * shared ApiClient, decodes an APIResponse envelope and treats the call as successful only when
 * the envelope's success flag is set, with most also requiring non-null data. Thrown exceptions
 * are caught and returned as failures rather than propagated. Only seller registration touches
 * SessionManager, storing the returned access token and user profile so later calls run as that
 * seller.
 */
package com.vallerio.client.data.repository

import com.vallerio.client.data.api.ApiClient
import com.vallerio.client.data.api.SessionManager
import com.vallerio.client.data.model.APIResponse
import com.vallerio.client.data.model.ContentItem
import com.vallerio.client.data.model.FollowResponse
import com.vallerio.client.data.model.SellerAdminChatResponse
import com.vallerio.client.data.model.SellerDashboardStats
import com.vallerio.client.data.model.SellerInquiryItem
import com.vallerio.client.data.model.SellerOrderItem
import com.vallerio.client.data.model.SellerProductCreateRequest
import com.vallerio.client.data.model.SellerRegisterRequest
import com.vallerio.client.data.model.SellerReviewItem
import com.vallerio.client.data.model.SellerReviewReplyRequest
import com.vallerio.client.data.model.StoreModel
import com.vallerio.client.data.model.StoreUpdateRequest
import com.vallerio.client.data.model.VIPUser
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonPrimitive

/**
 * Singleton, so every injection point shares one instance and holds no mutable state of its own.
 */
@Singleton
class MarketplaceRepository @Inject constructor(
    private val apiClient:      ApiClient,
    private val sessionManager: SessionManager,
) {
    /**
     * A getter rather than a stored property, so the expression is evaluated on every access;
     * every endpoint path is appended to it.
     */
    private val base get() = "https://marketplace.example/api/v1"

    // ── Stores ────────────────────────────────────────────────────────────────
    suspend fun getStores(
        filter:   String = "",
        search:   String = "",
        category: String = "",
        lat:      Double? = null,
        lng:      Double? = null,
    ): Result<List<StoreModel>> = try {
        // Each optional filter is added as a query parameter only when set, so defaults produce a
        // bare request with no query string.
        val response = apiClient.client.get("$base/stores") {
            if (filter.isNotBlank())   parameter("filter",   filter)
            if (search.isNotBlank())   parameter("search",   search)
            if (category.isNotBlank()) parameter("category", category)
            // Location is sent only as a pair, and only when neither coordinate is exactly 0.0;
            // for example lat 0.0 with lng 12.5 sends neither parameter, and lat 45.1 with lng
            // null also sends neither.
            if (lat != null && lng != null && lat != 0.0 && lng != 0.0) {
                parameter("lat", lat)
                parameter("lng", lng)
            }
        }.body<APIResponse<List<StoreModel>>>()
        // A success flag with null data is still a failure; the server's error message is
        // preferred and the fixed text is used only when the envelope carries none.
        if (response.success && response.data != null) Result.success(response.data)
        else Result.failure(Exception(response.error?.message ?: "Failed to load stores"))
    } catch (e: Exception) {
        // Catches network, HTTP and deserialization errors alike, so callers see one failure shape
        // whatever went wrong.
        Result.failure(e)
    }

    suspend fun getStore(idOrSlug: String): Result<StoreModel> = try {
        // The id or slug is placed directly in the path, so the same endpoint serves lookups by
        // either form.
        val response = apiClient.client.get("$base/stores/$idOrSlug").body<APIResponse<StoreModel>>()
        if (response.success && response.data != null) Result.success(response.data) else Result.failure(Exception(response.error?.message ?: "Store not found"))
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun getStoreProducts(idOrSlug: String, lang: String = ""): Result<List<ContentItem>> = try {
        val response = apiClient.client.get("$base/stores/$idOrSlug/products") {
            // A blank lang leaves the parameter out entirely instead of sending an empty value.
            if (lang.isNotBlank()) parameter("lang", lang)
        }.body<APIResponse<List<ContentItem>>>()
        if (response.success && response.data != null) Result.success(response.data)
        else Result.failure(Exception(response.error?.message ?: "Failed to fetch store products"))
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun toggleFollowStore(storeId: String): Result<Boolean> = try {
        val response = apiClient.client.post("$base/stores/$storeId/follow")
            .body<APIResponse<FollowResponse>>()
        // Returns the following flag from the response, which is the state reported by the server
        // after the call rather than a value computed on the client.
        if (response.success && response.data != null) Result.success(response.data.following)
        else Result.failure(Exception(response.error?.message ?: "Could not follow store"))
    } catch (e: Exception) {
        Result.failure(e)
    }

    // ── Seller Onboarding ─────────────────────────────────────────────────────
    suspend fun registerSeller(req: SellerRegisterRequest): Result<Pair<VIPUser, StoreModel>> = try {
        // The body is decoded as a raw JsonObject instead of a typed model, so the token, user and
        // store are pulled out by key below.
        val response = apiClient.client.post("$base/seller/register") {
            setBody(req)
        }.body<APIResponse<JsonObject>>()
        
        if (response.success && response.data != null) {
            val data = response.data
            // A missing access_token key yields an empty string, which skips saving; a value that
            // is not a JSON primitive throws and ends up as a failure.
            val token = data["access_token"]?.jsonPrimitive?.content ?: ""
            if (token.isNotBlank()) {
                // The token is saved before user and store are decoded, so it is already stored if
                // a later step throws.
                sessionManager.saveToken(token)
            }
            // Built on each call; ignoreUnknownKeys tolerates extra server fields,
            // coerceInputValues lets nulls or unknown enum values fall back to property defaults,
            // and isLenient accepts loosely formatted JSON.
            val json = Json { ignoreUnknownKeys = true; isLenient = true; coerceInputValues = true; encodeDefaults = true }
            // A missing user or store key makes the not-null assertion throw, which the catch
            // below returns as a failure.
            val user  = json.decodeFromJsonElement<VIPUser>(data["user"]!!)
            val store = json.decodeFromJsonElement<StoreModel>(data["store"]!!)
            // The profile is persisted only after both objects decode, so a failed decode leaves
            // it unchanged.
            sessionManager.saveUserProfile(user)
            Result.success(Pair(user, store))
        } else {
            Result.failure(Exception(response.error?.message ?: "Seller registration failed"))
        }
    } catch (e: Exception) {
        Result.failure(e)
    }

    // ── Seller Dashboard ──────────────────────────────────────────────────────
    suspend fun getSellerDashboard(): Result<SellerDashboardStats> = try {
        val response = apiClient.client.get("$base/seller/dashboard").body<APIResponse<SellerDashboardStats>>()
        if (response.success && response.data != null) Result.success(response.data)
        else Result.failure(Exception(response.error?.message ?: "Failed to fetch seller dashboard"))
    } catch (e: Exception) {
        Result.failure(e)
    }

    // ── Seller Products ───────────────────────────────────────────────────────
    suspend fun getSellerProducts(status: String = ""): Result<List<ContentItem>> = try {
        val response = apiClient.client.get("$base/seller/products") {
            // A blank status fetches products without a status filter.
            if (status.isNotBlank()) parameter("status", status)
        }.body<APIResponse<List<ContentItem>>>()
        if (response.success && response.data != null) Result.success(response.data) else Result.failure(Exception(response.error?.message ?: "Failed to fetch products"))
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun createSellerProduct(req: SellerProductCreateRequest): Result<String> = try {
        val response = apiClient.client.post("$base/seller/products") {
            setBody(req)
        }.body<APIResponse<JsonObject>>()
        
        if (response.success && response.data != null) {
            // Only the id field is read from the response; if the server omits it, the call still
            // succeeds with an empty string, so callers cannot tell that case apart from an id by
            // the result type alone.
            Result.success(response.data["id"]?.jsonPrimitive?.content ?: "")
        } else {
            Result.failure(Exception(response.error?.message ?: "Failed to create product"))
        }
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun submitSellerProduct(productId: String): Result<Boolean> = try {
        val response = apiClient.client.post("$base/seller/products/$productId/submit")
            .body<APIResponse<JsonObject>>()
        // Only the success flag is checked and the payload is ignored, so a successful call always
        // yields true and failure is reported only through the Result.
        if (response.success) Result.success(true) else Result.failure(Exception(response.error?.message ?: "Failed to submit product"))
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun deleteSellerProduct(productId: String): Result<Boolean> = try {
        val response = apiClient.client.delete("$base/seller/products/$productId")
            .body<APIResponse<JsonObject>>()
        // Same success-only check as submit: any data in the response is discarded.
        if (response.success) Result.success(true) else Result.failure(Exception(response.error?.message ?: "Failed to delete product"))
    } catch (e: Exception) {
        Result.failure(e)
    }

    // ── Seller Orders ─────────────────────────────────────────────────────────
    suspend fun getSellerOrders(): Result<List<SellerOrderItem>> = try {
        // Lists the orders for the signed-in seller; the seller is not named in the request, so
        // identity comes from whatever session the client sends.
        val response = apiClient.client.get("$base/seller/orders").body<APIResponse<List<SellerOrderItem>>>()
        if (response.success && response.data != null) Result.success(response.data) else Result.failure(Exception(response.error?.message ?: "Failed to load orders"))
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun updateSellerOrderItemStatus(orderId: String, itemId: String, status: String): Result<Boolean> = try {
        val response = apiClient.client.patch("$base/seller/orders/$orderId/items/$itemId/status") {
            // The body is a single-key map holding the new status; the status string is passed
            // through unchecked, so validation rests with the server.
            setBody(mapOf("status" to status))
        }.body<APIResponse<JsonObject>>()
        if (response.success) Result.success(true) else Result.failure(Exception(response.error?.message ?: "Failed to update order status"))
    } catch (e: Exception) {
        Result.failure(e)
    }

    // ── Seller Inquiries ──────────────────────────────────────────────────────
    suspend fun getSellerInquiries(): Result<List<SellerInquiryItem>> = try {
        // Like the other list calls, an empty list with success set is returned as a success, not
        // a failure.
        val response = apiClient.client.get("$base/seller/inquiries").body<APIResponse<List<SellerInquiryItem>>>()
        if (response.success && response.data != null) Result.success(response.data) else Result.failure(Exception(response.error?.message ?: "Failed to load inquiries"))
    } catch (e: Exception) {
        Result.failure(e)
    }

    // ── Seller Store Settings ─────────────────────────────────────────────────
    suspend fun updateSellerStore(req: StoreUpdateRequest): Result<Boolean> = try {
        // Uses PUT with the whole update request as the body; the response payload is not read.
        val response = apiClient.client.put("$base/seller/store") {
            setBody(req)
        }.body<APIResponse<JsonObject>>()
        if (response.success) Result.success(true) else Result.failure(Exception(response.error?.message ?: "Failed to update store"))
    } catch (e: Exception) {
        Result.failure(e)
    }

    // ── Seller Reviews ────────────────────────────────────────────────────────
    suspend fun getSellerReviews(): Result<List<SellerReviewItem>> = try {
        // Fails when data is null even if success is set, matching the other list endpoints.
        val response = apiClient.client.get("$base/seller/reviews").body<APIResponse<List<SellerReviewItem>>>()
        if (response.success && response.data != null) Result.success(response.data) else Result.failure(Exception(response.error?.message ?: "Failed to load reviews"))
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun replySellerReview(reviewId: String, reply: String): Result<Boolean> = try {
        val response = apiClient.client.post("$base/seller/reviews/$reviewId/reply") {
            // The reply text is wrapped in SellerReviewReplyRequest rather than sent as a map,
            // unlike the status and message endpoints.
            setBody(SellerReviewReplyRequest(reply))
        }.body<APIResponse<JsonObject>>()
        if (response.success) Result.success(true) else Result.failure(Exception(response.error?.message ?: "Failed to post reply"))
    } catch (e: Exception) {
        Result.failure(e)
    }

    // ── Seller Admin Messaging ────────────────────────────────────────────────
    suspend fun getSellerAdminMessages(): Result<SellerAdminChatResponse> = try {
        // Returns the chat response object as decoded, with no reshaping of its contents here.
        val response = apiClient.client.get("$base/seller/admin-messages").body<APIResponse<SellerAdminChatResponse>>()
        if (response.success && response.data != null) Result.success(response.data) else Result.failure(Exception(response.error?.message ?: "Failed to load admin messages"))
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun sendSellerAdminMessage(content: String): Result<Boolean> = try {
        val response = apiClient.client.post("$base/seller/admin-messages") {
            // Sends the message as a map with a single content key; the server's reply payload is
            // ignored and only the success flag decides the result.
            setBody(mapOf("content" to content))
        }.body<APIResponse<JsonObject>>()
        if (response.success) Result.success(true) else Result.failure(Exception(response.error?.message ?: "Failed to send message to admin"))
    } catch (e: Exception) {
        Result.failure(e)
    }
}
