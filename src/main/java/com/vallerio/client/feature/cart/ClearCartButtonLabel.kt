package com.vallerio.client.feature.cart

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.vallerio.client.ui.i18n.AppStrings
import com.vallerio.client.ui.theme.statusDanger

/**
 * Content slot of the top bar's clear-cart TextButton.
 */
internal fun ClearCartButtonLabel(s: AppStrings): @Composable RowScope.() -> Unit = {
    Text(
        text = s.clearCartBtn,
        color = statusDanger,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold
    )
}
