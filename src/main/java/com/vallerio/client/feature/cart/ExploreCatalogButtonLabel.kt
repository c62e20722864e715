/*
 * Draws the explore-catalog button label as bold white text from the localized strings.
 */
package com.vallerio.client.feature.cart

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.vallerio.client.ui.i18n.AppStrings
import com.vallerio.client.ui.theme.backgroundWhite

internal class ExploreCatalogButtonLabel(
    private val s: AppStrings
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Text(
            text = s.exploreCatalogBtn,
            color = backgroundWhite,
            fontWeight = FontWeight.Bold
        )
    }
}
