/*
 * Draws a tappable pill-shaped chip. It is a Surface with fully rounded corners, a soft sky fill
 * and a 1 dp gold border, and it passes taps straight to onClick. Inside is a bold 11 sp label
 * made of a globe and the language code.
 */
package com.vallerio.client.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.vallerio.client.ui.theme.goldBorder
import com.vallerio.client.ui.theme.skySoft
import com.vallerio.client.ui.theme.textPrimaryBlack

/** The chip that shows the current language code and opens the language modal. */
@Composable
fun LuxuryLanguageTriggerButton(
    currentLanguage: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // RoundedCornerShape(50) rounds each corner by half the height, so the ends stay round at any
    // label width.
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(50),
        color = skySoft,
        border = BorderStroke(1.dp, goldBorder)
    ) {
        // uppercase() turns "ar" into "AR", so the label reads "🌐 AR"; AppShellTest opens the
        // modal by that exact text.
        Text(
            text = "🌐 ${currentLanguage.uppercase()}",
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
            color = textPrimaryBlack,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
