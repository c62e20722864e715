/*
 * Shows the language picker. ProfessionalLanguageModal opens a Dialog whose rounded white Surface
 * passes an AppStrings built for currentLanguage, the dismiss callback, the current code and the
 * selection callback to ProfessionalLanguageModalContent. ProfessionalLanguageOptionContent lays
 * out one LanguageOption as a row: a large flag, a column of title, subtitle and footnote, and a
 * check icon only on the selected option.
 */
package com.vallerio.client.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import com.vallerio.client.ui.i18n.AppStrings
import com.vallerio.client.ui.theme.backgroundWhite
import com.vallerio.client.ui.theme.goldPrimary
import com.vallerio.client.ui.theme.textPrimaryBlack
import com.vallerio.client.ui.theme.textSecondarySlate

/** The language picker as a dialog; its texts follow currentLanguage. */
@Composable
fun ProfessionalLanguageModal(
    currentLanguage: String,
    onDismiss: () -> Unit,
    onLanguageSelected: (String) -> Unit
) {
    // Back presses and taps outside only call onDismiss; the dialog stays shown until the caller
    // stops composing it.
    Dialog(onDismissRequest = onDismiss) {
        Surface(shape = RoundedCornerShape(24.dp), color = backgroundWhite) {
            // AppStrings is rebuilt from currentLanguage on each composition, so a new code from
            // the caller switches the picker's texts.
            ProfessionalLanguageModalContent(AppStrings(currentLanguage), onDismiss, currentLanguage, onLanguageSelected)
        }
    }
}

/** The body of one language card: flag, names, footnote and a mark on the current language. */
@Composable
fun ProfessionalLanguageOptionContent(isSelected: Boolean, option: LanguageOption) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = option.flag, fontSize = 26.sp)
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives the text column all the width left after the flag and spacer, which
        // pins the check icon to the row's end.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = option.title, color = textPrimaryBlack, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            // The subtitle is held to one ellipsized line so a long name cannot make one card
            // taller than the others.
            Text(text = option.subtitle, color = textSecondarySlate, fontSize = 10.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(text = option.footnote, color = goldPrimary, fontSize = 9.sp)
        }
        // Nothing takes the icon's place when unselected, so the weighted column widens into that
        // space; the icon has no content description, so it is not announced.
        if (isSelected) {
            Icon(Icons.Default.CheckCircle, contentDescription = null, tint = goldPrimary)
        }
    }
}
