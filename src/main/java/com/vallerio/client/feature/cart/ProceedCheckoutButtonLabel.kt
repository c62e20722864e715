/*
 * Draws the proceed-to-checkout button label as bold white 14sp text from the localized strings.
 */
package com.vallerio.client.feature.cart

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.vallerio.client.ui.i18n.AppStrings
import com.vallerio.client.ui.theme.backgroundWhite

internal class ProceedCheckoutButtonLabel(
    private val s: AppStrings
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Text(
            text = s.proceedCheckoutBtn,
            color = backgroundWhite,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
