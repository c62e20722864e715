/*
 * Renders a store's distance as a small bold white label; the class captures the store and,
 * through its invoke operator, is called like a composable function.
 */
package com.vallerio.client.feature.stores

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.vallerio.client.data.model.StoreModel
import com.vallerio.client.ui.theme.backgroundWhite
import java.util.Locale

class StoreCardDistanceText(private val store: StoreModel) {
    @Composable
    operator fun invoke() {
        // Formats with Locale.US and one decimal place, so the separator is always a dot whatever
        // the device locale; for example, a distanceKm of 3.0 shows as "3.0 km".
        Text(
            text = "📍 ${String.format(Locale.US, "%.1f", store.distanceKm)} km",
            modifier = Modifier.padding(horizontal = 7.dp, vertical = 3.dp),
            color = backgroundWhite,
            fontSize = 9.5.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
