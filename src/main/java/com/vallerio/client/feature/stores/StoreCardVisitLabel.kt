/*
 * Shows the bold white "Visit" caption on a store card, picking English or Arabic by language
 * code.
 */
package com.vallerio.client.feature.stores

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.vallerio.client.ui.theme.backgroundWhite

class StoreCardVisitLabel(private val currentLanguage: String) {
    @Composable
    fun RowScope.invoke() {
        // Only the exact code "en" gives English, and any other value shows Arabic; the RowScope
        // receiver means it must be called inside a Row.
        Text(
            text = if (currentLanguage == "en") "Visit" else "زيارة",
            color = backgroundWhite,
            fontSize = 11.5.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
