/*
 * Gives every UI test one MainActivity under Robolectric, plus helpers that wait and act through
 * Compose semantics and call the stub server over HTTP. The companion's lazy server starts once
 * per JVM and publishes its origin in the vallerio.api.origin system property. whileUnreachable
 * points that property at a dead port for one block. Waits poll for up to 15 seconds, and actions
 * use the first node when several carry the same text.
 */
package com.vallerio.client

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.vallerio.stub.StubServer
import java.net.ServerSocket
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.time.Duration
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Base of the app's tests: MainActivity under Robolectric, talking to the backend stand-in of stubs/
 * (one server per test JVM, reached through the `vallerio.api.origin` setting of ApiClient).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /**
     * Reading server in the constructor runs before JUnit applies the rule, so the activity never
     * starts without an origin set.
     */
    init {
        server
    }

    @get:Rule
    val compose: AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity> =
        createAndroidComposeRule<MainActivity>()

    /** Waits until a node whose text contains [text] shows. */
    fun waitForText(text: String, timeoutMs: Long = 15_000) {
        compose.waitUntil(timeoutMs) {
            // With substring = true, a fragment such as the count label matches a node showing "12
            // …".
            compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
        }
    }

    fun clickText(text: String) {
        waitForText(text)
        // Unlike tap, this needs no click action on the match; performClick sends a touch at the
        // node's centre, which reaches a clickable parent.
        compose.onAllNodesWithText(text, substring = true).onFirst().performClick()
        compose.waitForIdle()
    }

    /** Taps the first clickable node with [text], scrolled into view where it can be. */
    fun tap(text: String) {
        val matcher = hasText(text) and hasClickAction()
        compose.waitUntil(15_000) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
        // Scrolling is tried and its failure ignored, because nodes outside a scrollable container
        // have no scroll-to action.
        compose.onAllNodes(matcher).onFirst().also { runCatching { it.performScrollTo() } }.performClick()
        compose.waitForIdle()
    }

    /** Replaces the text of the field labelled [label]. */
    fun type(label: String, value: String) =
        compose.onNode(hasText(label) and hasSetTextAction()).performScrollTo().performTextReplacement(value)

    /** `data` of the stand-in's answer to [method] [path], called as the holder of [token] where one is given. */
    fun api(method: String, path: String, body: String = "", token: String = ""): JsonElement {
        // A body is sent with every method; a GET carries an empty string.
        val req = HttpRequest.newBuilder(URI(server.origin + path)).header("Content-Type", "application/json")
            .timeout(Duration.ofSeconds(10)).method(method, HttpRequest.BodyPublishers.ofString(body))
        // Left out when token is empty, so the call goes unauthenticated.
        if (token.isNotEmpty()) req.header("Authorization", "Bearer $token")
        val res = http.send(req.build(), HttpResponse.BodyHandlers.ofString())
        // Only the top-level data field is returned and a missing one becomes JsonNull; a
        // non-object or non-JSON answer throws.
        return Json.parseToJsonElement(res.body()).jsonObject["data"] ?: JsonNull
    }

    /**
     * Throws when the key is absent or its value is not a primitive.
     */
    fun JsonElement.str(key: String) = jsonObject[key]!!.jsonPrimitive.content

    /** Every text on the screen, in tree order. */
    fun screenTexts(): List<String> {
        val texts = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            // Both plain and editable texts are collected from the unmerged tree, so a field's
            // content and each text inside a button appear as separate entries.
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { texts += it.text }
            node.children.forEach(::walk)
        }
        walk(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode())
        return texts
    }

    companion object {
        // HTTP/1.1: the JDK client's h2c upgrade on a GET gets no answer from the stand-in.
        private val http = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build()

        /**
         * by lazy runs start once per JVM and is synchronized by default; the property is set
         * before any caller receives the server.
         */
        val server: StubServer by lazy {
            StubServer.start().also { System.setProperty("vallerio.api.origin", it.origin) }
        }

        /** Runs [block] with the app's origin set to a loopback port nobody listens on, then back at the stand-in. */
        fun <T> whileUnreachable(block: () -> T): T {
            // Binding port 0 takes a free port and use closes it at once, so nothing listens there
            // when the app connects.
            System.setProperty("vallerio.api.origin", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}")
            try {
                return block()
            } finally {
                // finally restores the origin even when block throws, so later calls reach the
                // server again.
                System.setProperty("vallerio.api.origin", server.origin)
            }
        }
    }
}
