/*
 * Renders the body of a language picker: a header with a globe mark, a title, a one-line subtitle
 * and a close button, followed by one tappable card per supported language. The caller supplies
 * the current language code and two callbacks. A card tap reports its code through
 * onLanguageSelected and then calls onDismiss, while the close button only dismisses. The selected
 * card is not stored here; each recomposition works it out again from currentLanguage, and its
 * colors animate over 200 ms when it changes.
 */
package com.vallerio.client.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.vallerio.client.ui.i18n.AppStrings
import com.vallerio.client.ui.theme.backgroundWhite
import com.vallerio.client.ui.theme.goldBorder
import com.vallerio.client.ui.theme.goldPrimary
import com.vallerio.client.ui.theme.skyGlassBorder
import com.vallerio.client.ui.theme.skyIce
import com.vallerio.client.ui.theme.skySoft
import com.vallerio.client.ui.theme.textPrimaryBlack
import com.vallerio.client.ui.theme.textSecondarySlate

/**
 * Holds no selection state of its own, so the highlight only moves when the caller passes the
 * newly chosen code back in as currentLanguage.
 */
@Composable
fun ProfessionalLanguageModalContent(
    strings: AppStrings,
    onDismiss: () -> Unit,
    currentLanguage: String,
    onLanguageSelected: (String) -> Unit
) {
    Column(
        modifier = Modifier.padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Elite Modal Header
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Left group of the header; SpaceBetween on the outer row pushes this group to the
            // start and the close button to the end.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Header Branding Mark
                Surface(
                    modifier = Modifier.size(38.dp),
                    shape = CircleShape,
                    color = goldPrimary.copy(alpha = 0.15f),
                    border = BorderStroke(1.dp, goldBorder)
                ) {
                    // Centers the globe glyph inside the 38 dp circle, whose fill is goldPrimary
                    // at 15% alpha.
                    Box(contentAlignment = Alignment.Center) {
                        Text(
                            text = "🌐",
                            fontSize = 18.sp
                        )
                    }
                }
                Spacer(modifier = Modifier.width(10.dp))
                Column(
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = strings.selectLanguageTitle,
                        color = textPrimaryBlack,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Black
                    )
                    // Capped at one line so a long translated subtitle cannot make the header
                    // taller.
                    Text(
                        text = strings.selectLanguageSub,
                        color = textSecondarySlate,
                        fontSize = 10.sp,
                        maxLines = 1
                    )
                }
            }

            // Close Button
            IconButton(
                onClick = onDismiss,
                modifier = Modifier.size(32.dp),
                colors = IconButtonDefaults.iconButtonColors(
                    containerColor = skySoft
                )
            ) {
                // The 18 dp icon sits inside a 32 dp button, leaving a ring of the skySoft
                // container color around it.
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "Close",
                    tint = textSecondarySlate,
                    modifier = Modifier.size(18.dp)
                )
            }
        }

        Spacer(modifier = Modifier.height(18.dp))

        // Language Options List
        val options = listOf(
            LanguageOption(
                code = "ar",
                flag = "🇸🇦",
                title = strings.languageArabicTitle,
                subtitle = strings.languageArabicSub,
                footnote = "اللغة الرسمية للمنصة"
            ),
            LanguageOption(
                code = "so",
                flag = "🇸🇴",
                title = strings.languageSomaliTitle,
                subtitle = strings.languageSomaliSub,
                footnote = "Afka Soomaaliga ee Rasmiga ah"
            ),
            LanguageOption(
                code = "en",
                flag = "🇬🇧",
                title = strings.languageEnglishTitle,
                subtitle = strings.languageEnglishSub,
                footnote = "Global Sovereign Standard"
            )
        )

        // Codes in the list are lowercase and currentLanguage is lowercased before comparing, so
        // "EN" and "en" both select the English card, and a code not in the list leaves every card
        // unselected. The footnotes are fixed literals and do not follow strings. Because the list
        // always has the same three entries in the same order, the animateColorAsState calls in
        // each iteration keep their place in composition and their animation progress across
        // recompositions.
        options.forEach { option ->
            val isSelected = currentLanguage.lowercase() == option.code
            
            // Animated card colors
            val cardBg by animateColorAsState(
                targetValue = if (isSelected) skyIce else backgroundWhite,
                animationSpec = tween(200),
                label = "cardBg"
            )
            // The border color animates from skyGlassBorder to goldPrimary, but the border width
            // below jumps from 1 dp to 1.8 dp at once, so only the color changes smoothly.
            val borderColor by animateColorAsState(
                targetValue = if (isSelected) goldPrimary else skyGlassBorder,
                animationSpec = tween(200),
                label = "borderColor"
            )

            // The selection callback runs before onDismiss, so the caller receives the new code
            // before the modal closes. Tapping the card that is already selected still calls both
            // callbacks. The shadow also steps from 0.5 dp to 4 dp on selection, with no
            // animation.
            Surface(
                onClick = {
                    onLanguageSelected(option.code)
                    onDismiss()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 5.dp),
                shape = RoundedCornerShape(16.dp),
                color = cardBg,
                border = BorderStroke(
                    width = if (isSelected) 1.8f.dp else 1.dp,
                    color = borderColor
                ),
                shadowElevation = if (isSelected) 4.dp else 0.5.dp
            ) {
                // Receives the same isSelected flag that drives this card's background, border and
                // shadow.
                ProfessionalLanguageOptionContent(
                    isSelected = isSelected,
                    option = option
                )
            }
        }

        // Bottom spacing after the last card. That card already has 5 dp of vertical padding, so
        // the total gap below it is 15 dp.
        Spacer(modifier = Modifier.height(10.dp))
    }
}
