/*
 * Keeps one WebSocket open to a signaling gateway and turns its text messages into client call
 * state. connect starts a read loop on an IO scope and stores the open socket in session.
 * handleIncomingMessage updates callState for accept, reject and end messages and republishes
 * every parsed message on incomingSignals. startCall and endCall change callState at once and send
 * their JSON from the scope afterwards, so observers see the new state before the message goes
 * out. The session field is shared by these coroutines and is cleared when the read loop ends,
 * after which startCall opens a new connection.
 */
package com.vallerio.client.webrtc

import android.util.Log
import com.vallerio.client.data.api.ApiClient
import com.vallerio.client.data.api.SessionManager
import com.vallerio.client.data.model.VIPUser
import io.ktor.client.plugins.websocket.webSocketSession
import io.ktor.client.request.url
import io.ktor.websocket.Frame
import io.ktor.websocket.WebSocketSession
import io.ktor.websocket.close
import io.ktor.websocket.readText
import io.ktor.websocket.send
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * One instance holds the socket and the call state for the whole app, and the init block opens the
 * connection as soon as it is constructed.
 */
@Singleton
class ClientSignalingClient @Inject constructor(
    private val apiClient: ApiClient,
    private val sessionManager: SessionManager
) {
    private val tag = "CorvanaClientSignaling"
    /**
     * Written by the read-loop coroutine and by disconnect, and read by startCall and endCall;
     * null means there is no usable socket.
     */
    private var session: WebSocketSession? = null
    /**
     * Only the latest launch is kept, and startCall checks it so that it does not start a second
     * loop while one is still connecting or reading.
     */
    private var connectJob: Job? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val _callState = MutableStateFlow<CallState>(CallState.Idle)
    val callState: StateFlow<CallState> = _callState.asStateFlow()

    /**
     * With no replay, a message emitted while nothing collects is dropped, so only current
     * collectors receive it.
     */
    private val _incomingSignals = MutableSharedFlow<String>(extraBufferCapacity = Channel.UNLIMITED)
    val incomingSignals: SharedFlow<String> = _incomingSignals.asSharedFlow()

    init {
        connect()
    }

    fun connect() {
        connectJob = scope.launch {
            try {
                Log.d(tag, "Connecting to Corvana signaling gateway...")
                session = apiClient.client.webSocketSession {
                    url("wss://signaling.example/api/v1/signaling?role=client")
                }
                Log.d(tag, "Connected to Corvana signaling gateway!")

                // consumeEach returns once the incoming channel closes, whether the server closes
                // it or disconnect does, and then the finally block runs; frames that are not text
                // are skipped.
                session?.incoming?.consumeEach { frame ->
                    if (frame is Frame.Text) {
                        handleIncomingMessage(frame.readText())
                    }
                }
            } catch (e: Exception) {
                Log.e(tag, "WebSocket connection failed: ${e.message}")
            } finally {
                // The socket is gone, so the next call opens a new one and a call on it ends here.
                session = null
                // Idle and Ended are left as they are, so a dropped socket reports an ended call
                // only while a call is in progress.
                if (_callState.value is CallState.Calling || _callState.value is CallState.Connected) {
                    _callState.value = CallState.Ended("Connection to the concierge was lost")
                }
            }
        }
    }

    private fun handleIncomingMessage(text: String) {
        try {
            val json = Json.parseToJsonElement(text).jsonObject
            val type = json["type"]?.jsonPrimitive?.content

            // Any other type, including a missing one (null), changes no state.
            when (type) {
                "call:accepted" -> {
                    // A missing call_id becomes an empty string and call_type defaults to voice,
                    // so {"type":"call:accepted"} yields Connected("", "voice").
                    val callId = json["call_id"]?.jsonPrimitive?.content ?: ""
                    val callType = json["call_type"]?.jsonPrimitive?.content ?: "voice"
                    _callState.value = CallState.Connected(callId, callType)
                }
                "call:rejected", "call:ended" -> {
                    _callState.value = CallState.Ended("Call concluded by Concierge")
                }
            }

            // The unbounded buffer keeps the read loop from waiting on slow collectors, and
            // forwards in arrival order. Every parsed message is forwarded, handled type or not;
            // text that is not a JSON object throws above and is never forwarded.
            _incomingSignals.tryEmit(text)
        } catch (e: Exception) {
            Log.e(tag, "Error parsing message: ${e.message}")
        }
    }

    /**
     * The state becomes Calling before anything is sent, so if sending then fails it moves on to
     * Ended.
     */
    fun startCall(callType: String = "voice") {
        val user: VIPUser = sessionManager.getVIPUser()
        val callId = UUID.randomUUID().toString()
        _callState.value = CallState.Calling(callId, callType)

        scope.launch {
            val initMsg = buildJsonObject {
                put("type", "call:initiate")
                put("call_id", callId)
                put("caller_id", user.id)
                put("caller_name", user.fullName)
                put("call_type", callType)
            }.toString()
            try {
                // With no open socket the call cannot be placed: it ends, and a new socket is opened
                // for the next one.
                val s = session ?: run {
                    // An active job covers both connecting and reading, so a connect already under
                    // way is not repeated; this call fails either way.
                    if (connectJob?.isActive != true) connect()
                    throw IllegalStateException("No signaling connection")
                }
                s.send(Frame.Text(initMsg))
            } catch (e: Exception) {
                Log.e(tag, "Failed to send call initiate: ${e.message}")
                _callState.value = CallState.Ended("Call could not be placed")
            }
        }
    }

    fun endCall() {
        val currentState = _callState.value
        // From Idle or Ended nothing is sent, but the state is still reset to Idle below.
        if (currentState is CallState.Calling || currentState is CallState.Connected) {
            val callId = when(currentState) {
                is CallState.Calling -> currentState.callId
                is CallState.Connected -> currentState.callId
                else -> ""
            }
            scope.launch {
                val msg = buildJsonObject {
                    put("type", "call:end")
                    put("call_id", callId)
                }.toString()
                try {
                    // A null session sends nothing, and send errors are ignored; the local state
                    // becomes Idle regardless.
                    session?.send(Frame.Text(msg))
                } catch (e: Exception) {}
            }
        }
        // Set right away, before the launched send has run.
        _callState.value = CallState.Idle
    }

    fun disconnect() {
        scope.launch {
            try {
                // Closing ends the read loop, whose finally block also clears session and ends any
                // call in progress.
                session?.close()
                session = null
            } catch (e: Exception) {}
        }
    }
}
