/*
 * Shows a ContentItem's category, localized for currentLanguage, as a small bold white uppercase
 * caption; callers invoke an instance as a composable function.
 */
package com.vallerio.client.feature.catalog

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.vallerio.client.data.model.ContentItem
import com.vallerio.client.ui.theme.backgroundWhite

class CatalogCardCategoryLabel(
    private val item: ContentItem,
    private val currentLanguage: String,
) {
    @Composable
    operator fun invoke() {
        // uppercase() without a locale argument uses the invariant locale, so its casing does not
        // follow currentLanguage.
        Text(
            text = item.getLocalizedCategory(currentLanguage).uppercase(),
            fontSize = 8.sp,
            fontWeight = FontWeight.Bold,
            color = backgroundWhite,
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 1.5.dp),
        )
    }
}
