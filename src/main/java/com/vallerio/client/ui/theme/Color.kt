package com.vallerio.client.ui.theme

import androidx.compose.ui.graphics.Color

// Primary sky blue palette.
val SkyPrimary = Color(0xFF0284C7)
val SkyCyan = Color(0xFF0EA5E9)
val SkyLight = Color(0xFF38BDF8)
val SkyDark = Color(0xFF0369A1)
val SkySoft = Color(0xFFE0F2FE)
val SkyIce = Color(0xFFF0F9FF)

// Glass tints for cards and borders.
val SkyGlassCard = Color(0xF2FFFFFF)
/**
 * Colors are 0xAARRGGBB: alpha 0x66 is 102/255, about 40% opacity over SkyLight's RGB.
 */
val SkyGlassBorder = Color(0x6638BDF8)
/**
 * Alpha 0x99 is 153/255, about 60% opacity of SkyCyan.
 */
val SkyGlassBorderStrong = Color(0x990EA5E9)

// Backgrounds and surfaces
val BackgroundWhite = Color(0xFFFFFFFF)
val SurfaceWhite = Color(0xFFF8FAFC)
val CardIce = Color(0xFFF0F7FF)
/**
 * Alpha 0x1F is about 12% of the near-black slate.
 */
val BorderSubtle = Color(0x1F0F172A)

// Text hierarchy
val TextPrimaryBlack = Color(0xFF0B0F19)
val TextSecondarySlate = Color(0xFF334155)
val TextMuted = Color(0xFF64748B)

// Status colors
val StatusSuccess = Color(0xFF10B981)
val StatusDanger = Color(0xFFEF4444)
val StatusWarning = Color(0xFFF59E0B)

// Small metallic supporting tint.
val GoldPrimary = Color(0xFFD4AF37)
val GoldLight = Color(0xFFF7EAC8)
val GoldDark = Color(0xFFA67C00)
/**
 * Same 40% alpha as SkyGlassBorder, applied to GoldPrimary.
 */
val GoldBorder = Color(0x66D4AF37)

// Royal navy accent colors.
val RoyalNavy = Color(0xFF0B132B)
val RoyalNavyDark = Color(0xFF070B19)
