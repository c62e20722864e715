/*
 * Draws the profile screen's sign-in and registration card: a title, a two-way tab switch, an
 * optional error banner, and then either the login form with demo-account shortcuts or the
 * registration form. ProfileAuthContent turns the screen's plain values into State objects with
 * rememberUpdatedState, builds a ProfileAuthColumnContent from them and invokes it at once. Text
 * the user types goes straight into MutableState holders owned by the caller, so drafts persist
 * across recompositions and tab switches. Tab changes, login, demo login and registration are all
 * handed to ProfileViewModel, which is expected to feed new authTab, authError and isLoading
 * values back in.
 */
package com.vallerio.client.feature.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.vallerio.client.ui.i18n.AppStrings
import com.vallerio.client.ui.theme.GoldBorder
import com.vallerio.client.ui.theme.GoldPrimary
import com.vallerio.client.ui.theme.RoyalNavy
import com.vallerio.client.ui.theme.CardIce
import com.vallerio.client.ui.theme.SkyGlassBorder
import com.vallerio.client.ui.theme.SkyIce
import com.vallerio.client.ui.theme.SkyPrimary
import com.vallerio.client.ui.theme.SkySoft
import com.vallerio.client.ui.theme.StatusDanger
import com.vallerio.client.ui.theme.TextMuted

/**
 * Content of the sign-in / registration card on the profile screen.
 */
internal class ProfileAuthColumnContent(
    private val viewModel: ProfileViewModel,
    private val strings: AppStrings,
    private val authTab: State<String>,
    private val authError: State<String?>,
    private val loginIdentifier: androidx.compose.runtime.MutableState<String>,
    private val loginPassword: androidx.compose.runtime.MutableState<String>,
    private val showPassword: androidx.compose.runtime.MutableState<Boolean>,
    private val isLoading: State<Boolean>,
    private val regRole: androidx.compose.runtime.MutableState<String>,
    private val currentLanguage: State<String>,
    private val regStoreName: androidx.compose.runtime.MutableState<String>,
    private val regFullName: androidx.compose.runtime.MutableState<String>,
    private val regEmail: androidx.compose.runtime.MutableState<String>,
    private val regPhone: androidx.compose.runtime.MutableState<String>,
    private val regPassword: androidx.compose.runtime.MutableState<String>,
    private val regBusinessType: androidx.compose.runtime.MutableState<String?>
) {
    /**
     * Builds the whole card in one composition pass. It reads every State value inside
     * composition, so a change to any of them, such as isLoading flipping or the user typing,
     * recomposes the affected parts. It never stores anything of its own, because all mutable data
     * lives in the holders passed to the constructor.
     */
    @Composable
    operator fun invoke(
        columnScope: ColumnScope
    ) {
        // The 14dp spacing applies between every direct child, so the error banner and seller-only
        // blocks add gaps only when they are present.
        Column(
            modifier = Modifier.padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // Fixed header. It does not change with the selected tab.
            Surface(modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                color = RoyalNavy
            ) {
                Text(
                    text = strings.clientSignInTitle,
                    modifier = Modifier.padding(14.dp),
                    color = Color.White,
                    fontWeight = FontWeight.Bold
                )
            }

            // The tabs do not change authTab themselves. A tap calls viewModel.setAuthTab, and the
            // highlight moves only after the caller passes the new value back in. For example,
            // tapping the second tab calls setAuthTab("register"), and once authTab reads
            // "register" that tab turns SkyPrimary and the form below switches.
            Row(modifier = Modifier
                .fillMaxWidth()
                .background(CardIce, RoundedCornerShape(10.dp))
                .padding(4.dp)
            ) {
                // Login Tab
                Surface(
                    onClick = { viewModel.setAuthTab("login") },
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(8.dp),
                    color = if (authTab.value == "login") SkyPrimary else Color.Transparent
                ) {
                    // The selected tab uses RoyalNavy text on the SkyPrimary fill and the other
                    // uses TextMuted on a transparent background, so exactly one tab looks active
                    // whenever authTab is "login" or "register".
                    Text(
                        text = strings.signInTab,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 10.dp),
                        color = if (authTab.value == "login") RoyalNavy else TextMuted,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }
                // Register Tab
                Surface(
                    onClick = { viewModel.setAuthTab("register") },
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(8.dp),
                    color = if (authTab.value == "register") SkyPrimary else Color.Transparent
                ) {
                    // Same styling rule as the login tab, keyed to "register". If authTab holds
                    // any other value, neither tab is highlighted.
                    Text(
                        text = strings.registerTab,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 10.dp),
                        color = if (authTab.value == "register") RoyalNavy else TextMuted,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }
            }

            // Copying the State value into a local is what lets the null check smart-cast it to
            // String, because a property getter such as State.value cannot be smart-cast.
            val error = authError.value
            // The banner appears only for a non-null error. An empty string still draws an empty
            // red box, because only null hides it.
            if (error != null) {
                Surface(modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp),
                    color = StatusDanger.copy(alpha = 0.1f),
                    border = BorderStroke(1.dp, StatusDanger.copy(alpha = 0.4f))
                ) {
                    Row(modifier = Modifier
                        .padding(horizontal = 10.dp, vertical = 8.dp)
                    ) {
                        // The message is shown as given, with no line limit, so a long error makes
                        // the banner taller.
                        Text(text = error, color = StatusDanger, fontSize = 12.sp)
                    }
                }
            }

            // Only the exact string "login" shows the login form. Every other authTab value,
            // including "register" or an unexpected one, falls through to the registration form.
            if (authTab.value == "login") {
                // Edits write straight into the caller's loginIdentifier holder, so the typed text
                // outlives this object, which is rebuilt on each recomposition of
                // ProfileAuthContent.
                OutlinedTextField(modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(10.dp),
                    colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = SkyPrimary, unfocusedBorderColor = SkyGlassBorder),
                    value = loginIdentifier.value,
                    onValueChange = { loginIdentifier.value = it },
                    label = { Text(text = strings.identifierLabel) },
                    leadingIcon = { Text(text = "\uD83D\uDC64") },
                    singleLine = true
                )
                // showPassword controls only this field. The registration password below always
                // stays masked.
                OutlinedTextField(modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(10.dp),
                    colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = SkyPrimary, unfocusedBorderColor = SkyGlassBorder),
                    value = loginPassword.value,
                    onValueChange = { loginPassword.value = it },
                    label = { Text(text = strings.passwordLabel) },
                    trailingIcon = {
                        IconButton(onClick = { showPassword.value = !showPassword.value }) {
                            // The trailing glyph swaps with showPassword, giving a visible cue for
                            // the current masking state next to the toggle.
                            Text(text = if (showPassword.value) "\uD83D\uDE48" else "\uD83D\uDC41")
                        }
                    },
                    leadingIcon = { Text(text = "\uD83D\uDD12") },
                    visualTransformation = if (showPassword.value) VisualTransformation.None else PasswordVisualTransformation(),
                    singleLine = true
                )
                // The current identifier and password are passed exactly as typed, with no
                // trimming or empty check here, so any validation happens in viewModel.login.
                // Disabling the button while isLoading is true stops repeated submits until the
                // view model clears the flag.
                Button(modifier = Modifier
                    .fillMaxWidth()
                    .height(46.dp),
                    onClick = { viewModel.login(loginIdentifier.value, loginPassword.value) },
                    enabled = !isLoading.value,
                    colors = ButtonDefaults.buttonColors(containerColor = SkyPrimary),
                    shape = RoundedCornerShape(10.dp)
                ) {
                    // A small spinner replaces the label while loading. The fixed 46dp button
                    // height keeps the layout from jumping when the content swaps.
                    if (isLoading.value) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(18.dp),
                            color = RoyalNavy,
                            strokeWidth = 2.dp
                        )
                    } else {
                        Text(
                            text = strings.signInBtn,
                            color = RoyalNavy,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
                // Adds 4dp on top of the column's 14dp spacing to set the demo section slightly
                // apart from the button.
                Spacer(modifier = Modifier.height(4.dp))
                // Section heading for the demo shortcuts below.
                Text(
                    text = strings.quickDemoAccountsTitle,
                    color = TextMuted,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold
                )
                // The demo list is rebuilt on every composition. Each row sends only its
                // identifier to viewModel.quickLoginDemo and leaves loginIdentifier and
                // loginPassword untouched. These rows stay tappable while isLoading is true,
                // unlike the sign-in button.
                Column(modifier = Modifier,
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Demo accounts: display label, login identifier, flag
                    listOf(
                        Triple("\ud83c\udfdb\ufe0f Example Motors (Verified Dealer)", "demo.dealer@shop.example", "\ud83c\udde6\ud83c\uddea"),
                        Triple("Alex Demo", "demo.buyer@mail.example", "\ud83c\udde6\ud83c\uddea"),
                        Triple("Sam Sample", "demo_user_two", "\ud83c\uddec\ud83c\udde7"),
                        Triple("Jordan Test", "demo_user_three", "\ud83c\uddf2\ud83c\udde8")
                    ).forEach { (label, identifier, flag) ->
                        Surface(
                            onClick = { viewModel.quickLoginDemo(identifier) },
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(8.dp),
                            color = SkySoft,
                            border = BorderStroke(0.8.dp, SkyGlassBorder)
                        ) {
                            // Each row shows the flag glyph first, then the display label. The
                            // identifier is never shown to the user.
                            Row(
                                modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The flag is an escaped glyph string drawn as plain text, with no
                                // image asset.
                                Text(text = flag)
                                // Fixed gap between the flag and the label.
                                Spacer(modifier = Modifier.width(8.dp))
                                // Labels are limited to one line with an ellipsis, so a long name
                                // such as the first entry cannot push the row taller.
                                Text(
                                    text = label,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Bold,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis
                                )
                            }
                        }
                    }
                }
            } else {
                // Unlike the auth tabs, the role selector writes regRole directly through
                // clickable, so its highlight moves on the next recomposition with no view model
                // round trip.
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .background(SkyIce, RoundedCornerShape(10.dp))
                    .padding(3.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // Setting "customer" here hides the seller block below, but anything already
                    // typed into regStoreName stays in its holder.
                    Surface(modifier = Modifier
                        .weight(1f)
                        .clickable { regRole.value = "customer" },
                        shape = RoundedCornerShape(8.dp),
                        color = if (regRole.value == "customer") SkyPrimary else Color.Transparent
                    ) {
                        // Only the language code "ar" switches to the escaped alternative text.
                        // Every other code, including an empty one, shows the English label.
                        Text(
                            text = if (currentLanguage.value == "ar") "\u0639\u0645\u064a\u0644" else "Customer",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 8.dp),
                            color = if (regRole.value == "customer") RoyalNavy else TextMuted,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                    }
                    // Choosing "seller" reveals the notice and the store-name field, and changes
                    // the register button label.
                    Surface(modifier = Modifier
                        .weight(1f)
                        .clickable { regRole.value = "seller" },
                        shape = RoundedCornerShape(8.dp),
                        color = if (regRole.value == "seller") SkyPrimary else Color.Transparent
                    ) {
                        // Same language rule as the customer label.
                        Text(
                            text = if (currentLanguage.value == "ar") "\u0628\u0627\u0626\u0639" else "Seller",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 8.dp),
                            color = if (regRole.value == "seller") RoyalNavy else TextMuted,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                    }
                }

                // The seller notice and the store-name field exist only while regRole is exactly
                // "seller". Any other role value shows neither.
                if (regRole.value == "seller") {
                    Surface(modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(8.dp),
                        color = GoldPrimary.copy(alpha = 0.12f),
                        border = BorderStroke(1.dp, GoldBorder.copy(alpha = 0.4f))
                    ) {
                        // The notice text takes the full row width through weight(1f).
                        Row(modifier = Modifier
                            .padding(horizontal = 10.dp, vertical = 8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Column(modifier = Modifier.weight(1f)) {
                                // Title of the seller notice, shown in GoldPrimary to set it apart
                                // from the form.
                                Text(
                                    text = if (currentLanguage.value == "ar") "\u062d\u0633\u0627\u0628 \u0628\u0627\u0626\u0639" else "Seller account",
                                    color = GoldPrimary,
                                    fontWeight = FontWeight.Bold
                                )
                                // This line is capped at two lines with an ellipsis at 9sp, so a
                                // longer translated text is cut off rather than enlarging the
                                // notice.
                                Text(
                                    text = if (currentLanguage.value == "ar") "\u0633\u064a\u062a\u0645 \u0645\u0631\u0627\u062c\u0639\u0629 \u062d\u0633\u0627\u0628\u0643" else "Your account will be reviewed",
                                    fontSize = 9.sp,
                                    maxLines = 2,
                                    overflow = TextOverflow.Ellipsis
                                )
                            }
                        }
                    }
                    // The label and placeholder both depend on currentLanguage. The value goes
                    // into regStoreName, which is read only at submit time when the role is
                    // "seller".
                    OutlinedTextField(modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(10.dp),
                        colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = SkyPrimary, unfocusedBorderColor = SkyGlassBorder),
                        value = regStoreName.value,
                        onValueChange = { regStoreName.value = it },
                        label = {
                            Text(text = if (currentLanguage.value == "ar") "\u0627\u0633\u0645 \u0627\u0644\u0645\u062a\u062c\u0631" else "Store name")
                        },
                        placeholder = {
                            Text(text = if (currentLanguage.value == "ar") "\u0627\u0633\u0645 \u0627\u0644\u0645\u062a\u062c\u0631" else "Your store name")
                        },
                        leadingIcon = { Text(text = "\uD83C\uDFEC") },
                        singleLine = true
                    )
                }

                // The fields from here on are shared by both roles and are always shown on the
                // registration tab.
                OutlinedTextField(modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(10.dp),
                    colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = SkyPrimary, unfocusedBorderColor = SkyGlassBorder),
                    value = regFullName.value,
                    onValueChange = { regFullName.value = it },
                    label = { Text(text = strings.fullNameLabel) },
                    leadingIcon = { Text(text = "\uD83D\uDC64") },
                    singleLine = true
                )
                // The email is kept as typed. No format check happens in this UI.
                OutlinedTextField(modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(10.dp),
                    colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = SkyPrimary, unfocusedBorderColor = SkyGlassBorder),
                    value = regEmail.value,
                    onValueChange = { regEmail.value = it },
                    label = { Text(text = strings.emailLabel) },
                    leadingIcon = { Text(text = "\u2709") },
                    singleLine = true
                )
                // The phone is kept as a free string with the default keyboard. Any parsing
                // happens in viewModel.register.
                OutlinedTextField(modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(10.dp),
                    colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = SkyPrimary, unfocusedBorderColor = SkyGlassBorder),
                    value = regPhone.value,
                    onValueChange = { regPhone.value = it },
                    label = { Text(text = strings.phoneLabel) },
                    leadingIcon = { Text(text = "\uD83D\uDCF1") },
                    singleLine = true
                )
                // Always masked with PasswordVisualTransformation, independent of showPassword,
                // and with no reveal toggle.
                OutlinedTextField(modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(10.dp),
                    colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = SkyPrimary, unfocusedBorderColor = SkyGlassBorder),
                    value = regPassword.value,
                    onValueChange = { regPassword.value = it },
                    label = { Text(text = strings.passwordLabel) },
                    leadingIcon = { Text(text = "\uD83D\uDD12") },
                    visualTransformation = PasswordVisualTransformation(),
                    singleLine = true
                )
                // The arguments follow a fixed order: full name, email, phone, password, role,
                // store name, business type. The last two go through as null unless the role is
                // "seller". For example, a customer sign-up passes null, null even if regStoreName
                // still holds text from an earlier seller selection.
                Button(modifier = Modifier
                    .fillMaxWidth()
                    .height(46.dp),
                    onClick = {
                        // Store name and business type are only sent for seller accounts
                        viewModel.register(
                            regFullName.value,
                            regEmail.value,
                            regPhone.value,
                            regPassword.value,
                            regRole.value,
                            if (regRole.value == "seller") regStoreName.value else null,
                            if (regRole.value == "seller") regBusinessType.value else null
                        )
                    },
                    enabled = !isLoading.value,
                    colors = ButtonDefaults.buttonColors(containerColor = SkyPrimary),
                    shape = RoundedCornerShape(10.dp)
                ) {
                    // Same loading display as the sign-in button. Both read the single isLoading
                    // flag, so either request disables both buttons.
                    if (isLoading.value) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(18.dp),
                            color = RoyalNavy,
                            strokeWidth = 2.dp
                        )
                    } else {
                        // The label depends on the role. For sellers it is chosen by language, and
                        // for every other role it falls back to strings.registerBtn.
                        Text(
                            text = if (regRole.value == "seller") {
                                if (currentLanguage.value == "ar") "\u062a\u0633\u062c\u064a\u0644 \u0643\u0628\u0627\u0626\u0639" else "Register as seller"
                            } else {
                                strings.registerBtn
                            },
                            color = RoyalNavy,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        }
    }
}

/**
 * The sign-in / registration card body: wraps the screen's plain values in States for
 * ProfileAuthColumnContent and draws it.
 */
@Composable
internal fun ColumnScope.ProfileAuthContent(
    viewModel: ProfileViewModel,
    strings: AppStrings,
    authTab: String,
    authError: String?,
    loginIdentifier: MutableState<String>,
    loginPassword: MutableState<String>,
    showPassword: MutableState<Boolean>,
    isLoading: Boolean,
    regRole: MutableState<String>,
    currentLanguage: String,
    regStoreName: MutableState<String>,
    regFullName: MutableState<String>,
    regEmail: MutableState<String>,
    regPhone: MutableState<String>,
    regPassword: MutableState<String>,
    regBusinessType: MutableState<String?>
) {
    // Each call creates a new ProfileAuthColumnContent and invokes it with this ColumnScope.
    // rememberUpdatedState keeps one State per parameter for this call site and writes each new
    // plain value into it on recomposition. For example, when isLoading changes from false to
    // true, the State's value becomes true and the buttons switch to the spinner. The MutableState
    // holders are passed through unchanged, so edits reach the caller directly.
    ProfileAuthColumnContent(
        viewModel, strings, rememberUpdatedState(authTab), rememberUpdatedState(authError),
        loginIdentifier, loginPassword, showPassword, rememberUpdatedState(isLoading), regRole,
        rememberUpdatedState(currentLanguage), regStoreName, regFullName, regEmail, regPhone,
        regPassword, regBusinessType
    )(this)
}
