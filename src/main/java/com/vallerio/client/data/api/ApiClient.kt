/*
 * Builds one shared Ktor HttpClient on OkHttp that encodes and decodes JSON, opens WebSockets and
 * signs requests with the session token. Each request can be sent to another origin named in a
 * system property, and each request picks up the JSON content type and a bearer header from
 * defaultRequest. The only shared state is SessionManager, and its token is read while the request
 * is built, so a login or logout applies to the next call without rebuilding the client.
 */
package com.vallerio.client.data.api

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.URLProtocol
import io.ktor.http.Url
import io.ktor.http.isWebsocket
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ApiClient @Inject constructor(
    private val sessionManager: SessionManager
) {
    companion object {
        const val BASE_URL = "https://app-backend.example"
        const val WS_URL = "wss://app-backend.example/api/v1/signaling?role=client"
    }

    /**
     * One client per app, since the class is a singleton; connects and writes fail after 15 s
     * without progress, reads after 30 s.
     */
    val client = HttpClient(OkHttp) {
        engine {
            config {
                connectTimeout(15, TimeUnit.SECONDS)
                readTimeout(30, TimeUnit.SECONDS)
                writeTimeout(15, TimeUnit.SECONDS)
            }
        }

        install(ContentNegotiation) {
            // Unknown server fields are dropped, and coerceInputValues swaps a null or unknown
            // enum value for a non-null property's default; encodeDefaults still sends properties
            // left at their defaults.
            json(Json {
                ignoreUnknownKeys = true
                isLenient = true
                coerceInputValues = true
                encodeDefaults = true
                prettyPrint = false
            })
        }
        
        install(WebSockets)

        // System property vallerio.api.origin (e.g. http://127.0.0.1:8080), read per request:
        // when set, every HTTP and WebSocket request goes to that origin, path and query kept.
        install(createClientPlugin("ApiOrigin") {
            onRequest { request, _ ->
                val origin = Url(System.getProperty("vallerio.api.origin") ?: return@onRequest)
                request.url.protocol = if (request.url.protocol.isWebsocket()) URLProtocol.createOrDefault(origin.protocol.name.replace("http", "ws")) else origin.protocol
                request.url.host = origin.host
                request.url.port = origin.port
            }
        })

        defaultRequest {
            contentType(ContentType.Application.Json)
            // Read per request, so a blank stored token sends no Authorization header at all.
            val token = sessionManager.getToken()
            if (token.isNotBlank()) {
                header("Authorization", "Bearer $token")
            }
        }
    }
}
