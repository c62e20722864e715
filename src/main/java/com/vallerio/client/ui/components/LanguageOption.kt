package com.vallerio.client.ui.components

/**
 * One card of the language modal; as a data class, two options with the same five fields compare equal.
 */
data class LanguageOption(
    val code: String,
    val flag: String,
    val title: String,
    val subtitle: String,
    val footnote: String,
)
