/*
 * Shows how many admin messages the list holds, as the count followed by a word label. It reads
 * messages.value inside the composable, so the label redraws whenever the list changes; an empty
 * list shows 0.
 */
package com.vallerio.client.feature.seller

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.vallerio.client.data.model.SellerAdminMessageItem
import com.vallerio.client.ui.theme.skyDark

@Composable
internal fun SellerAdminMessageCountText(messages: State<List<SellerAdminMessageItem>>) {
    // The second and third arguments are positional: the modifier, then the text color skyDark.
    Text(
        "${messages.value.size} رسالة",
        Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
        skyDark,
        fontSize = 10.5.sp,
        fontWeight = FontWeight.Bold,
    )
}
