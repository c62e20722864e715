/*
 * Keeps a WebSocket connection to the backend open in the background and turns its JSON text
 * frames into app events: chat messages, alert notifications and catalog-change signals. start
 * launches one loop that connects, reads frames until the stream ends, and reconnects. Each text
 * frame goes through handleMessage, which picks a branch by the "type" field. Results are pushed
 * to two shared flows that UI layers can collect, and some also raise system notifications. stop
 * cancels the loop and closes the current socket.
 */
package com.vallerio.client.data.sync

import android.util.Log
import com.vallerio.client.data.api.ApiClient
import com.vallerio.client.data.api.SessionManager
import com.vallerio.client.data.model.ChatMessage
import com.vallerio.client.data.notification.VallerioNotificationManager
import io.ktor.client.plugins.websocket.webSocketSession
import io.ktor.client.request.url
import io.ktor.websocket.Frame
import io.ktor.websocket.WebSocketSession
import io.ktor.websocket.close
import io.ktor.websocket.readText
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

@Singleton
class ClientRealtimeSyncManager @Inject constructor(
    private val apiClient: ApiClient,
    private val sessionManager: SessionManager,
    private val notificationManager: VallerioNotificationManager
) {
    private val tag = "VallerioRealtimeSync"
    /**
     * SupervisorJob keeps one failed child coroutine, such as a single emit, from cancelling the
     * sync loop or the other children.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val json = Json { ignoreUnknownKeys = true }
    
    private var syncJob: Job? = null
    /**
     * Holds the latest socket so stop can close it from outside the loop.
     */
    private var session: WebSocketSession? = null

    /**
     * No replay, so a collector that subscribes late misses earlier messages. The 64-slot buffer
     * lets emit return at once while collectors are slow.
     */
    private val _incomingMessages = MutableSharedFlow<ChatMessage>(extraBufferCapacity = 64)
    val incomingMessages: SharedFlow<ChatMessage> = _incomingMessages.asSharedFlow()

    /**
     * Carries no data; collectors just learn that the catalog changed.
     */
    private val _catalogUpdateSignal = MutableSharedFlow<Unit>(extraBufferCapacity = 8)
    val catalogUpdateSignal: SharedFlow<Unit> = _catalogUpdateSignal.asSharedFlow()

    fun start() {
        // Repeated calls while the loop is running do nothing, so only one connection loop exists
        // at a time.
        if (syncJob?.isActive == true) return
        syncJob = scope.launch {
            // If the server closes the stream normally, consumeEach returns and the loop
            // reconnects at once. Only an exception triggers the delay.
            while (isActive) {
                try {
                    // Replacing "http" turns an https scheme into wss, giving a secure socket URL.
                    val wsUrl = "https://app.example".replace("http", "ws") + "/api/v1/ws?type=android_client"
                    session = apiClient.client.webSocketSession {
                        url(wsUrl)
                    }
                    
                    Log.d(tag, "WebSocket stream active: $wsUrl")
                    
                    // Suspends until the incoming channel closes; binary, ping and close frames
                    // are skipped.
                    session?.incoming?.consumeEach { frame ->
                        if (frame is Frame.Text) {
                            handleMessage(frame.readText())
                        }
                    }
                } catch (e: Exception) {
                    Log.w(tag, "WebSocket reconnecting: ${e.message}")
                    delay(3000L)
                }
            }
        }
    }

    private fun handleMessage(raw: String) {
        try {
            val element = json.parseToJsonElement(raw).jsonObject
            // A frame without "type" gets an empty string, which matches no branch and is ignored.
            val typeStr = element["type"]?.jsonPrimitive?.content ?: ""

            when (typeStr) {
                "chat:message" -> {
                    // Accepts the body under either "data" or "payload"; if neither holds an
                    // object, the frame is dropped.
                    val data = element["data"]?.jsonObject ?: element["payload"]?.jsonObject ?: return
                    val senderType = data["sender_type"]?.jsonPrimitive?.content ?: "user"
                    val senderId = data["sender_id"]?.jsonPrimitive?.content ?: ""
                    val content = data["content"]?.jsonPrimitive?.content ?: ""
                    // Without a server id, a timestamp-based id is used, so two such messages in
                    // the same millisecond would share one.
                    val id = data["id"]?.jsonPrimitive?.content ?: "m-${System.currentTimeMillis()}"
                    val convoId = data["conversation_id"]?.jsonPrimitive?.content ?: ""
                    val createdAt = data["created_at"]?.jsonPrimitive?.content ?: "Now"

                    val message = ChatMessage(
                        id = id,
                        conversationId = convoId,
                        senderId = senderId,
                        senderType = senderType,
                        content = content,
                        createdAt = createdAt
                    )

                    // Notify when the message comes from an admin or from a sender other than the current user
                    val vip = sessionManager.getVIPUser()
                    // An admin sender always notifies. A user message with a blank sender_id does
                    // not, and neither does one whose sender_id equals the current user's id.
                    if (senderType.equals("admin", ignoreCase = true) || (senderId.isNotBlank() && senderId != vip.id)) {
                        notificationManager.showChatNotification("الكونسيرج الملكي", content)
                    }

                    // handleMessage is not a suspend function, so emit runs in its own coroutine.
                    scope.launch {
                        _incomingMessages.emit(message)
                    }
                }
                "BROADCAST_ALERT" -> {
                    // Unlike chat messages, alerts are read only from "data".
                    val payload = element["data"]?.jsonObject ?: return
                    val title = payload["title"]?.jsonPrimitive?.content ?: "إشعار ملكي عاجل"
                    val msg = payload["message"]?.jsonPrimitive?.content ?: ""
                    val level = payload["level"]?.jsonPrimitive?.content ?: "info"
                    
                    notificationManager.showAlertNotification(title, msg, level)
                }
                "CATALOG_UPDATED", "CATALOG_DELETED" -> {
                    scope.launch {
                        _catalogUpdateSignal.emit(Unit)
                    }
                }
            }
        } catch (e: Exception) {
            // Malformed JSON or a non-object root throws here; the frame is logged and dropped
            // while the connection stays open.
            Log.e(tag, "Error parsing realtime frame: ${e.message}")
        }
    }

    fun stop() {
        syncJob?.cancel()
        // close is a suspend call, so it runs in a new coroutine; its errors are ignored.
        scope.launch {
            try {
                session?.close()
            } catch (e: Exception) {}
        }
    }
}
