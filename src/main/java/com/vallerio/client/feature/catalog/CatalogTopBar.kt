/*
 * Supplies the title and action slots of the catalog screen's top bar. The title shows the
 * collection name and the concierge status from the strings passed in. The actions row holds the
 * language trigger and a chat button. The trigger only sets the caller's showLanguageModal flag,
 * so the caller decides where the modal is drawn and applies the chosen language.
 */
package com.vallerio.client.feature.catalog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.vallerio.client.ui.components.LuxuryLanguageTriggerButton
import com.vallerio.client.ui.i18n.AppStrings
import com.vallerio.client.ui.theme.skyPrimary
import com.vallerio.client.ui.theme.textPrimaryBlack
import com.vallerio.client.ui.theme.textSecondarySlate

/** Catalog top bar title: the collection name over the concierge status line. */
@Composable
fun CatalogTopBarTitle(strings: AppStrings) {
    // The name sits above the status line, at 16 sp black weight over 9 sp secondary text.
    Column {
        Text(strings.navCollections, color = textPrimaryBlack, fontSize = 16.sp, fontWeight = FontWeight.Black)
        Text(strings.conciergeOnline, color = textSecondarySlate, fontSize = 9.sp)
    }
}

/** Catalog top bar actions: the language trigger that opens the language modal, and chat. */
@Composable
fun RowScope.CatalogTopBarActions(
    onNavigateToChat: () -> Unit,
    currentLanguage: String,
    showLanguageModal: MutableState<Boolean>
) {
    // Setting the flag is all this does; showing the modal and changing the language happen
    // wherever the flag is read.
    LuxuryLanguageTriggerButton(currentLanguage = currentLanguage, onClick = { showLanguageModal.value = true })
    IconButton(onClick = onNavigateToChat) {
        // These actions receive no strings object, so AppStrings is built from currentLanguage
        // here. The localized description gives the icon-only button an accessible name.
        Icon(Icons.Default.Chat, contentDescription = AppStrings(currentLanguage).navChat, tint = skyPrimary)
    }
}
