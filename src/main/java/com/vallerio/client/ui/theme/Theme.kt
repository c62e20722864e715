/*
 * Builds a light Material 3 color scheme from the palette colors and applies it to composable
 * content through VallerioTheme.
 */
package com.vallerio.client.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * Color roles not named here keep the lightColorScheme default values.
 */
private val SkyGlassColorScheme = lightColorScheme(
    primary = SkyPrimary,
    onPrimary = BackgroundWhite,
    primaryContainer = SkySoft,
    onPrimaryContainer = SkyDark,
    secondary = SkyLight,
    onSecondary = TextPrimaryBlack,
    background = BackgroundWhite,
    onBackground = TextPrimaryBlack,
    surface = SurfaceWhite,
    onSurface = TextPrimaryBlack,
    surfaceVariant = CardIce,
    onSurfaceVariant = TextSecondarySlate,
    error = StatusDanger,
    outline = SkyGlassBorder,
)

@Composable
fun VallerioTheme(content: @Composable () -> Unit) {
    // Only colors are overridden; typography and shapes stay at the MaterialTheme defaults.
    MaterialTheme(
        colorScheme = SkyGlassColorScheme,
        content = content,
    )
}
