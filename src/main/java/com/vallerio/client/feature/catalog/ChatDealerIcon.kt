/*
 * Draws an 18 dp chat glyph tinted goldLight, with the localized chatDealerBtn string as its
 * accessibility label.
 */
package com.vallerio.client.feature.catalog

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.vallerio.client.ui.i18n.AppStrings
import com.vallerio.client.ui.theme.goldLight

@Composable
fun ChatDealerIcon(
    s: AppStrings
) {
    // The size matches CallConciergeIcon, so only the glyph, label and tint differ between the two
    // icons.
    Icon(
        imageVector = Icons.Default.Chat,
        contentDescription = s.chatDealerBtn,
        modifier = Modifier.size(18.dp),
        tint = goldLight
    )
}
