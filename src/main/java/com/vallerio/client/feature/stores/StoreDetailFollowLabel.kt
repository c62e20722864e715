/*
 * Shows a store's follow state as a bilingual caption whose text and colour depend on whether the
 * store is followed.
 */
package com.vallerio.client.feature.stores

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.vallerio.client.data.model.StoreModel
import com.vallerio.client.ui.theme.skyPrimary
import com.vallerio.client.ui.theme.statusSuccess

class StoreDetailFollowLabel(private val store: StoreModel) {
    @Composable
    fun RowScope.invoke() {
        // Both text and colour read isFollowing: true gives the check-mark text in statusSuccess,
        // and false gives the plus text in skyPrimary. Each string holds Arabic and English
        // together, because this class takes no language.
        Text(
            text = if (store.isFollowing) "✓ متابع (Following)" else "+ متابعة المتجر (Follow)",
            color = if (store.isFollowing) statusSuccess else skyPrimary,
            fontSize = 11.5.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
