/*
 * Renders the seller's choice of who can see a new product: a header with an icon, a hint line,
 * then three selectable cards for retail, wholesale or both. Each card is highlighted when
 * targetAudience.value equals its fixed key. Tapping a card writes that key into
 * viewModel.newProdTargetAudience. The highlight is read from targetAudience, not from the value
 * just written, so the cards follow a tap only when the caller passes state that tracks
 * newProdTargetAudience. A value matching none of the three keys, including an empty string,
 * leaves every card unhighlighted.
 */
package com.vallerio.client.feature.seller

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.vallerio.client.ui.theme.backgroundWhite
import com.vallerio.client.ui.theme.skyGlassBorder
import com.vallerio.client.ui.theme.skyIce
import com.vallerio.client.ui.theme.skyPrimary
import com.vallerio.client.ui.theme.textPrimaryBlack
import com.vallerio.client.ui.theme.textSecondarySlate

@Composable
internal fun ColumnScope.SellerAddProductAudienceContent(
    viewModel: SellerHubViewModel,
    targetAudience: State<String>,
) {
    Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Default.Storefront, null, Modifier.size(20.dp), tint = skyPrimary)
            Spacer(Modifier.width(8.dp))
            Text("تحديد قناة البيع والجمهور المستهدف", color = textPrimaryBlack, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        }
        Text("حدد لمن يظهر هذا المعروض داخل منصة NOVAMART (للعملاء العاديين أم حصرياً لبائعي وتجار الجملة)", color = textSecondarySlate, fontSize = 11.sp)

        // The keys "retail", "wholesale" and "both" are compared exactly and case-sensitively, so
        // the key a card writes on tap must stay the same as the key it compares against, or the
        // card will never show as selected.
        AudienceOptionCard(
            title = "🛍️ للعملاء العاديين (قطاعي / Retail)",
            desc = "يظهر في المعرض العام للعملاء العاديين بأسعار التجزئة",
            selected = targetAudience.value == "retail",
        ) { viewModel.newProdTargetAudience.value = "retail" }

        AudienceOptionCard(
            title = "📦 لبائعي وتجار الجملة (Wholesale B2B)",
            desc = "مخصص حصرياً للمتاجر وتجار الجملة - مخفي تماماً عن العملاء العاديين",
            selected = targetAudience.value == "wholesale",
        ) { viewModel.newProdTargetAudience.value = "wholesale" }

        AudienceOptionCard(
            title = "🌐 متاح للجميع (قطاعي + جملة / Both)",
            desc = "متاح للعملاء بالقطعة الواحدة، ومتاح لتجار الجملة بكميات وأسعار جملة خاصة",
            selected = targetAudience.value == "both",
        ) { viewModel.newProdTargetAudience.value = "both" }
    }
}

/**
 * A private card whose only inputs are its texts, its selected flag and its click callback; it
 * holds no state of its own, so the caller decides which card is selected.
 */
@Composable
private fun AudienceOptionCard(title: String, desc: String, selected: Boolean, onClick: () -> Unit) {
    val shape = RoundedCornerShape(12.dp)
    // The border and background come before padding so they draw around the padded area, and
    // selectable also comes before padding so the 12dp inset is part of the tap target. When
    // selected, the card gets a 2dp skyPrimary border on skyIce; otherwise a 1dp skyGlassBorder on
    // white.
    Column(
        Modifier.fillMaxWidth().border(if (selected) 2.dp else 1.dp, if (selected) skyPrimary else skyGlassBorder, shape)
            .background(if (selected) skyIce else backgroundWhite, shape).selectable(selected, onClick = onClick).padding(12.dp)
    ) {
        Text(title, color = textPrimaryBlack, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        Text(desc, color = textSecondarySlate, fontSize = 11.sp)
    }
}
