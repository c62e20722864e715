package com.vallerio.client.data.repository

import com.vallerio.client.data.api.ApiClient
import com.vallerio.client.data.api.SessionManager
import com.vallerio.client.data.model.APIResponse
import com.vallerio.client.data.model.ChatMessage
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.put

@Singleton
class ClientConciergeRepository @Inject constructor(
    private val apiClient: ApiClient,
    private val sessionManager: SessionManager
) {
    // The conversation is keyed by the signed-in user's id.
    private fun getConversationId(): String {
        // A guest, or a user with a blank id, gets the device's own guest token, so no two share one
        // conversation.
        val user = sessionManager.getVIPUser()
        return if (sessionManager.isLoggedIn.value && user.id.isNotBlank()) user.id else sessionManager.getGuestToken()
    }

    /**
     * Never returns a failure. A non-success response, null data and a thrown exception all yield
     * an empty list, so callers cannot tell an empty conversation from an error.
     */
    suspend fun getMessages(): Result<List<ChatMessage>> {
        val conversationId = getConversationId()
        return try {
            val response = apiClient.client.get("https://shop.example/api/v1/messages/conversations/$conversationId/messages").body<APIResponse<List<ChatMessage>>>()
            
            val data = response.data
            if (response.success && data != null) {
                Result.success(data)
            } else {
                Result.success(emptyList())
            }
        } catch (e: Exception) {
            // Any failure yields an empty list
            Result.success(emptyList())
        }
    }

    /**
     * Returns the server's message, or a failure when the server refuses it or cannot be reached.
     */
    suspend fun sendMessage(text: String, productId: String = "", productTitle: String = "", productThumbnail: String = "", productPrice: String = ""): Result<ChatMessage> {
        val user = sessionManager.getVIPUser()
        val conversationId = getConversationId()
        
        return try {
            val body = kotlinx.serialization.json.buildJsonObject {
                put("content", text)
                // The fallback conversation id only affects the URL, so a user with a blank id
                // still sends a blank sender_id.
                put("sender_id", user.id)
                put("sender_type", "user")
                // Blank product fields are left out of the body entirely.
                if (productId.isNotBlank()) put("product_id", productId)
                if (productTitle.isNotBlank()) put("product_title", productTitle)
                if (productThumbnail.isNotBlank()) put("product_thumbnail", productThumbnail)
                if (productPrice.isNotBlank()) put("product_price", productPrice)
            }
            
            val response = apiClient.client.post("https://shop.example/api/v1/messages/conversations/$conversationId/messages") {
                setBody(body)
            }.body<APIResponse<ChatMessage>>()
            
            val data = response.data
            if (response.success && data != null) {
                Result.success(data)
            } else {
                Result.failure(Exception(response.error?.message ?: "Failed to send message"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
