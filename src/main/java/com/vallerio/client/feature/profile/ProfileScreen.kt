/*
 * Builds the profile tab as a Compose screen driven by a ProfileViewModel. It collects the view
 * model's state flows and picks one of two layouts: a logged-out layout with the auth form and a
 * seller-hub bar, or a logged-in layout with a header, home card, contact editor and logout
 * button. Form inputs live as remembered MutableState holders in ProfileScreen and are handed down
 * to child composables, which read and write them directly. Only explicit actions (save, logout,
 * language choice) call back into the view model, and the resulting flow updates recompose the
 * screen. The language footer and the caption follow in both layouts.
 */
package com.vallerio.client.feature.profile

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.vallerio.client.data.model.VIPUser
import com.vallerio.client.ui.components.LuxuryLanguageTriggerButton
import com.vallerio.client.ui.components.ProfessionalLanguageModal
import com.vallerio.client.ui.i18n.AppStrings
import com.vallerio.client.ui.theme.BackgroundWhite
import com.vallerio.client.ui.theme.CardIce
import com.vallerio.client.ui.theme.GoldBorder
import com.vallerio.client.ui.theme.GoldLight
import com.vallerio.client.ui.theme.GoldPrimary
import com.vallerio.client.ui.theme.RoyalNavy
import com.vallerio.client.ui.theme.SkyGlassBorder
import com.vallerio.client.ui.theme.SkyGlassBorderStrong
import com.vallerio.client.ui.theme.SkyIce
import com.vallerio.client.ui.theme.SkyPrimary
import com.vallerio.client.ui.theme.StatusDanger
import com.vallerio.client.ui.theme.TextMuted
import com.vallerio.client.ui.theme.TextPrimaryBlack

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileScreen(
    viewModel: ProfileViewModel,
    onNavigateToSellerHub: () -> Unit = {}
) {
    // The context is read here, during composition, because the LaunchedEffect block below runs as
    // a coroutine where LocalContext.current cannot be read.
    val context = LocalContext.current
    // Each collectAsState turns a view-model flow into Compose state, so every new emission
    // recomposes the screen; the by delegation means each read yields the latest value.
    val isLoggedIn by viewModel.isLoggedIn.collectAsState()
    val currentUser by viewModel.currentUser.collectAsState()
    val currentLanguage by viewModel.currentLanguage.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val authError by viewModel.authError.collectAsState()
    val toastMsg by viewModel.toast.collectAsState()
    val authTab by viewModel.authTab.collectAsState()

    // Keyed on currentLanguage, so AppStrings is rebuilt only when the language changes; for
    // example, switching from "en" to "so" creates a new instance and every label using strings
    // recomposes with the new text.
    val strings = remember(currentLanguage) { AppStrings(currentLanguage) }

    // The login fields are remembered without keys, so they survive recomposition and language
    // changes but are reset when ProfileScreen leaves composition.
    val loginIdentifier = remember { mutableStateOf("") }
    val loginPassword = remember { mutableStateOf("") }
    val showPassword = remember { mutableStateOf(false) }

    // The registration form starts with role "customer" and business type "hypercars"; the
    // business type is typed String?, so children may store null in it.
    val regFullName = remember { mutableStateOf("") }
    val regEmail = remember { mutableStateOf("") }
    val regPhone = remember { mutableStateOf("") }
    val regPassword = remember { mutableStateOf("") }
    val regRole = remember { mutableStateOf("customer") }
    val regStoreName = remember { mutableStateOf("") }
    val regBusinessType = remember { mutableStateOf<String?>("hypercars") }

    // Editable contact fields, reset whenever the user changes
    val nameInput = remember(currentUser) { mutableStateOf(currentUser.fullName) }
    // Because the key is the whole currentUser value, any change to that object, even to a field
    // not edited here, discards unsaved text in all three inputs and reloads the stored values.
    val phoneInput = remember(currentUser) { mutableStateOf(currentUser.phone) }
    val emailInput = remember(currentUser) { mutableStateOf(currentUser.email) }

    // The effect restarts whenever toastMsg changes. Copying it into a local val allows the null
    // check to smart-cast, since a delegated property cannot be smart-cast. Calling clearToast
    // afterwards sets the flow back to null, so the same message text can trigger another toast
    // later.
    LaunchedEffect(toastMsg) {
        val message = toastMsg
        if (message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            viewModel.clearToast()
        }
    }

    // Scaffold supplies paddingValues for the top bar. The Column applies those first, then its
    // own 16dp, and verticalScroll comes after both paddings, so the scrollable area sits inside
    // them.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { ProfileTopBarTitle(strings, isLoggedIn) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = BackgroundWhite)
            )
        },
        containerColor = BackgroundWhite
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // The branch follows isLoggedIn alone; the contact inputs above are remembered in
            // either case, so they are ready as soon as the logged-in branch appears.
            if (!isLoggedIn) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(20.dp),
                    colors = CardDefaults.cardColors(containerColor = BackgroundWhite),
                    elevation = CardDefaults.cardElevation(4.dp),
                    border = androidx.compose.foundation.BorderStroke(1.5.dp, GoldBorder)
                ) {
                    // The MutableState holders are passed as objects rather than values, so the
                    // child writes straight into state owned by ProfileScreen, and typed text
                    // persists across authTab switches while this screen stays composed.
                    ProfileAuthContent(
                        viewModel = viewModel,
                        strings = strings,
                        authTab = authTab,
                        authError = authError,
                        loginIdentifier = loginIdentifier,
                        loginPassword = loginPassword,
                        showPassword = showPassword,
                        isLoading = isLoading,
                        regRole = regRole,
                        currentLanguage = currentLanguage,
                        regStoreName = regStoreName,
                        regFullName = regFullName,
                        regEmail = regEmail,
                        regPhone = regPhone,
                        regPassword = regPassword,
                        regBusinessType = regBusinessType
                    )
                }

                // A tap anywhere on this bar opens the seller hub.
                Surface(
                    onClick = onNavigateToSellerHub,
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp),
                    color = RoyalNavy,
                    border = androidx.compose.foundation.BorderStroke(1.2.dp, GoldBorder)
                ) {
                    // This label is chosen by language code inside ProfileSellerHubLinkContent
                    // rather than coming from AppStrings.
                    ProfileSellerHubLinkContent(currentLanguage = currentLanguage)
                }
            } else {
                // The header surface has a fixed 190dp height, so its five lines of content must
                // fit within it.
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(190.dp),
                    shape = RoundedCornerShape(22.dp),
                    color = SkyIce,
                    border = androidx.compose.foundation.BorderStroke(1.5.dp, SkyGlassBorderStrong)
                ) {
                    ProfileLoggedInHeader(strings, currentUser)
                }

                // A tap anywhere on this card calls onNavigateToSellerHub; the same callback is
                // also passed into ProfileHomeCard together with the language and user.
                Card(
                    modifier = Modifier.fillMaxWidth().clickable { onNavigateToSellerHub() },
                    shape = RoundedCornerShape(18.dp),
                    colors = CardDefaults.cardColors(containerColor = BackgroundWhite),
                    elevation = CardDefaults.cardElevation(3.dp),
                    border = androidx.compose.foundation.BorderStroke(1.5.dp, GoldBorder)
                ) {
                    ProfileHomeCard(onNavigateToSellerHub, currentLanguage, currentUser)
                }

                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(18.dp),
                    colors = CardDefaults.cardColors(containerColor = BackgroundWhite),
                    border = androidx.compose.foundation.BorderStroke(1.5.dp, SkyGlassBorder)
                ) {
                    // The card receives the holders owned here, so edits made in it are what the
                    // save button later reads, and a change of currentUser resets them.
                    ProfileContactCard(
                        nameInput = nameInput, phoneInput = phoneInput, emailInput = emailInput,
                        viewModel = viewModel, currentLanguage = currentLanguage, strings = strings
                    )
                }

                // Logout only calls the view model; the switch to the logged-out layout happens
                // when the isLoggedIn flow emits false and this screen recomposes.
                OutlinedButton(
                    onClick = { viewModel.logout() },
                    modifier = Modifier.fillMaxWidth().height(44.dp),
                    shape = RoundedCornerShape(10.dp),
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = StatusDanger),
                    border = androidx.compose.foundation.BorderStroke(1.dp, StatusDanger.copy(alpha = 0.6f))
                ) {
                    ProfileLogoutLabel(strings)
                }
            }

            // The footer sits outside the login branch, so the language setting is reachable in
            // both layouts.
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                color = CardIce,
                border = androidx.compose.foundation.BorderStroke(1.2.dp, GoldBorder.copy(alpha = 0.5f))
            ) {
                ProfileFooter(strings, viewModel, currentLanguage)
            }

            Spacer(modifier = Modifier.height(8.dp))
            // This caption is a fixed literal and does not change with currentLanguage.
            Text(
                text = "VALLERIO Sovereign Client v2.2.0 (2026 Edition)\n🇸🇦 العربية • 🇸🇴 Soomaali • 🇬🇧 English",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = TextMuted,
                fontSize = 11.sp,
                textAlign = TextAlign.Center,
                lineHeight = 16.sp
            )
        }
    }
}

@Composable
private fun ProfileTopBarTitle(strings: AppStrings, isLoggedIn: Boolean) {
    Column {
        Text(strings.profileTitle, fontWeight = FontWeight.Bold, fontSize = 16.sp, color = TextPrimaryBlack)
        // The subtitle under the title switches between the verified badge and the not-logged-in
        // badge according to isLoggedIn.
        Text(if (isLoggedIn) strings.loggedInVerifiedBadge else strings.notLoggedInBadge, fontSize = 11.sp, color = TextMuted)
    }
}

// Content of the logged-out navy bar; the bar itself opens the seller hub.
@Composable
private fun ProfileSellerHubLinkContent(currentLanguage: String) {
    // The row centres the icon and label vertically and separates them with a 10dp spacer.
    Row(modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp), verticalAlignment = Alignment.CenterVertically) {
        Text("🏛️", fontSize = 18.sp)
        Spacer(modifier = Modifier.width(10.dp))
        // Only "so" and "en" have their own text; any other code, including an unknown one, falls
        // through to the else label.
        Text(
            text = when (currentLanguage) {
                "so" -> "Xarunta Ganacsatada VALLERIO ←"
                "en" -> "VALLERIO Merchant Hub ←"
                else -> "منصة التجار والشركاء المعتمدين ←"
            },
            color = GoldLight,
            fontWeight = FontWeight.Bold,
            fontSize = 13.sp
        )
    }
}

@Composable
private fun ProfileLoggedInHeader(strings: AppStrings, currentUser: VIPUser) {
    // The header reads fields from currentUser directly, so it updates whenever the view model
    // emits a new user.
    Column(modifier = Modifier.padding(18.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(strings.tierLabel, color = GoldPrimary, fontSize = 10.sp, fontWeight = FontWeight.Bold)
        Text(currentUser.fullName, color = TextPrimaryBlack, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        // The tier is shown exactly as stored on the user, without going through AppStrings.
        Text(currentUser.tier, color = SkyPrimary, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
        Text(currentUser.email, color = TextMuted, fontSize = 12.sp)
        // The badge joins two localized strings with a fixed check mark and bullet, on a 15% alpha
        // gold background.
        Surface(shape = RoundedCornerShape(8.dp), color = GoldPrimary.copy(alpha = 0.15f)) {
            Text(
                "✓ ${strings.verifiedMembership} • ${strings.activeVipBadge}",
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
                color = TextPrimaryBlack,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

// The fields edit the screen's remembered inputs; the button saves them through the view model.
@Composable
private fun ProfileContactCard(
    nameInput: androidx.compose.runtime.MutableState<String>,
    phoneInput: androidx.compose.runtime.MutableState<String>,
    emailInput: androidx.compose.runtime.MutableState<String>,
    viewModel: ProfileViewModel,
    currentLanguage: String,
    strings: AppStrings
) {
    // The three fields are single-line and write every keystroke back into the holders passed from
    // ProfileScreen.
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(strings.clientInfoSection, fontWeight = FontWeight.Bold, color = TextPrimaryBlack)
        OutlinedTextField(
            value = nameInput.value, onValueChange = { nameInput.value = it },
            label = { Text(strings.fullNameLabel) }, singleLine = true, modifier = Modifier.fillMaxWidth()
        )
        OutlinedTextField(
            value = phoneInput.value, onValueChange = { phoneInput.value = it },
            label = { Text(strings.phoneLabel) }, singleLine = true, modifier = Modifier.fillMaxWidth()
        )
        OutlinedTextField(
            value = emailInput.value, onValueChange = { emailInput.value = it },
            label = { Text(strings.emailLabel) }, singleLine = true, modifier = Modifier.fillMaxWidth()
        )
        // Save sends the current text of all three fields in name, phone, email order; no checks
        // are made here, so empty strings are passed through as typed.
        Button(
            onClick = { viewModel.updateProfile(nameInput.value, phoneInput.value, emailInput.value) },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.buttonColors(containerColor = SkyPrimary)
        ) {
            Text(strings.saveProfileBtn, fontWeight = FontWeight.Bold)
        }
    }
}

@Composable
private fun ProfileLogoutLabel(strings: AppStrings) {
    // Only the localized label is rendered; the red styling and the click handling come from the
    // enclosing OutlinedButton.
    Text(strings.logoutBtn, fontWeight = FontWeight.Bold)
}

// The language row: its chip opens the language modal, and a choice goes to the view model.
@Composable
private fun ProfileFooter(strings: AppStrings, viewModel: ProfileViewModel, currentLanguage: String) {
    // The modal's visibility flag is local to the footer and starts as false, so the modal only
    // opens after a tap on the trigger.
    var showLanguageModal by remember { mutableStateOf(false) }
    Row(modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(strings.languageSettingLabel, modifier = Modifier.weight(1f), fontWeight = FontWeight.Bold, color = TextPrimaryBlack)
        // The trigger button shows the current language and only sets the flag; it does not change
        // the language itself.
        LuxuryLanguageTriggerButton(currentLanguage) { showLanguageModal = true }
    }
    if (showLanguageModal) {
        // Selecting a language calls setLanguage and then closes the modal. The new code flows
        // back through currentLanguage, which rebuilds strings and re-picks the inline seller-hub
        // label. Dismissing only closes the modal.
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
