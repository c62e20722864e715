/*
 * Provides a chat icon button that runs the supplied navigation callback when tapped.
 */
package com.vallerio.client.feature.stores

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

class StoreDetailChatAction(private val onNavigateToChat: () -> Unit) {
    @Composable
    fun RowScope.invoke() {
        // Because invoke extends RowScope, this button can only be placed inside a row scope, such
        // as a Row.
        IconButton(
            onClick = onNavigateToChat,
            content = { Icon(Icons.Default.Chat, contentDescription = null) }
        )
    }
}
