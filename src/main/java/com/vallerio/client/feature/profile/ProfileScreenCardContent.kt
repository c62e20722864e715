/*
 * Renders the profile screen's merchant hub card: a navy gradient panel with a hub icon, a
 * localized title and subtitle, a status badge, a description and a full-width button that invokes
 * the navigation callback. ProfileHomeCard wraps the plain user and language arguments in State
 * holders with rememberUpdatedState, passes them to the private card composable, and that
 * composable hands the same holders to the badge and button helpers. Each localized string picks
 * Somali for "so", English for "en", and Arabic for any other code. The subtitle, description and
 * button text also switch on whether the role is exactly "seller" or "admin".
 */
package com.vallerio.client.feature.profile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.vallerio.client.data.model.VIPUser
import com.vallerio.client.ui.theme.goldBorder
import com.vallerio.client.ui.theme.goldLight
import com.vallerio.client.ui.theme.goldPrimary
import com.vallerio.client.ui.theme.royalNavy
import com.vallerio.client.ui.theme.textPrimaryBlack

/**
 * Takes State holders instead of plain values, so each user.value and currentLanguage.value read
 * happens inside the nested content lambdas and helper composables that show the text.
 */
@Composable
private fun ColumnScope.ProfileScreenCardContent(
    user: State<VIPUser>,
    currentLanguage: State<String>,
    onNavigateToSellerHub: () -> Unit,
) {
    // The gradient runs from the theme's royalNavy to a fixed darker navy. Background is applied
    // before padding, so the gradient also fills the 18dp padded margin around the content.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Brush.linearGradient(
                    listOf(
                        royalNavy,
                        Color(0xFF0F1E36)
                    )
                )
            )
            .padding(18.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // SpaceBetween keeps the icon-and-title group at the start and pushes the status badge
            // to the far end of the row.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // A 36dp circle with goldPrimary at 25% alpha and a 1dp goldBorder outline
                    // frames the hub icon.
                    Surface(
                        modifier = Modifier.size(36.dp),
                        shape = CircleShape,
                        color = goldPrimary.copy(alpha = 0.25f),
                        border = BorderStroke(1.dp, goldBorder),
                    ) {
                        ProfileScreenHubIcon()
                    }
                    Spacer(Modifier.width(10.dp))
                    Column {
                        // The title depends only on the language. A code such as "ar" or "fr" gets
                        // the Arabic text, because else catches everything that is not "so" or
                        // "en".
                        Text(
                            text = when (currentLanguage.value) {
                                "so" -> "Xarunta Ganacsatada VALLERIO"
                                "en" -> "VALLERIO Merchant Hub"
                                else -> "منصة التجار والشركاء المعتمدين"
                            },
                            fontSize = 13.5.sp,
                            fontWeight = FontWeight.Black,
                            color = goldLight,
                            letterSpacing = 0.5.sp,
                        )
                        Text(
                            text = if (user.value.role == "seller" || user.value.role == "admin") {
                                when (currentLanguage.value) {
                                    "so" -> "Gudiga Maamulka Ganacsigaaga"
                                    "en" -> "Seller & Store Management"
                                    else -> "لوحة تحكم المتجر والمعروضات"
                                }
                            } else {
                                when (currentLanguage.value) {
                                    "so" -> "Fur Dukaankaaga Boqortooyada"
                                    "en" -> "Open Your Sovereign Store"
                                    else -> "افتح متجرك الملكي وانضم للنخبة"
                                }
                            },
                            fontSize = 10.5.sp,
                            color = Color(0xFFCBD5E1),
                        )
                    }
                }

                // Badge at the end of the header row
                Surface(
                    shape = RoundedCornerShape(8.dp),
                    color = goldPrimary,
                    modifier = Modifier.padding(start = 4.dp),
                ) {
                    // The badge is placed in a goldPrimary rounded surface, and its text comes
                    // from the store status or the role.
                    ProfileScreenStatusBadgeText(user)
                }
            }

            // Description
            Text(
                text = if (user.value.role == "seller" || user.value.role == "admin") {
                    when (currentLanguage.value) {
                        "so" -> "Maamul hantidaada, dalabaadka macaamiisha, tirada booqashada, iyo xaaladda kormeerka."
                        "en" -> "Manage your curated luxury items, customer inquiries, order dispatch, and moderation pipeline."
                        else -> "إدارة معروضاتك الفاخرة، متابعة طلبات الشراء، حالة الاعتماد والرقابة، وتحديثات متجرك."
                    }
                } else {
                    when (currentLanguage.value) {
                        "so" -> "Ku soo bandhig baabuurta, doonyaha, saacadaha iyo guryahaaga qaaliga ah macaamiisha caalamiga ah."
                        "en" -> "Showcase your elite supercars, megayachts, haute horlogerie, and prime estates to ultra-VIP clients."
                        else -> "انضم إلى شبكة التجار المعتمدين واعرض أفخم العقارات، اليخوت، السيارات الفارهة، والساعات النادرة."
                    }
                },
                fontSize = 11.sp,
                color = Color(0xFFE2E8F0),
                lineHeight = 15.sp,
            )

            // Primary CTA Button
            Button(
                onClick = onNavigateToSellerHub,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(42.dp),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = goldPrimary,
                    contentColor = textPrimaryBlack
                ),
            ) {
                // The button label switches on role and language in the same way as the text above
                // it. The click goes straight to onNavigateToSellerHub for every role.
                ProfileScreenButtonContent(user, currentLanguage)
            }
        }
    }
}

/**
 * The logged-in home card: the merchant hub card above for the current user and language.
 */
@Composable
internal fun ColumnScope.ProfileHomeCard(
    onNavigateToSellerHub: () -> Unit,
    currentLanguage: String,
    currentUser: VIPUser,
) {
    // rememberUpdatedState keeps one State object across recompositions and sets its value to the
    // latest argument on each call, so the card always reads the current user and language.
    ProfileScreenCardContent(rememberUpdatedState(currentUser), rememberUpdatedState(currentLanguage), onNavigateToSellerHub)
}

@Composable
private fun ProfileScreenHubIcon() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The Box fills the 36dp circular Surface, which centers the emoji within the circle.
        Text("🏛️", fontSize = 16.sp)
    }
}

// The user's store state, or the role when there is no store.
@Composable
private fun ProfileScreenStatusBadgeText(user: State<VIPUser>) {
    // Kotlin's uppercase() is locale-invariant. For example, a null storeStatus with role "seller"
    // gives "SELLER", and storeStatus "pending" gives "PENDING" whatever the role is.
    Text(
        text = (user.value.storeStatus ?: user.value.role).uppercase(),
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
        fontSize = 9.sp,
        fontWeight = FontWeight.Bold,
        color = textPrimaryBlack,
    )
}

@Composable
private fun ProfileScreenButtonContent(user: State<VIPUser>, currentLanguage: State<String>) {
    // Every label ends with the same "←" arrow. The seller-or-admin branch invites the user into
    // the existing hub, while any other role is invited to open a store.
    Text(
        text = if (user.value.role == "seller" || user.value.role == "admin") {
            when (currentLanguage.value) {
                "so" -> "Gal Xarunta Ganacsiga ←"
                "en" -> "Open Seller Hub ←"
                else -> "الدخول إلى لوحة المتجر ←"
            }
        } else {
            when (currentLanguage.value) {
                "so" -> "Fur Dukaankaaga Hadda ←"
                "en" -> "Open Your Store Now ←"
                else -> "افتح متجرك الآن ←"
            }
        },
        fontWeight = FontWeight.Bold,
    )
}
