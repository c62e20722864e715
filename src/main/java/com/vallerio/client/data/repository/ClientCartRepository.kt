/*
 * Wraps the shop's cart and checkout HTTP endpoints for a guest session and turns each call into a
 * Kotlin Result. Every method sends the guest token in an X-Guest-Token header when it is not
 * blank. All but clearCart decode the reply into an APIResponse envelope and unwrap its data.
 * Exceptions thrown during a call are caught and returned as failures rather than thrown, so
 * callers branch on the Result.
 */
package com.vallerio.client.data.repository

import com.vallerio.client.data.api.ApiClient
import com.vallerio.client.data.model.APIResponse
import com.vallerio.client.data.model.AddToCartRequest
import com.vallerio.client.data.model.CartResponse
import com.vallerio.client.data.model.CheckoutRequest
import com.vallerio.client.data.model.OrderResponse
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds no mutable state of its own; each call builds a fresh request on the shared ApiClient.
 */
@Singleton
class ClientCartRepository @Inject constructor(
    private val apiClient: ApiClient
) {
    // An unsuccessful response yields an empty cart for this guest token instead of a failure.
    suspend fun getCart(guestToken: String): Result<CartResponse> = try {
        val resp = apiClient.client.get("https://shop.example/api/v1/cart") {
            // A blank token leaves the header out entirely, so the request carries no guest
            // identity.
            if (!guestToken.isNullOrBlank()) header("X-Guest-Token", guestToken)
        }
        val apiResp: APIResponse<CartResponse> = resp.body()
        // Success requires both the flag and non-null data; for example, success=true with
        // data=null also falls back to the token-only CartResponse.
        if (apiResp.success && apiResp.data != null) Result.success(apiResp.data) else Result.success(CartResponse(guestToken = guestToken))
    } catch (e: Exception) {
        // Any Exception raised while sending or decoding becomes a failed Result here.
        Result.failure(e)
    }

    suspend fun addToCart(guestToken: String, req: AddToCartRequest): Result<CartResponse> = try {
        val resp = apiClient.client.post("https://shop.example/api/v1/cart/items") {
            contentType(ContentType.Application.Json)
            if (!guestToken.isNullOrBlank()) header("X-Guest-Token", guestToken)
            setBody(req)
        }
        val apiResp: APIResponse<CartResponse> = resp.body()
        // An error envelope's message becomes the failure text, and the fixed text is used when
        // error or its message is null.
        if (apiResp.success && apiResp.data != null) Result.success(apiResp.data)
        else Result.failure(Exception(apiResp.error?.message ?: "Failed to add item to cart"))
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun updateCartItem(guestToken: String, itemId: String, quantity: Int): Result<CartResponse> = try {
        val resp = apiClient.client.put("https://shop.example/api/v1/cart/items/$itemId") {
            contentType(ContentType.Application.Json)
            if (!guestToken.isNullOrBlank()) header("X-Guest-Token", guestToken)
            // The body is a one-entry map serialized as {"quantity": n}; quantity is not
            // range-checked here, so zero or negative values reach the server unchanged.
            setBody(mapOf("quantity" to quantity))
        }
        val apiResp: APIResponse<CartResponse> = resp.body()
        if (apiResp.success && apiResp.data != null) Result.success(apiResp.data)
        else Result.failure(Exception(apiResp.error?.message ?: "Failed to update item"))
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun deleteCartItem(guestToken: String, itemId: String): Result<CartResponse> = try {
        val resp = apiClient.client.delete("https://shop.example/api/v1/cart/items/$itemId") {
            if (!guestToken.isNullOrBlank()) header("X-Guest-Token", guestToken)
        }
        val apiResp: APIResponse<CartResponse> = resp.body()
        if (apiResp.success && apiResp.data != null) Result.success(apiResp.data)
        else Result.failure(Exception(apiResp.error?.message ?: "Failed to delete item"))
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun clearCart(guestToken: String): Result<Unit> = try {
        // The reply is never read, so success means only that the request completed without an
        // exception.
        apiClient.client.delete("https://shop.example/api/v1/cart") {
            if (!guestToken.isNullOrBlank()) header("X-Guest-Token", guestToken)
        }
        Result.success(Unit)
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun checkout(guestToken: String, req: CheckoutRequest): Result<OrderResponse> = try {
        val resp = apiClient.client.post("https://shop.example/api/v1/orders/checkout") {
            contentType(ContentType.Application.Json)
            if (!guestToken.isNullOrBlank()) header("X-Guest-Token", guestToken)
            setBody(req)
        }
        // The reply is decoded as an order envelope rather than a cart, so a successful checkout
        // yields OrderResponse data.
        val apiResp: APIResponse<OrderResponse> = resp.body()
        if (apiResp.success && apiResp.data != null) Result.success(apiResp.data)
        else Result.failure(Exception(apiResp.error?.message ?: "Failed to place order"))
    } catch (e: Exception) {
        Result.failure(e)
    }
}
