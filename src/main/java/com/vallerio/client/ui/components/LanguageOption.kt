package com.vallerio.client.ui.components

/**
 * Private to this file; as a data class, two options with the same five fields compare equal.
 */
private data class LanguageOption(
    val code: String,
    val flag: String,
    val nativeName: String,
    val subtitle: String,
    val badge: String,
)
