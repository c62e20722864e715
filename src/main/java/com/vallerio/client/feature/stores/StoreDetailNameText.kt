/*
 * Displays a store's name in the given language as a single heavy line.
 */
package com.vallerio.client.feature.stores

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.vallerio.client.data.model.StoreModel

class StoreDetailNameText(private val store: StoreModel, private val currentLanguage: String) {
    @Composable
    operator fun invoke() {
        // getLocalizedName chooses the text for currentLanguage; maxLines of 1 with Ellipsis
        // shortens a long name with a trailing ellipsis instead of wrapping it.
        Text(
            text = store.getLocalizedName(currentLanguage),
            fontSize = 15.sp,
            fontWeight = FontWeight.Black,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
