/*
 * Wraps an icon button that shows a back arrow and runs the supplied callback when tapped.
 */
package com.vallerio.client.feature.stores

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

class StoreDetailBackButton(private val onBack: () -> Unit) {
    @Composable
    operator fun invoke() {
        // Navigation is left entirely to onBack; the arrow icon has a null content description.
        IconButton(
            onClick = onBack,
            content = { Icon(Icons.Default.ArrowBack, contentDescription = null) }
        )
    }
}
