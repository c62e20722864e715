/*
 * Lays out a 16 dp cart icon, a 4 dp gap and the localized navCart label in 12 sp black-weight
 * text, in that order, inside a Row that the caller supplies.
 */
package com.vallerio.client.feature.catalog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.vallerio.client.ui.i18n.AppStrings

@Composable
fun RowScope.CartButtonContent(
    s: AppStrings
) {
    // The label is null because the Text beside it already names the action, so a screen reader
    // does not read it twice.
    Icon(
        imageVector = Icons.Default.ShoppingCart,
        contentDescription = null,
        modifier = Modifier.size(16.dp)
    )
    // Only a width is set, so the spacer adds horizontal space and no height to the row.
    Spacer(modifier = Modifier.width(4.dp))
    Text(
        text = s.navCart,
        fontSize = 12.sp,
        fontWeight = FontWeight.Black
    )
}
