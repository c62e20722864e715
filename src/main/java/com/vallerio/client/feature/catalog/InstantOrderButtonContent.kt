/*
 * Fills a Row scope with only the localized instantOrderBtn label, at 13 sp and black weight, with
 * no icon.
 */
package com.vallerio.client.feature.catalog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.vallerio.client.ui.i18n.AppStrings

@Composable
fun RowScope.InstantOrderButtonContent(
    s: AppStrings
) {
    Text(
        text = s.instantOrderBtn,
        fontSize = 13.sp,
        fontWeight = FontWeight.Black
    )
}
