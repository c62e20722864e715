/*
 * Supplies the inner content of a chat button as a row: a small white chat icon, a 6 dp gap, then
 * a bold white caption in English or Arabic chosen by language code.
 */
package com.vallerio.client.feature.stores

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.vallerio.client.ui.theme.backgroundWhite

class StoreDetailChatButtonContent(private val currentLanguage: String) {
    @Composable
    fun RowScope.invoke() {
        // Sized at 15 dp to sit beside the 11.5 sp caption, and tinted white to match the text
        // colour.
        Icon(
            imageVector = Icons.Default.Chat,
            contentDescription = null,
            modifier = Modifier.size(15.dp),
            tint = backgroundWhite
        )
        // Keeps a fixed gap between icon and caption; in a right-to-left layout the row mirrors,
        // but the gap stays between them.
        Spacer(modifier = Modifier.width(6.dp))
        // English appears only for the exact code "en", and every other value shows the Arabic
        // caption.
        Text(
            text = if (currentLanguage == "en") "Chat" else "مراسلة المتجر",
            color = backgroundWhite,
            fontSize = 11.5.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
