// Stand-in for the app's backend, for runs and tests here (not the real server): the in-memory
// state, seeded from stub-seed.json, and the work each API call does on it.
package com.vallerio.stub

import java.time.Instant
import java.util.Locale
import java.util.UUID
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

typealias Rec = MutableMap<String, JsonElement>

/** A refused call: becomes `success: false` with this error. */
class Fail(val status: Int, val code: String, override val message: String) : Exception(message)

fun js(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Map<*, *> -> JsonObject(v.entries.associate { it.key.toString() to js(it.value) })
    is Iterable<*> -> JsonArray(v.map { js(it) })
    else -> error("not JSON: $v")
}
fun rec(vararg pairs: Pair<String, Any?>): Rec = pairs.associateTo(LinkedHashMap()) { it.first to js(it.second) }
fun JsonObject.rec(): Rec = LinkedHashMap(this)
fun Map<String, JsonElement>.str(k: String) = (this[k] as? JsonPrimitive)?.contentOrNull ?: ""
fun Map<String, JsonElement>.int(k: String) = (this[k] as? JsonPrimitive)?.intOrNull ?: 0
fun Map<String, JsonElement>.dbl(k: String) = (this[k] as? JsonPrimitive)?.doubleOrNull ?: 0.0
fun Map<String, JsonElement>.bool(k: String) = (this[k] as? JsonPrimitive)?.booleanOrNull ?: false
fun Rec.out() = JsonObject(LinkedHashMap(this))
fun Rec.put(k: String, v: Any?) { this[k] = js(v) }

fun money(s: String) = s.filter { it.isDigit() || it == '.' }.toDoubleOrNull() ?: 0.0
fun usd(v: Double) = Math.round(v * 100).let { "$" + String.format(Locale.US, if (it % 100 == 0L) "%,.0f" else "%,.2f", it / 100.0) }
fun now(): String = Instant.now().toString()

class StubState(private val seed: JsonObject) {
    companion object {
        const val TAX = 0.05          // VAT on cart and order totals
        const val DEPOSIT = 0.10      // share of an order's total due as deposit
        const val NEARBY_KM = 50.0
        val LANGS = setOf("ar", "en", "so")
        fun load() = StubState(Json.parseToJsonElement(
            StubState::class.java.getResource("/stub-seed.json")!!.readText()).jsonObject)
    }

    private fun list(k: String) = seed[k]?.jsonArray?.mapTo(mutableListOf()) { it.jsonObject.rec() } ?: mutableListOf()
    val settings: Rec = seed["settings"]!!.jsonObject.rec()
    private val categories = list("categories")
    private val users = list("users")
    private val stores = list("stores")
    private val products = list("products")
    private val orders = list("orders")
    private val orderItems = list("order_items")
    private val reviews = list("reviews")
    private val inquiries = list("inquiries")
    private val adminMessages = list("admin_messages")
    private val messages = list("messages")
    val calls = mutableListOf<Rec>()
    private val tokens = HashMap<String, String>()            // bearer token -> user id
    private val carts = HashMap<String, MutableList<Rec>>()   // X-Guest-Token -> items
    private val follows = HashSet<Pair<String, String>>()     // store id to follower
    private var seq = 9000

    fun id(prefix: String) = "$prefix-${++seq}"

    // ── Users and tokens ─────────────────────────────────────────────────────
    fun userByToken(auth: String?): Rec? = auth?.removePrefix("Bearer ")?.trim()?.let { tokens[it] }
        ?.let { uid -> users.find { it.str("id") == uid } }

    private fun storeOfUser(u: Rec?) = u?.let { stores.find { s -> s.str("id") == u.str("store_id") && u.str("store_id") != "" } }

    fun userOut(u: Rec): JsonObject {
        val o = u.out().rec().apply { remove("password") }
        storeOfUser(u)?.let { o.put("store_name", it.str("name")); o.put("store_status", it.str("status")) }
        return o.out()
    }

    private fun session(u: Rec): JsonObject {
        val token = "tok-" + UUID.randomUUID()
        tokens[token] = u.str("id")
        return rec("access_token" to token, "user" to userOut(u)).out()
    }

    private fun findUser(idf: String) = users.find {
        idf.isNotBlank() && (it.str("email").equals(idf, true) || it.str("phone") == idf || it.str("username").equals(idf, true))
    }

    fun login(b: JsonObject): JsonObject {
        val u = findUser(b.str("identifier").trim())
        if (u == null || u.str("password") != b.str("password")) throw Fail(401, "invalid_credentials", "Invalid email/phone or password")
        return session(u)
    }

    private fun newUser(name: String, email: String, phone: String, password: String, username: String): Rec {
        if (name.isBlank() || (email.isBlank() && phone.isBlank())) throw Fail(400, "missing_fields", "Full name and email or phone are required")
        if (password.isBlank()) throw Fail(400, "missing_fields", "Password is required")
        if (findUser(email) != null || findUser(phone) != null) throw Fail(409, "already_registered", "An account with this email or phone already exists")
        val n = id("u")
        return rec("id" to n, "custom_id" to "VIP-$seq", "email" to email.lowercase(), "phone" to phone,
            "username" to username.ifBlank { email.substringBefore('@').ifBlank { n } }, "full_name" to name,
            "tier" to "Royal Member", "role" to "customer", "store_id" to null, "status" to "active", "password" to password)
            .also { users += it }
    }

    private fun newStore(owner: Rec, b: Map<String, JsonElement>): Rec {
        val sid = id("st")
        val name = b.str("store_name").ifBlank { owner.str("full_name") }
        val s = rec("id" to sid, "slug" to name.lowercase().replace(Regex("[^a-z0-9]+"), "-").trim('-').ifBlank { "store" } + "-$seq",
            "name" to name, "name_en" to b.str("store_name_en"), "owner_id" to owner.str("id"), "custom_id" to "ST-$seq",
            "username" to b.str("username"), "description" to b.str("description"),
            "business_type" to b.str("business_type"), "category_id" to b.str("category_id"), "logo_url" to b.str("logo_url"),
            "cover_url" to b.str("cover_url"), "address" to b.str("address"), "city" to b.str("city"), "country" to b.str("country"),
            "latitude" to b.dbl("latitude"), "longitude" to b.dbl("longitude"), "show_location" to (b["show_location"] ?: true),
            "contact_phone" to b.str("contact_phone").ifBlank { owner.str("phone") }, "is_verified" to false, "is_featured" to false,
            "status" to "pending", "followers_count" to 0, "bio" to "", "experience_years" to 5, "license_no" to "",
            "specialties" to "", "portfolio_highlights" to "", "rejection_reason" to null, "created_at" to now())
        stores += s
        owner.put("role", "seller"); owner.put("store_id", sid)
        return s
    }

    fun register(b: JsonObject): JsonObject {
        val u = newUser(b.str("full_name").trim(), b.str("email").trim(), b.str("phone").trim(), b.str("password"), b.str("username"))
        if (b.str("role") == "seller") newStore(u, b)
        return session(u)
    }

    /** Seller onboarding: the signed-in user, or a new account, gets a pending store. */
    fun registerSeller(b: JsonObject, current: Rec?): JsonObject {
        if (b.str("store_name").isBlank()) throw Fail(400, "missing_fields", "Store name is required")
        val u = current ?: newUser(b.str("full_name").trim(), b.str("email").trim(), b.str("phone").trim(), b.str("password"), b.str("username"))
        if (storeOfUser(u) != null) throw Fail(409, "store_exists", "This account already has a store")
        val s = newStore(u, b)
        return (session(u).rec() + ("store" to storeOut(s, null))).let { JsonObject(it) }
    }

    // ── Catalog ──────────────────────────────────────────────────────────────
    private fun product(idOrSlug: String) = products.find { it.str("id") == idOrSlug || it.str("slug") == idOrSlug }
    private fun published() = products.filter { it.str("status") == "published" }
    private fun storeOf(p: Map<String, JsonElement>) = stores.find { it.str("id") == p.str("store_id") }
    private fun reviewsOf(pid: String) = reviews.filter { it.str("content_id") == pid }

    fun contentOut(p: Rec, lang: String = ""): JsonObject {
        val o = p.out().rec()
        if (lang in LANGS) for (f in listOf("title", "summary", "body")) p.str("${f}_$lang").takeIf { it.isNotBlank() }?.let { o.put(f, it) }
        storeOf(p)?.let { s ->
            o.put("store_name", s.str("name_en").ifBlank { s.str("name") }); o.put("store_slug", s.str("slug"))
            o.put("store_logo", s.str("logo_url")); o.put("seller_name", s.str("name_en").ifBlank { s.str("name") })
            o.put("seller_verified", s.bool("is_verified")); o.put("seller_phone", s.str("contact_phone"))
        }
        categories.find { it.str("slug").equals(p.str("category"), true) }?.let { c ->
            o.put("category_id", c.str("id"))
            for (l in LANGS) o.put("category_name_$l", c.str("name_$l"))
        }
        val rs = reviewsOf(p.str("id"))
        o.put("review_count", rs.size)
        o.put("average_rating", if (rs.isEmpty()) 5.0 else Math.round(rs.map { it.int("rating") }.average() * 10) / 10.0)
        o.put("image_count", (p["images"] as? JsonArray)?.size ?: 0)
        o.put("orders_count", orderItems.filter { it.str("content_id") == p.str("id") }.sumOf { it.int("quantity") })
        return o.out()
    }

    fun content(q: (String) -> String): List<JsonObject> {
        var list = published()
        val cat = q("category"); val text = q("q"); val country = q("country"); val cond = q("condition")
        if (cat.isNotBlank() && cat != "All") list = list.filter { it.str("category").equals(cat, true) || "cat-${it.str("category")}".equals(cat, true) }
        if (text.isNotBlank()) list = list.filter { p ->
            listOf("title", "title_en", "title_ar", "title_so", "summary", "location_city", "category").any { p.str(it).contains(text, true) } ||
                storeOf(p)?.let { it.str("name").contains(text, true) || it.str("name_en").contains(text, true) } == true
        }
        if (country.isNotBlank()) list = list.filter { it.str("location_country").equals(country, true) }
        if (cond.isNotBlank()) list = list.filter { it.str("condition_status").equals(cond, true) }
        when (q("audience")) {
            "retail" -> list = list.filter { it.str("target_audience") in setOf("retail", "both", "") }
            "wholesale" -> list = list.filter { it.str("target_audience") in setOf("wholesale", "both") || it.bool("is_wholesale") }
        }
        list = when (q("sort")) {
            "price_high" -> list.sortedByDescending { money(it.str("price")) }
            "price_low" -> list.sortedBy { money(it.str("price")) }
            "newest" -> list.sortedByDescending { it.str("created_at") }
            "views" -> list.sortedByDescending { it.int("views_count") }
            else -> list.sortedWith(compareByDescending<Rec> { it.bool("featured") }.thenByDescending { it.int("views_count") })
        }
        val limit = q("limit").toIntOrNull() ?: 0
        if (limit > 0) list = list.drop(q("offset").toIntOrNull() ?: 0).take(limit)
        return list.map { contentOut(it, q("lang")) }
    }

    fun categoriesOut() = categories.map { c ->
        (c.out().rec() + ("item_count" to js(published().count { it.str("category").equals(c.str("slug"), true) }))).let { JsonObject(it) }
    }

    fun detail(idOrSlug: String, lang: String): JsonObject {
        val p = product(idOrSlug)?.takeIf { it.str("status") == "published" } ?: throw Fail(404, "not_found", "Product not found")
        p.put("views_count", p.int("views_count") + 1)
        return contentOut(p, lang)
    }

    fun related(id: String, lang: String): List<JsonObject> {
        val p = product(id) ?: throw Fail(404, "not_found", "Product not found")
        return published().filter { it !== p && it.str("category").equals(p.str("category"), true) }.take(6).map { contentOut(it, lang) }
    }

    /** Admin side: merges fields into a product (new id: a new product, published unless said). */
    fun upsertContent(b: JsonObject): JsonObject {
        val p = product(b.str("id")) ?: rec("id" to b.str("id").ifBlank { id("p") }, "status" to "published",
            "moderation_status" to "approved", "created_at" to now()).also { products += it }
        p.putAll(b - "id"); p.put("updated_at", now())
        return contentOut(p)
    }

    fun inquiry(b: JsonObject): JsonObject {
        val p = product(b.str("item_id")) ?: throw Fail(404, "not_found", "Product not found")
        val i = b.rec().apply { put("id", id("inq")); put("store_id", p.str("store_id")); put("status", "new"); put("created_at", now()) }
        inquiries += i
        return rec("id" to i.str("id"), "status" to "new").out()
    }

    // ── Cart and orders ──────────────────────────────────────────────────────
    private fun items(guest: String) = carts.getOrPut(guest) { mutableListOf() }
    private fun lineTotal(i: Map<String, JsonElement>) = money(i.str("unit_price")) * i.int("quantity")

    fun cartOut(guest: String): JsonObject {
        val its = items(guest)
        its.forEach { it.put("subtotal", usd(lineTotal(it))) }
        val sub = its.sumOf { lineTotal(it) }
        return rec("cart_id" to "cart-" + guest.hashCode().toUInt(), "guest_token" to guest, "items" to its.map { it.out() },
            "total_items" to its.sumOf { it.int("quantity") }, "subtotal" to usd(sub), "tax_amount" to usd(sub * TAX),
            "shipping_amount" to usd(0.0), "estimated_total" to usd(sub * (1 + TAX)), "total_amount" to usd(sub * (1 + TAX)), "currency" to "USD").out()
    }

    private fun line(p: Rec, title: String, qty: Int) = rec("content_id" to p.str("id"), "title" to title.ifBlank { p.str("title") },
        "item_title" to title.ifBlank { p.str("title") }, "category" to p.str("category"), "unit_price" to p.str("price"),
        "quantity" to qty, "thumbnail_url" to p.str("thumbnail_url"), "currency" to "USD", "custom_notes" to "", "created_at" to now())

    fun addToCart(guest: String, b: JsonObject): JsonObject {
        val p = product(b.str("content_id"))?.takeIf { it.str("status") == "published" } ?: throw Fail(404, "not_found", "Product not found")
        val qty = b.int("quantity").coerceAtLeast(1)
        val its = items(guest)
        its.find { it.str("content_id") == p.str("id") }?.let { it.put("quantity", it.int("quantity") + qty) }
            ?: its.add(line(p, b.str("item_title"), qty).apply { put("id", id("ci")); put("cart_id", "cart-" + guest.hashCode().toUInt()) })
        return cartOut(guest)
    }

    fun setQuantity(guest: String, itemId: String, qty: Int): JsonObject {
        val its = items(guest)
        val i = its.find { it.str("id") == itemId } ?: throw Fail(404, "not_found", "Cart item not found")
        if (qty <= 0) its.remove(i) else i.put("quantity", qty)
        return cartOut(guest)
    }

    fun clearCart(guest: String): JsonObject { items(guest).clear(); return cartOut(guest) }

    /** A [budget] (a bespoke request's wish, as typed) stands for the line's price and the total: no tax or deposit comes from it. */
    private fun order(b: JsonObject, lines: List<Rec>, user: Rec?, type: String, notes: String = b.str("client_notes"), budget: String? = null): JsonObject {
        if (b.str("customer_name").isBlank() || (b.str("customer_phone").isBlank() && b.str("customer_email").isBlank()))
            throw Fail(400, "missing_fields", "Customer name and phone are required")
        val total = lines.sumOf { lineTotal(it) } * (1 + TAX)
        val o = rec("id" to id("ord"), "order_number" to "VL-${100000 + seq}", "user_id" to (user?.str("id") ?: ""),
            "customer_name" to b.str("customer_name"), "customer_email" to b.str("customer_email"), "customer_phone" to b.str("customer_phone"),
            "delivery_country" to b.str("delivery_country"), "delivery_city" to b.str("delivery_city"), "delivery_address" to b.str("delivery_address"),
            "total_amount" to (budget ?: usd(total)), "deposit_amount" to (if (budget == null) usd(total * DEPOSIT) else ""), "currency" to "USD",
            "payment_method" to b.str("payment_method").ifBlank { "wire_transfer" }, "payment_status" to "pending", "order_status" to "pending",
            "order_type" to type, "client_notes" to notes, "admin_notes" to "", "created_at" to now())
        orders += o
        lines.forEach { l ->
            orderItems += l.out().rec().apply { put("id", id("oi")); put("order_id", o.str("id")); put("subtotal", budget ?: usd(lineTotal(l))); put("item_status", "placed") }
        }
        return orderOut(o)
    }

    private fun orderOut(o: Rec) = (o.out().rec() + ("items" to js(orderItems.filter { it.str("order_id") == o.str("id") }.map { it.out() }))).let { JsonObject(it) }

    fun checkout(guest: String, b: JsonObject, user: Rec?): JsonObject {
        val its = items(guest)
        if (its.isEmpty()) throw Fail(400, "cart_empty", "Your cart is empty")
        return order(b, its, user, "cart").also { its.clear() }
    }

    fun instantOrder(b: JsonObject, user: Rec?): JsonObject {
        val p = product(b.str("item_id"))?.takeIf { it.str("status") == "published" } ?: throw Fail(404, "not_found", "Product not found")
        return order(b, listOf(line(p, "", 1)), user, "instant")
    }

    fun bespokeOrder(b: JsonObject, user: Rec?): JsonObject {
        val title = b.str("title").ifBlank { "Bespoke ${b.str("category")} request".replace("  ", " ") }
        val l = rec("content_id" to "", "title" to title, "item_title" to title, "category" to b.str("category"),
            "unit_price" to b.str("budget"), "quantity" to 1, "thumbnail_url" to "", "currency" to "USD", "created_at" to now())
        return order(b, listOf(l), user, "bespoke", listOf(b.str("specifications"), b.str("notes")).filter { it.isNotBlank() }.joinToString("\n"), b.str("budget"))
    }

    fun ordersFor(userId: String, email: String, phone: String) = orders.filter {
        (userId.isNotBlank() && it.str("user_id") == userId) || (email.isNotBlank() && it.str("customer_email").equals(email, true)) ||
            (phone.isNotBlank() && it.str("customer_phone") == phone)
    }.map { orderOut(it) }

    // ── Concierge conversations ──────────────────────────────────────────────
    fun conversation(cid: String) = messages.filter { it.str("conversation_id") == cid }.map { it.out() }

    fun postMessage(cid: String, b: JsonObject, senderType: String, senderId: String): JsonObject {
        if (b.str("content").isBlank()) throw Fail(400, "missing_fields", "Message content is required")
        val m = rec("id" to id("msg"), "conversation_id" to cid, "sender_id" to senderId, "sender_type" to senderType,
            "content" to b.str("content"), "created_at" to now(), "is_read" to (senderType == "user"))
        for (k in listOf("product_id", "product_title", "product_thumbnail", "product_price")) b.str(k).takeIf { it.isNotBlank() }?.let { m.put(k, it) }
        messages += m
        return m.out()
    }

    // ── Stores ───────────────────────────────────────────────────────────────
    private fun km(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val r = Math.PI / 180
        val a = sin((lat2 - lat1) * r / 2).pow(2) + cos(lat1 * r) * cos(lat2 * r) * sin((lng2 - lng1) * r / 2).pow(2)
        return 2 * 6371.0 * asin(sqrt(a))
    }

    private fun storeOut(s: Rec, follower: String?, from: Pair<Double, Double>? = null): JsonObject {
        val o = s.out().rec()
        o.put("is_following", follower != null && (s.str("id") to follower) in follows)
        o.put("products_count", published().count { it.str("store_id") == s.str("id") })
        o.put("distance_km", from?.let { Math.round(km(it.first, it.second, s.dbl("latitude"), s.dbl("longitude")) * 10) / 10.0 } ?: 0.0)
        return o.out()
    }

    fun storesOut(q: (String) -> String, follower: String): List<JsonObject> {
        val from = q("lat").toDoubleOrNull()?.let { lat -> q("lng").toDoubleOrNull()?.let { lat to it } }
        var list = stores.filter { it.str("status") == "approved" }
        val search = q("search"); val cat = q("category")
        if (search.isNotBlank()) list = list.filter { s -> listOf("name", "name_en", "city", "country", "description").any { s.str(it).contains(search, true) } }
        if (cat.isNotBlank()) list = list.filter { it.str("business_type").equals(cat, true) || it.str("category_id") == cat }
        when (q("filter")) {
            "verified" -> list = list.filter { it.bool("is_verified") }
            "featured" -> list = list.filter { it.bool("is_featured") }
            "nearby" -> if (from != null) list = list.filter { km(from.first, from.second, it.dbl("latitude"), it.dbl("longitude")) <= NEARBY_KM }
                .sortedBy { km(from.first, from.second, it.dbl("latitude"), it.dbl("longitude")) }
        }
        return list.map { storeOut(it, follower, from) }
    }

    private fun publicStore(idOrSlug: String) = stores.find { (it.str("id") == idOrSlug || it.str("slug") == idOrSlug) && it.str("status") == "approved" }
        ?: throw Fail(404, "not_found", "Store not found")

    fun storeDetail(idOrSlug: String, follower: String) = storeOut(publicStore(idOrSlug), follower)

    fun storeProducts(idOrSlug: String, lang: String): List<JsonObject> {
        val s = publicStore(idOrSlug)
        return published().filter { it.str("store_id") == s.str("id") }.map { contentOut(it, lang) }
    }

    fun toggleFollow(storeId: String, follower: String): JsonObject {
        val s = publicStore(storeId)
        val key = s.str("id") to follower
        val following = follows.add(key) || !follows.remove(key)
        s.put("followers_count", (s.int("followers_count") + if (following) 1 else -1).coerceAtLeast(0))
        return rec("following" to following, "followers_count" to s.int("followers_count")).out()
    }

    // ── Seller studio (all on the token's store) ─────────────────────────────
    fun sellerStore(user: Rec?): Rec {
        if (user == null) throw Fail(401, "unauthorized", "Sign in to open the seller studio")
        return storeOfUser(user) ?: throw Fail(403, "not_seller", "This account has no store yet")
    }

    private fun sellerProducts(s: Rec) = products.filter { it.str("store_id") == s.str("id") }
    private fun sellerItems(s: Rec) = orderItems.filter { product(it.str("content_id"))?.str("store_id") == s.str("id") }
    private fun sellerReviews(s: Rec) = reviews.filter { product(it.str("content_id"))?.str("store_id") == s.str("id") }

    fun dashboard(s: Rec): JsonObject {
        val ps = sellerProducts(s); val its = sellerItems(s); val rs = sellerReviews(s)
        fun pc(st: String) = ps.count { it.str("status") == st }
        fun oc(vararg st: String) = its.count { it.str("item_status") in st }
        val avg = if (rs.isEmpty()) 5.0 else Math.round(rs.map { it.int("rating") }.average() * 10) / 10.0
        return rec("total_products" to ps.size, "published_products" to pc("published"), "pending_products" to pc("pending"),
            "rejected_products" to pc("rejected"), "draft_products" to pc("draft"), "total_orders" to its.size,
            "pending_orders" to oc("placed", "pending"), "preparing_orders" to oc("preparing"), "shipped_orders" to oc("shipped"),
            "delivered_orders" to oc("delivered"), "total_reviews" to rs.size, "average_rating" to avg, "rating" to avg,
            "unread_messages" to adminMessages.count { it.str("store_id") == s.str("id") && it.str("sender_type") == "admin" && !it.bool("is_read") },
            "total_views" to ps.sumOf { it.int("views_count") }, "followers_count" to s.int("followers_count"),
            "store_status" to s.str("status"), "store_name" to s.str("name"), "store_slug" to s.str("slug"), "is_verified" to s.bool("is_verified"),
            "rejection_reason" to s["rejection_reason"], "store_id" to s.str("id"), "custom_id" to s.str("custom_id"), "username" to s.str("username"),
            "store_logo" to s.str("logo_url"), "bio" to s.str("bio"), "experience_years" to s.int("experience_years"),
            "license_no" to s.str("license_no"), "specialties" to s.str("specialties"), "portfolio_highlights" to s.str("portfolio_highlights")).out()
    }

    fun sellerProductList(s: Rec, status: String) =
        sellerProducts(s).filter { status.isBlank() || it.str("status") == status }.map { contentOut(it) }

    fun createProduct(s: Rec, user: Rec, b: JsonObject): JsonObject {
        if (b.str("title").isBlank() || b.str("price").isBlank()) throw Fail(400, "missing_fields", "Title and price are required")
        val status = if (b.bool("submit_for_review")) "pending" else "draft"
        val imgs = (b["images"] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull?.let { u -> mapOf("url" to u) } } ?: emptyList()
        val p = (b - setOf("images", "submit_for_review")).toMutableMap().apply {
            val pid = id("p")
            put("id", pid); put("slug", pid); put("store_id", s.str("id")); put("seller_id", user.str("id"))
            put("status", status); put("moderation_status", status); put("featured", false); put("images", imgs)
            put("thumbnail_url", b.str("thumbnail_url").ifBlank { imgs.firstOrNull()?.get("url") ?: "" })
            put("is_wholesale", b.str("target_audience") != "retail"); put("views_count", 0); put("created_at", now()); put("updated_at", now())
        }
        products += p
        return rec("id" to p.str("id"), "status" to status).out()
    }

    private fun ownProduct(s: Rec, pid: String) = sellerProducts(s).find { it.str("id") == pid } ?: throw Fail(404, "not_found", "Product not found")

    fun submitProduct(s: Rec, pid: String): JsonObject {
        val p = ownProduct(s, pid)
        if (p.str("status") == "published") throw Fail(409, "already_published", "Product is already published")
        p.put("status", "pending"); p.put("moderation_status", "pending"); p.put("updated_at", now())
        return rec("id" to pid, "status" to "pending").out()
    }

    /** Returns whether the removed product was in the public catalog. */
    fun deleteProduct(s: Rec, pid: String): Boolean = ownProduct(s, pid).let { products.remove(it); it.str("status") == "published" }

    fun sellerOrders(s: Rec) = sellerItems(s).map { i ->
        val o = orders.first { it.str("id") == i.str("order_id") }
        rec("id" to i.str("id"), "order_id" to o.str("id"), "order_number" to o.str("order_number"), "customer_name" to o.str("customer_name"),
            "customer_phone" to o.str("customer_phone"), "delivery_city" to o.str("delivery_city"), "delivery_country" to o.str("delivery_country"),
            "content_id" to i.str("content_id"), "item_title" to i.str("item_title"), "thumbnail_url" to i.str("thumbnail_url"),
            "quantity" to i.int("quantity"), "unit_price" to i.str("unit_price"), "subtotal" to i.str("subtotal"),
            "item_status" to i.str("item_status"), "created_at" to i.str("created_at")).out()
    }

    fun setItemStatus(s: Rec, orderId: String, itemId: String, status: String): JsonObject {
        if (status.isBlank()) throw Fail(400, "missing_fields", "Status is required")
        val i = sellerItems(s).find { it.str("id") == itemId && it.str("order_id") == orderId } ?: throw Fail(404, "not_found", "Order item not found")
        i.put("item_status", status)
        return rec("id" to itemId, "item_status" to status).out()
    }

    fun sellerInquiries(s: Rec) = inquiries.filter { it.str("store_id") == s.str("id") }.map { it.out() }

    fun updateStore(s: Rec, b: JsonObject): JsonObject {
        for (k in listOf("name", "name_en", "username", "description", "contact_phone", "city", "country", "logo_url", "cover_url",
                "bio", "license_no", "specialties", "portfolio_highlights")) b.str(k).takeIf { it.isNotBlank() }?.let { s.put(k, it) }
        b["experience_years"]?.let { s["experience_years"] = it }
        return storeOut(s, null)
    }

    fun sellerReviewList(s: Rec) = sellerReviews(s).map { r ->
        val p = product(r.str("content_id"))!!
        (r.out().rec() + mapOf("product_title" to js(p.str("title")), "product_thumbnail" to js(p.str("thumbnail_url")))).let { JsonObject(it) }
    }

    fun reply(s: Rec, rid: String, text: String): JsonObject {
        if (text.isBlank()) throw Fail(400, "missing_fields", "Reply is required")
        val r = sellerReviews(s).find { it.str("id") == rid } ?: throw Fail(404, "not_found", "Review not found")
        r.put("seller_reply", text); r.put("replied_at", now())
        return r.out()
    }

    fun adminChat(s: Rec): JsonObject {
        val ms = adminMessages.filter { it.str("store_id") == s.str("id") }
        val out = ms.map { it.out() }
        ms.forEach { it.put("is_read", true) }
        return rec("messages" to out).out()
    }

    fun sellerToAdmin(s: Rec, content: String): JsonObject {
        if (content.isBlank()) throw Fail(400, "missing_fields", "Message content is required")
        return rec("id" to id("am"), "store_id" to s.str("id"), "sender_type" to "seller", "content" to content, "is_read" to true, "created_at" to now())
            .also { adminMessages += it }.out()
    }

    // ── Calls (signalling) ───────────────────────────────────────────────────
    /** Follows a signalling message's effect on the call it names. */
    fun trackCall(m: JsonObject) {
        val type = m.str("type")
        if (type == "call:initiate") { calls += m.rec().apply { remove("type"); put("status", "ringing"); put("created_at", now()) }; return }
        val status = mapOf("call:accepted" to "connected", "call:rejected" to "rejected", "call:end" to "ended", "call:ended" to "ended")[type] ?: return
        calls.find { it.str("call_id") == m.str("call_id") }?.put("status", status)
    }

    fun openCall(callId: String) = calls.lastOrNull { (callId.isBlank() || it.str("call_id") == callId) && it.str("status") in setOf("ringing", "connected") }
        ?: throw Fail(404, "no_call", "No ringing or connected call")
}
