/*
 * Gives the theme's PascalCase colours from Color.kt lower-camel top-level names for the screens
 * to import; each is a plain alias of one value.
 */
package com.vallerio.client.ui.theme

// Lower-camel names that the screens import (in their own file: the JVM getters of Color.kt's
// PascalCase names would clash with them).
val backgroundWhite = BackgroundWhite
val cardIce = CardIce
val goldBorder = GoldBorder
val goldLight = GoldLight
val goldPrimary = GoldPrimary
val royalNavy = RoyalNavy
val skyDark = SkyDark
val skyGlassBorder = SkyGlassBorder
val skyIce = SkyIce
val skyLight = SkyLight
val skyPrimary = SkyPrimary
val skySoft = SkySoft
val statusDanger = StatusDanger
val statusSuccess = StatusSuccess
val surfaceWhite = SurfaceWhite
/**
 * The only alias whose name differs from its source beyond case: it maps TextMuted.
 */
val textMutedGray = TextMuted
val textPrimaryBlack = TextPrimaryBlack
val textSecondarySlate = TextSecondarySlate
