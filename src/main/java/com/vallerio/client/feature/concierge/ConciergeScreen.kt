/*
 * Renders the concierge screen from four view-model flows: call state, site settings, the
 * signed-in VIP user and the current language. The call state decides the layout. When it is
 * neither Calling nor Connected, the screen shows a member card, audio and video call buttons, and
 * a card of site switches. During Calling or Connected, it shows a centred call view with an
 * avatar, a status line and a hang-up button. Taps go back to the view model through startCall,
 * endCall and setLanguage, and the flows it then emits drive the next recomposition. A language
 * modal, held in local state, can open over either layout.
 */
package com.vallerio.client.feature.concierge

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CallEnd
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.vallerio.client.ui.components.ProfessionalLanguageModal
import com.vallerio.client.ui.i18n.AppStrings
import com.vallerio.client.ui.theme.backgroundWhite
import com.vallerio.client.ui.theme.goldPrimary
import com.vallerio.client.ui.theme.skyGlassBorder
import com.vallerio.client.ui.theme.skyIce
import com.vallerio.client.ui.theme.skyPrimary
import com.vallerio.client.ui.theme.statusDanger
import com.vallerio.client.ui.theme.statusSuccess
import com.vallerio.client.ui.theme.textMutedGray
import com.vallerio.client.ui.theme.textPrimaryBlack
import com.vallerio.client.webrtc.CallState

/**
 * Opting in to ExperimentalMaterial3Api lets the experimental Material3 components in this body
 * compile without each caller having to opt in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConciergeScreen(viewModel: ConciergeViewModel) {
    // Each collectAsState subscribes to one view-model flow and recomposes the screen when it
    // emits, so these delegated values always hold the latest emission.
    val callState by viewModel.callState.collectAsState()
    val siteSettings by viewModel.settings.collectAsState()
    val vipUser by viewModel.vipUser.collectAsState()
    val currentLanguage by viewModel.currentLanguage.collectAsState()
    // Keyed on currentLanguage, so a new AppStrings is built only when the language changes, for
    // example from "fr" to "en"; any other recomposition reuses the cached instance.
    val strings = remember(currentLanguage) { AppStrings(currentLanguage) }
    // The switches that SiteSettings holds, as rows for the settings card.
    val settings = listOf(ConciergeSettingRow(strings.maintenanceTitle, siteSettings.maintenanceMode), ConciergeSettingRow(strings.updateDialogTitle, siteSettings.appForceUpdate))
    // Held with remember, so the flag survives recomposition, but it is not saved across
    // configuration changes as rememberSaveable would be.
    var showLanguageModal by remember { mutableStateOf(false) }

    // The content lambda receives the Scaffold's inner padding and applies it to the Box, so the
    // content starts below the top bar instead of under it.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        strings.conciergeTitle,
                        fontWeight = FontWeight.Bold,
                        color = textPrimaryBlack,
                        letterSpacing = 0.sp
                    )
                },
                actions = {
                    Button(
                        onClick = { showLanguageModal = true },
                        modifier = Modifier.padding(end = 12.dp),
                        shape = RoundedCornerShape(10.dp)
                    ) {
                        // The language code is upper-cased for the chip, so a currentLanguage of
                        // "fr" shows "🌐 FR".
                        Text("🌐 ${currentLanguage.uppercase()}", fontSize = 11.sp, fontWeight = FontWeight.Bold)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = backgroundWhite)
            )
        },
        containerColor = backgroundWhite
    ) { inner ->
        Box(modifier = Modifier.fillMaxSize().padding(inner), contentAlignment = Alignment.TopStart) {

            // The delegated callState cannot be smart-cast, so it is copied into a local val; the
            // is-checks below can then narrow it and read callType.
            val state = callState
            // Any CallState other than Calling or Connected falls into this branch. A new state
            // added to CallState would therefore show the call buttons unless it is also listed
            // here.
            if (state !is CallState.Calling && state !is CallState.Connected) {

                // ── ÉTAT NORMAL ────────────────────────────────────────────
                Column(
                    modifier = Modifier.fillMaxSize().padding(20.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // The member card shows who is signed in and the badge for their tier.
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(18.dp),
                        colors = CardDefaults.cardColors(containerColor = backgroundWhite),
                        border = BorderStroke(1.5.dp, skyGlassBorder)
                    ) {
                        Column(modifier = Modifier.padding(20.dp)) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Text("👑", fontSize = 26.sp)
                                Spacer(Modifier.width(12.dp))
                                Text(strings.vipSuiteLabel, fontWeight = FontWeight.ExtraBold, fontSize = 18.sp, color = textPrimaryBlack, letterSpacing = 0.sp)
                            }
                            // The elvis fallback runs only when vipUser is null. The let block
                            // ends in a Row call, which returns Unit rather than null, so a
                            // signed-in user never also gets the not-logged-in text.
                            vipUser?.let {
                                Spacer(Modifier.height(6.dp))
                                Text("Connecté : ${it.fullName}", color = skyPrimary, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                                Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(top = 6.dp)) {
                                    // One tier colour is used at three strengths: 15% alpha for
                                    // the fill, 40% for the border and full opacity for the text.
                                    // This keeps the badge readable for every tier.
                                    Surface(
                                        shape = RoundedCornerShape(6.dp),
                                        color = vipColor(it.tier).copy(alpha = 0.15f),
                                        border = BorderStroke(1.dp, vipColor(it.tier).copy(alpha = 0.4f))
                                    ) {
                                        Text(
                                            it.tier.uppercase(),
                                            color = vipColor(it.tier),
                                            fontWeight = FontWeight.ExtraBold,
                                            fontSize = 11.sp,
                                            letterSpacing = 0.5.sp,
                                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp)
                                        )
                                    }
                                }
                            } ?: Text(strings.notLoggedInBadge, color = textMutedGray, fontSize = 13.sp)
                        }
                    }

                    // The consultation card passes the literals "audio" and "video" to startCall.
                    // The call view later compares callType against "video", so these strings must
                    // match it.
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(18.dp),
                        colors = CardDefaults.cardColors(containerColor = backgroundWhite),
                        border = BorderStroke(1.5.dp, skyGlassBorder)
                    ) {
                        Column(modifier = Modifier.padding(20.dp)) {
                            Text(strings.initiateConsultationTitle, fontWeight = FontWeight.ExtraBold, fontSize = 18.sp, color = textPrimaryBlack, letterSpacing = 0.sp)
                            Spacer(Modifier.height(16.dp))
                            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                                // Both buttons use weight(1f), so they split the row width equally
                                // after the 12dp gap.
                                Button(
                                    onClick = { viewModel.startCall("audio") },
                                    modifier = Modifier.height(48.dp).weight(1f),
                                    colors = ButtonDefaults.buttonColors(containerColor = skyPrimary),
                                    shape = RoundedCornerShape(10.dp)
                                ) {
                                    Text("🎙 Audio", color = Color.White, fontWeight = FontWeight.Bold)
                                }
                                Button(
                                    onClick = { viewModel.startCall("video") },
                                    modifier = Modifier.height(48.dp).weight(1f),
                                    colors = ButtonDefaults.buttonColors(containerColor = textPrimaryBlack),
                                    shape = RoundedCornerShape(10.dp)
                                ) {
                                    Text("📹 Vidéo", color = Color.White, fontWeight = FontWeight.Bold)
                                }
                            }
                        }
                    }

                    // One row is drawn per ConciergeSettingRow, in list order: the maintenance
                    // switch first, then the forced-update switch.
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(18.dp),
                        colors = CardDefaults.cardColors(containerColor = backgroundWhite),
                        border = BorderStroke(1.5.dp, skyGlassBorder)
                    ) {
                        Column(modifier = Modifier.padding(20.dp)) {
                            Text(strings.autoRespSettingsTitle, fontWeight = FontWeight.ExtraBold, fontSize = 18.sp, color = textPrimaryBlack, letterSpacing = 0.sp)
                            Spacer(Modifier.height(12.dp))
                            // An empty settings list shows the no-active-settings note instead of
                            // the list rows.
                            if (settings.isEmpty()) {
                                Text(strings.noActiveSettings, color = textMutedGray, fontSize = 13.sp, modifier = Modifier.padding(vertical = 12.dp))
                            } else {
                                for (setting in settings) {
                                    Row(
                                        modifier = Modifier.fillMaxWidth().padding(vertical = 5.dp),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // The 8dp dot is statusSuccess when the switch is on and
                                        // light grey when it is off. The label colour below
                                        // follows the same flag, so both cues stay consistent.
                                        Box(
                                            modifier = Modifier
                                                .size(8.dp)
                                                .background(
                                                    if (setting.isEnabled) statusSuccess else Color(0xFFE5E7EB),
                                                    CircleShape
                                                )
                                        )
                                        Spacer(Modifier.width(14.dp))
                                        // weight(1f) gives the label all the width left after the
                                        // dot and spacer, so long translated titles wrap inside
                                        // the card.
                                        Text(setting.label, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, color = if (setting.isEnabled) textPrimaryBlack else textMutedGray, modifier = Modifier.weight(1f), letterSpacing = 0.sp)
                                    }
                                }
                            }
                        }
                    }
                }
            } else {

                // ── ÉTAT APPEL EN COURS (AUDIO & VIDÉO IDENTIQUES) ─────────
                val isConnected = state is CallState.Connected
                // Reaching this branch means state is Calling or Connected, so the cast in the
                // else arm cannot fail. Both arms read the same callType field.
                val callType = if (state is CallState.Calling) state.callType else (state as CallState.Connected).callType

                Column(
                    modifier = Modifier.fillMaxSize().padding(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    // The avatar is a 130dp circle. CallTypeAvatar fills it and centres its emoji.
                    Surface(
                        modifier = Modifier.size(130.dp),
                        shape = CircleShape,
                        color = skyIce,
                        border = BorderStroke(3.dp, skyPrimary)
                    ) {
                        CallTypeAvatar(callType)
                    }

                    Spacer(Modifier.height(28.dp))

                    Text(
                        strings.mgmtSuiteLabel,
                        color = textPrimaryBlack,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 1.sp
                    )

                    Spacer(Modifier.height(8.dp))

                    // A Calling state shows callingStatus in skyPrimary. A Connected state shows a
                    // connected status in statusSuccess, picked by callType.
                    Text(
                        text = if (isConnected) {
                            // Only the exact string "video" picks the video status, so any other
                            // callType shows the voice text. This must stay in sync with the
                            // literals passed to startCall.
                            if (callType == "video") strings.connectedStatusVideo else strings.connectedStatusVoice
                        } else {
                            strings.callingStatus
                        },
                        color = if (isConnected) statusSuccess else skyPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold
                    )

                    Spacer(Modifier.height(48.dp))

                    // endCall only asks the view model to hang up. The layout returns to the
                    // normal cards only when callState later emits a state other than Calling or
                    // Connected.
                    FloatingActionButton(
                        onClick = { viewModel.endCall() },
                        modifier = Modifier.size(68.dp),
                        shape = CircleShape,
                        containerColor = statusDanger
                    ) {
                        // The icon's content description comes from the localized strings, so
                        // screen readers announce the hang-up action in the current language.
                        EndCallIcon(strings)
                    }
                }
            }
        }
    }

    // The modal is declared after the Scaffold, outside its content, so it can open over whichever
    // layout is active.
    if (showLanguageModal) {
        // Choosing a language calls setLanguage and closes the modal. When currentLanguage then
        // emits, the remember key rebuilds AppStrings and the whole screen relabels.
        ProfessionalLanguageModal(
            currentLanguage = currentLanguage,
            onDismiss = { showLanguageModal = false },
            onLanguageSelected = { lang ->
                viewModel.setLanguage(lang)
                showLanguageModal = false
            }
        )
    }
}

/**
 * Pairs a localized label with its switch state. Being a data class, rows with the same label and
 * flag compare equal.
 */
private data class ConciergeSettingRow(val label: String, val isEnabled: Boolean)

// Badge colour of a member tier.
private fun vipColor(level: String): Color = when {
    /**
     * The checks run in order and ignore case, so a tier such as "Black Diamond" takes
     * textPrimaryBlack because "black" matches first. "Platinum" gives skyPrimary, and any other
     * value, including an empty string, falls back to goldPrimary.
     */
    level.contains("black", ignoreCase = true) -> textPrimaryBlack
    level.contains("diamond", ignoreCase = true) || level.contains("platinum", ignoreCase = true) -> skyPrimary
    else -> goldPrimary
}

@Composable
private fun CallTypeAvatar(callType: String) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The same exact, case-sensitive comparison as the status text applies here: "video" shows
        // the camera, while "Video" or "audio" shows the microphone.
        Text(if (callType == "video") "📹" else "🎙", fontSize = 48.sp)
    }
}

@Composable
private fun EndCallIcon(strings: AppStrings) {
    // The white 30dp icon sits centred on the 68dp statusDanger button.
    Icon(Icons.Filled.CallEnd, contentDescription = strings.endCallBtn, tint = Color.White, modifier = Modifier.size(30.dp))
}
