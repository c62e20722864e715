/*
 * Draws an 18 dp phone glyph tinted backgroundWhite, with the localized callConciergeBtn string as
 * its accessibility label.
 */
package com.vallerio.client.feature.catalog

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.vallerio.client.ui.i18n.AppStrings
import com.vallerio.client.ui.theme.backgroundWhite

@Composable
fun CallConciergeIcon(
    s: AppStrings
) {
    // No modifier parameter is accepted, so every caller gets the same 18 dp size and white tint.
    Icon(
        imageVector = Icons.Default.Call,
        contentDescription = s.callConciergeBtn,
        modifier = Modifier.size(18.dp),
        tint = backgroundWhite
    )
}
