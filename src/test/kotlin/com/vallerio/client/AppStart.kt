/*
 * Runs as a plain test method: it starts the app on the stub server, waits for a non-zero
 * offerings count, then prints every text on screen.
 */
package com.vallerio.client

import com.vallerio.client.ui.i18n.AppStrings
import org.junit.Test

/**
 * The README's start command (not part of the test run): the backend stand-in, then MainActivity under
 * Robolectric pointed at it; prints what the first screen shows once the catalog has loaded.
 */
class AppStart : AppTest() {
    @Test
    fun start() {
        println("Backend stand-in: ${server.origin}")
        val empty = "0 ${AppStrings("ar").offeringsCountText}"
        // The count reads "0 …" until products arrive; runCatching swallows a timeout so the texts
        // print anyway.
        runCatching { compose.waitUntil(15_000) { screenTexts().none { it == empty } } }
        compose.waitForIdle()
        println("First screen:")
        screenTexts().forEach { println("  $it") }
    }
}
