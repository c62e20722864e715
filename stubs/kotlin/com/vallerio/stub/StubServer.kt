// Stand-in for the app's backend, for runs and tests here (not the real server): a Ktor CIO server on
// 127.0.0.1 that answers every /api/v1 call and socket the app uses, from StubState, plus a few
// /stub/... calls with which runs and tests play the concierge desk and the admin.
package com.vallerio.stub

import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.withCharset
import io.ktor.server.application.Application
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.install
import io.ktor.server.cio.CIO
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.embeddedServer
import io.ktor.server.request.receiveText
import io.ktor.server.response.respondText
import io.ktor.server.routing.Route
import io.ktor.server.routing.route
import io.ktor.server.routing.routing
import io.ktor.server.websocket.WebSockets
import io.ktor.server.websocket.webSocket
import io.ktor.websocket.Frame
import io.ktor.websocket.WebSocketSession
import io.ktor.websocket.readText
import java.util.UUID
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

class StubServer private constructor(private val server: EmbeddedServer<*, *>, val port: Int) {
    val origin = "http://127.0.0.1:$port"

    fun stop() = server.stop(100, 2000)

    companion object {
        /** Starts a fresh stand-in (state re-seeded) on 127.0.0.1; port 0 takes a free port. */
        fun start(port: Int = 0): StubServer {
            val server = embeddedServer(CIO, port = port, host = "127.0.0.1") { stub(StubState.load(), Hub()) }.start(wait = false)
            return StubServer(server, runBlocking { server.engine.resolvedConnectors().first().port })
        }

        /** Manual runs: starts on the port given as first argument (default: a free one) and prints the origin. */
        @JvmStatic
        fun main(args: Array<String>) {
            println(start(args.firstOrNull()?.toInt() ?: 0).origin)
            Thread.sleep(Long.MAX_VALUE)
        }
    }
}

/** Open sockets: /api/v1/ws (realtime and catalog) and both sides of /api/v1/signaling. */
class Hub {
    val realtime = CopyOnWriteArraySet<WebSocketSession>()
    val clients = CopyOnWriteArraySet<WebSocketSession>()
    val admins = CopyOnWriteArraySet<WebSocketSession>()

    suspend fun send(to: Set<WebSocketSession>, text: String) {
        for (s in to) runCatching { s.send(Frame.Text(text)) }
    }
}

/** One HTTP call: its parameters, JSON body, caller and the socket frames it sends once answered. */
class Ctx(val call: ApplicationCall, private val state: StubState, private val hub: Hub) {
    var body = JsonObject(emptyMap())
    val pushes = mutableListOf<Pair<Set<WebSocketSession>, JsonObject>>()
    fun p(name: String) = call.parameters[name] ?: ""
    fun q(name: String) = call.request.queryParameters[name] ?: ""
    val guest get() = call.request.headers["X-Guest-Token"] ?: ""
    private val auth get() = call.request.headers["Authorization"]
    val user by lazy { state.userByToken(auth) }
    val follower get() = user?.str("id") ?: auth?.removePrefix("Bearer ")?.trim() ?: "guest"
    val seller get() = state.sellerStore(user)

    fun push(frame: JsonObject, to: Set<WebSocketSession> = hub.realtime) { pushes += to to frame }
    fun event(type: String, data: JsonElement? = null) = push(buildJsonObject { put("type", type); data?.let { put("data", it) } })
}

private fun envelope(data: JsonElement?, f: Fail?) = buildJsonObject {
    put("success", f == null)
    data?.let { put("data", it) }
    f?.let { put("error", buildJsonObject { put("code", it.code); put("message", it.message) }) }
    put("request_id", "req-" + UUID.randomUUID())
}

private fun Application.stub(state: StubState, hub: Hub) {
    install(WebSockets)
    routing {
        fun Route.on(method: HttpMethod, path: String, block: Ctx.() -> Any?) = route(path, method) {
            handle {
                val ctx = Ctx(call, state, hub)
                val (status, env) = try {
                    ctx.body = call.receiveText().let { if (it.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(it).jsonObject }
                    HttpStatusCode.OK to envelope(synchronized(state) { js(ctx.block()) }, null)
                } catch (e: Exception) {
                    val f = e as? Fail ?: if (e is IllegalArgumentException) Fail(400, "bad_request", "${e.message}") else Fail(500, "server_error", "$e")
                    ctx.pushes.clear()
                    HttpStatusCode.fromValue(f.status) to envelope(null, f)
                }
                for ((to, frame) in ctx.pushes) hub.send(to, frame.toString())
                call.respondText(env.toString(), ContentType.Application.Json.withCharset(Charsets.UTF_8), status)
            }
        }
        val GET = HttpMethod.Get; val POST = HttpMethod.Post; val PUT = HttpMethod.Put; val DELETE = HttpMethod.Delete

        route("/api/v1") {
            on(POST, "client/auth/login") { state.login(body) }
            on(POST, "client/auth/register") { state.register(body) }

            on(GET, "cart") { state.cartOut(guest) }
            on(POST, "cart/items") { state.addToCart(guest, body) }
            on(PUT, "cart/items/{id}") { state.setQuantity(guest, p("id"), body.int("quantity")) }
            on(DELETE, "cart/items/{id}") { state.setQuantity(guest, p("id"), 0) }
            on(DELETE, "cart") { state.clearCart(guest) }
            on(POST, "orders/checkout") { state.checkout(guest, body, user) }
            on(POST, "orders/instant") { state.instantOrder(body, user) }
            on(POST, "orders/bespoke") { state.bespokeOrder(body, user) }
            on(GET, "orders") {
                if (q("user_id") + q("email") + q("phone") == "") state.ordersFor(user?.str("id") ?: "", "", "")
                else state.ordersFor(q("user_id"), q("email"), q("phone"))
            }

            on(GET, "messages/conversations/{cid}/messages") { state.conversation(p("cid")) }
            on(POST, "messages/conversations/{cid}/messages") {
                state.postMessage(p("cid"), body, "user", body.str("sender_id").ifBlank { user?.str("id") ?: "" })
            }

            on(GET, "content") { state.content(this::q) }
            on(GET, "content/{id}") { state.detail(p("id"), q("lang")) }
            on(GET, "content/{id}/related") { state.related(p("id"), q("lang")) }
            on(GET, "categories") { state.categoriesOut() }
            on(GET, "settings") { state.settings }
            on(POST, "client/inquiries") { state.inquiry(body) }

            on(GET, "stores") { state.storesOut(this::q, follower) }
            on(GET, "stores/{id}") { state.storeDetail(p("id"), follower) }
            on(GET, "stores/{id}/products") { state.storeProducts(p("id"), q("lang")) }
            on(POST, "stores/{id}/follow") { state.toggleFollow(p("id"), follower) }

            on(POST, "seller/register") { state.registerSeller(body, user) }
            on(GET, "seller/dashboard") { state.dashboard(seller) }
            on(GET, "seller/products") { state.sellerProductList(seller, q("status")) }
            on(POST, "seller/products") { state.createProduct(seller, user!!, body) }
            on(POST, "seller/products/{id}/submit") { state.submitProduct(seller, p("id")) }
            on(DELETE, "seller/products/{id}") {
                if (state.deleteProduct(seller, p("id"))) event("CATALOG_UPDATED", js(mapOf("id" to p("id"))))
                mapOf("id" to p("id"), "deleted" to true)
            }
            on(GET, "seller/orders") { state.sellerOrders(seller) }
            on(HttpMethod.Patch, "seller/orders/{oid}/items/{iid}/status") { state.setItemStatus(seller, p("oid"), p("iid"), body.str("status")) }
            on(GET, "seller/inquiries") { state.sellerInquiries(seller) }
            on(PUT, "seller/store") { state.updateStore(seller, body) }
            on(GET, "seller/reviews") { state.sellerReviewList(seller) }
            on(POST, "seller/reviews/{id}/reply") { state.reply(seller, p("id"), body.str("reply").trim()) }
            on(GET, "seller/admin-messages") { state.adminChat(seller) }
            on(POST, "seller/admin-messages") { state.sellerToAdmin(seller, body.str("content").trim()) }

            webSocket("ws") {
                hub.realtime += this
                try { for (frame in incoming) Unit } finally { hub.realtime -= this }
            }
            webSocket("signaling") {
                val admin = call.request.queryParameters["role"] == "admin"
                val (mine, other) = if (admin) hub.admins to hub.clients else hub.clients to hub.admins
                mine += this
                try {
                    for (frame in incoming) {
                        val text = (frame as? Frame.Text)?.readText() ?: continue
                        val msg = runCatching { Json.parseToJsonElement(text).jsonObject }.getOrNull() ?: continue
                        synchronized(state) { state.trackCall(msg) }
                        hub.send(other, text)
                    }
                } finally { mine -= this }
            }
        }

        // The concierge desk and the admin, played by runs and tests.
        route("/stub") {
            // body {"content", "sender_id"?}: an admin message, pushed as chat:message
            on(POST, "conversations/{cid}/messages") {
                state.postMessage(p("cid"), body, "admin", body.str("sender_id").ifBlank { "concierge-desk" }).also { event("chat:message", it) }
            }
            // body {"title", "message", "level"}: pushed as BROADCAST_ALERT
            on(POST, "alerts") { body.also { event("BROADCAST_ALERT", it) } }
            // body: product fields merged into product "id" (unknown or no id: a new product)
            on(POST, "content") { state.upsertContent(body).also { event("CATALOG_UPDATED", js(mapOf("id" to it.str("id")))) } }
            // body: settings fields merged in
            on(POST, "settings") { state.settings.apply { putAll(body) }.also { event("SITE_SETTINGS_UPDATED") } }
            on(GET, "calls") { state.calls }
            // Closes the app's signaling sockets, as a gateway that drops them.
            on(POST, "signaling/close") { hub.clients.onEach { it.outgoing.trySend(Frame.Close()) }.size }
            // action accept|reject|end; body {"call_id"?} (default: the latest open call)
            on(POST, "calls/{action}") {
                val type = mapOf("accept" to "call:accepted", "reject" to "call:rejected", "end" to "call:ended")[p("action")]
                    ?: throw Fail(400, "bad_action", "action is accept, reject or end")
                val c = state.openCall(body.str("call_id"))
                val msg = buildJsonObject { put("type", type); put("call_id", c.str("call_id")); put("call_type", c.str("call_type")) }
                state.trackCall(msg)
                push(msg, hub.clients)
                msg
            }
        }
    }
}
