/*
 * Places two actions in the caller's Row. The language trigger opens the language modal by setting
 * the shared showLanguageModal state to true. The offline-save button shows an icon that follows
 * isSavedOffline. Nothing here sets the state back to false; whoever reads the state has to do
 * that.
 */
package com.vallerio.client.feature.catalog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.vallerio.client.ui.components.LuxuryLanguageTriggerButton

@Composable
fun RowScope.TopBarActions(
    currentLanguage: String,
    onSaveOffline: () -> Unit,
    showLanguageModal: MutableState<Boolean>,
    isSavedOffline: Boolean
) {
    LuxuryLanguageTriggerButton(
        currentLanguage = currentLanguage,
        onClick = remember { { showLanguageModal.value = true } }
    )
    Spacer(modifier = Modifier.width(4.dp))
    // The icon changes only when the caller recomposes with a new isSavedOffline value.
    IconButton(
        onClick = onSaveOffline
    ) {
        SaveOfflineIcon(isSavedOffline = isSavedOffline)
    }
}
