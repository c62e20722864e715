package com.vallerio.client.feature.catalog

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

/** The mark inside the product page's save-offline button: ✅ once saved, 💾 before. */
@Composable
fun SaveOfflineIcon(isSavedOffline: Boolean) {
    Text(if (isSavedOffline) "✅" else "💾", fontSize = 18.sp)
}
