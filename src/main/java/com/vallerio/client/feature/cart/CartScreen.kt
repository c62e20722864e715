/*
 * Renders the shopping cart, takes the buyer through checkout and shows the result of a placed
 * order. CartScreen collects the cart, settings, loading flag, toast, placed order and language
 * flows from CartViewModel, so each emission recomposes the screen. Quantity and delete taps on
 * the item cards, the checkout form and the language choice all go back to the view model. The
 * view model's flows then drive what the screen shows next. Checkout runs in a fixed order: the
 * summary button opens a dialog, confirming calls checkout and closes it, and the success dialog
 * stays up while placedOrder is non-null until clearPlacedOrder is called. CartItemCard keeps no
 * state and draws one line of the cart.
 */
package com.vallerio.client.feature.cart

import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.vallerio.client.data.model.CartItemModel
import com.vallerio.client.ui.components.ProfessionalLanguageModal
import com.vallerio.client.ui.i18n.AppStrings
import com.vallerio.client.ui.theme.backgroundWhite
import com.vallerio.client.ui.theme.cardIce
import com.vallerio.client.ui.theme.skyDark
import com.vallerio.client.ui.theme.skyGlassBorder
import com.vallerio.client.ui.theme.skyPrimary
import com.vallerio.client.ui.theme.skySoft
import com.vallerio.client.ui.theme.textPrimaryBlack
import com.vallerio.client.ui.theme.textSecondarySlate

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CartScreen(
    viewModel: CartViewModel,
    onNavigateToCatalog: () -> Unit
) {
    val context = LocalContext.current
    val cart by viewModel.cart.collectAsState()
    val settings by viewModel.settings.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val toast by viewModel.toast.collectAsState()
    val placedOrder by viewModel.placedOrder.collectAsState()
    val currentLanguage by viewModel.currentLanguage.collectAsState()
    // Rebuilt only when currentLanguage emits a new value, so every label on the screen switches
    // language together, and the strings are not rebuilt on each recomposition.
    val t = remember(currentLanguage) { AppStrings(currentLanguage) }

    // Kept as a MutableState object rather than only a delegate so the same instance can be handed
    // to CartTopBarActions in the top bar, while showLanguageModal below reads and writes that
    // same instance.
    val languageModalState = remember { mutableStateOf(false) }
    var showLanguageModal by languageModalState

    // Checkout dialog states
    var showCheckoutSheet by remember { mutableStateOf(false) }
    // The form values live in remember, not rememberSaveable, so they survive recomposition but
    // not a configuration change. They are also kept after a checkout, so reopening the dialog
    // shows what was last entered.
    var customerName by remember { mutableStateOf("H.E. VIP Client") }
    var customerEmail by remember { mutableStateOf("guest@mail.example") }
    var customerPhone by remember { mutableStateOf("+971 50 000 0000") }
    var customerCountry by remember { mutableStateOf("United Arab Emirates") }
    var customerCity by remember { mutableStateOf("Dubai") }
    var customerAddress by remember { mutableStateOf("Dubai Harbor VIP Berth 4") }
    // Starts on the cash_on_delivery id; the effect below moves it to the first enabled method
    // whenever that id is not in the current list.
    var selectedPayment by remember { mutableStateOf("cash_on_delivery") }
    var notes by remember { mutableStateOf("") }

    // A selectable payment method with its labels in Arabic, Somali and English
    data class PaymentOption(
        val id: String,
        val titleAr: String,
        val titleSo: String,
        val titleEn: String,
        val descAr: String,
        val descSo: String,
        val descEn: String,
        val icon: String
    ) {
        /**
         * Any code other than "so" or "en", including "ar" or an unknown value such as "fr", falls
         * through to the Arabic title.
         */
        fun getTitle(language: String): String = when (language) {
            "so" -> titleSo
            "en" -> titleEn
            else -> titleAr
        }
    }

    // Payment methods enabled in the site settings; all of them when no settings are loaded
    val activePaymentMethods = remember(settings?.paymentMethods) {
        // Options are appended in a fixed order (cash on delivery, wire, card, crypto), so the
        // first enabled one in this order is what the selection falls back to.
        val list = mutableListOf<PaymentOption>()
        // With no settings loaded this is null, and every `ps == null ||` test below passes, so
        // all four methods are offered. Once settings arrive, each method depends only on its own
        // enabled flag.
        val ps = settings?.paymentMethods
        
        // 1. Cash on Delivery / Inspection VIP
        if (ps == null || ps.codEnabled) {
            // Site settings can override only the Arabic title and the Arabic description. Somali
            // and English text stay fixed whatever the settings say, and each null setting falls
            // back to the literal beside it.
            val ar = ps?.codLabelAr ?: "الدفع عند الاستلام والمعاينة VIP"
            // The description follows the same rule as the title: a null codDesc falls back to the
            // literal here, and Somali and English do not change.
            val descAr = ps?.codDesc ?: "تحصيل المبلغ عند معاينة واستلام المعروضات ميدانياً"
            list.add(PaymentOption(
                id = "cash_on_delivery",
                titleAr = ar,
                titleSo = "Bixinta Marka la Hubiyo & Kormeerka VIP",
                titleEn = "Cash on Delivery & Inspection",
                descAr = descAr,
                descSo = "Lacag-bixinta goobta marka la hubiyo hantida",
                descEn = "Payment upon on-site handover and asset inspection",
                icon = "🤝"
            ))
        }
        
        // 2. Wire Bank Transfer IBAN Escrow
        if (ps == null || ps.wireEnabled) {
            // Wire transfer follows the same override rule: only the Arabic label and description
            // come from settings.
            val ar = ps?.wireLabelAr ?: "تحويل بنكي رسمي معتمد (IBAN)"
            // A null wireDesc keeps this literal.
            val descAr = ps?.wireDesc ?: "حساب ضمان بنكي رسمي لإتمام التحويل المالي"
            list.add(PaymentOption(
                id = "wire_transfer",
                titleAr = ar,
                titleSo = "Xawaalad Rasmi ah oo Bangi (IBAN / Escrow)",
                titleEn = "Official Bank Wire / Escrow",
                descAr = descAr,
                descSo = "Xisaab dammaanad bangi oo rasmi ah",
                descEn = "Official escrow bank account for sovereign transfer",
                icon = "🏛️"
            ))
        }
        
        // 3. Credit / Mada Card Gateway
        if (ps == null || ps.cardEnabled) {
            // Card payment: wireEnabled, codEnabled and cryptoEnabled have no effect on this
            // option, only cardEnabled does.
            val ar = ps?.cardLabelAr ?: "بطاقة بنكية / فيزا / مدى / ماستركارد"
            // A null cardDesc keeps this literal.
            val descAr = ps?.cardDesc ?: "دفع إلكتروني آمن ومشفر بأعلى معايير الحماية"
            list.add(PaymentOption(
                id = "credit_card",
                titleAr = ar,
                titleSo = "Kaarka Bangiga / Visa / Mastercard",
                titleEn = "Credit / Debit Card (Mada / Visa)",
                descAr = descAr,
                descSo = "Lacag-bixin online ah oo aad loo sugay",
                descEn = "Encrypted high-security digital payment gateway",
                icon = "💳"
            ))
        }
        
        // 4. Crypto USDT VIP
        if (ps == null || ps.cryptoEnabled) {
            // Crypto option: only cryptoEnabled decides whether it is listed, and only the Arabic
            // text can be overridden.
            val ar = ps?.cryptoLabelAr ?: "تسوية رقمية مشفرة (USDT / Crypto VIP)"
            // A null cryptoDesc keeps this literal.
            val descAr = ps?.cryptoDesc ?: "تسوية فورية عبر محفظة الضمان المعتمدة"
            list.add(PaymentOption(
                id = "crypto_usdt",
                titleAr = ar,
                titleSo = "Lacagta Dijitaalka ah (USDT / Crypto VIP)",
                titleEn = "Crypto VIP Settlement (USDT)",
                descAr = descAr,
                descSo = "Dhaqaale degdeg ah oo boorsada dammaanadda ah",
                descEn = "Instant VIP settlement via verified sovereign wallet",
                icon = "🪙"
            ))
        }
        
        // When settings disable all four methods the list is empty. The dialog then shows no
        // options, and the effect below leaves selectedPayment as it was.
        list
    }

    // Ensure current selected payment matches available categories
    LaunchedEffect(activePaymentMethods) {
        // Example: settings with codEnabled false and wireEnabled true give a list that starts
        // with wire_transfer. The default cash_on_delivery is not found, so wire_transfer becomes
        // selected. The isNotEmpty guard keeps first() from throwing on an empty list.
        if (activePaymentMethods.isNotEmpty() && activePaymentMethods.none { it.id == selectedPayment }) {
            selectedPayment = activePaymentMethods.first().id
        }
    }

    // Items added from other screens show each time the cart is opened.
    LaunchedEffect(Unit) { viewModel.loadCart() }

    // Toast showing
    LaunchedEffect(toast) {
        // The effect is keyed on the message, so it restarts only when the value changes. Calling
        // clearToast after showing lets the view model reset it, because a repeat of an unchanged
        // value would not restart the effect.
        toast?.let { msg ->
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            viewModel.clearToast()
        }
    }

    // The top bar shows the title and, when the cart has items, the subtotal. The body shows
    // either the empty state or the list, with the loading spinner laid over it.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Column {
                        Text(t.cartTitle, color = textPrimaryBlack, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                        // This subtitle is a fixed English literal and does not follow the
                        // selected language.
                        Text("Sovereign Inventory Carts", color = skyPrimary, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                    }
                },
                actions = {
                    CartTopBarActions(viewModel, viewModel.currentLanguage.collectAsState(), languageModalState, viewModel.cart.collectAsState(), t)(this)

                    cart?.let { c ->
                        if (!c.items.isNullOrEmpty()) {
                            // The subtotal text is added only when the cart exists and its items
                            // list is neither null nor empty.
                            Spacer(modifier = Modifier.width(8.dp))
                            Text(
                                text = "${t.cartSubtotalLabel}: ${c.subtotal}",
                                color = skyPrimary,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold
                            )
                            Spacer(modifier = Modifier.width(16.dp))
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = backgroundWhite)
            )
        },
        containerColor = cardIce
    ) { innerPadding ->
        Box(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
            // A null cart and a null items list are both treated as an empty list, so the branch
            // test below needs no null checks.
            val cartItems = cart?.items ?: emptyList()
            // The empty state appears only once loading has finished. While loading, an empty cart
            // goes to the list branch instead, which shows the summary card behind the spinner,
            // with blank amounts if cart is still null.
            if (cartItems.isEmpty() && !isLoading) {
                // Empty State
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    Surface(
                        modifier = Modifier.size(72.dp),
                        shape = RoundedCornerShape(20.dp),
                        color = skySoft
                    ) {
                        Icon(
                            imageVector = Icons.Filled.ShoppingCart,
                            contentDescription = null,
                            tint = skyPrimary,
                            modifier = Modifier.padding(20.dp)
                        )
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(t.cartEmptyTitle, color = textPrimaryBlack, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = t.cartEmptyDesc,
                        color = textSecondarySlate,
                        fontSize = 13.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(horizontal = 20.dp)
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    // The callback is passed through unchanged; this screen does not navigate by
                    // itself.
                    Button(
                        onClick = onNavigateToCatalog,
                        colors = ButtonDefaults.buttonColors(containerColor = skyPrimary),
                        shape = RoundedCornerShape(10.dp)
                    ) {
                        ExploreCatalogButtonLabel(t)(this)
                    }
                }
            } else {
                // Cart items & full summary List
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(14.dp)
                ) {
                    // Keying rows by item id keeps each row's state with its item when items are
                    // removed or reordered. Ids must be unique within the list, because LazyColumn
                    // fails on duplicate keys.
                    items(cartItems, key = { it.id }) { cartItem ->
                        CartItemCard(
                            item = cartItem,
                            currentLanguage = currentLanguage,
                            onQtyIncrease = IncreaseQuantityAction(viewModel, cartItem),
                            onQtyDecrease = DecreaseQuantityAction(viewModel, cartItem),
                            onDelete = DeleteItemAction(viewModel, cartItem)
                        )
                    }

                    // Cart Summary block below items
                    item {
                        // The summary is one more lazy item after the rows, so it scrolls with
                        // them rather than staying pinned.
                        Surface(
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(14.dp),
                            color = backgroundWhite,
                            border = BorderStroke(1.dp, skyGlassBorder)
                        ) {
                            Column(
                                modifier = Modifier.padding(16.dp),
                                verticalArrangement = Arrangement.spacedBy(8.dp)
                            ) {
                                Text(t.cartSummaryTitle, color = skyDark, fontSize = 14.sp, fontWeight = FontWeight.Bold)

                                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                                    Text(t.cartSubtotalLabel, color = textSecondarySlate, fontSize = 13.sp)
                                    // The amounts are strings from the cart model and are shown as
                                    // given. A null cart shows empty text rather than zero.
                                    Text(cart?.subtotal ?: "", color = textPrimaryBlack, fontSize = 13.sp, fontWeight = FontWeight.Medium)
                                }

                                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                                    Text(t.cartTaxLabel, color = textSecondarySlate, fontSize = 13.sp)
                                    Text(cart?.taxAmount ?: "", color = textPrimaryBlack, fontSize = 13.sp, fontWeight = FontWeight.Medium)
                                }

                                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                                    Text(t.cartShippingLabel, color = textSecondarySlate, fontSize = 13.sp)
                                    Text(cart?.shippingAmount ?: "", color = textPrimaryBlack, fontSize = 13.sp, fontWeight = FontWeight.Medium)
                                }

                                HorizontalDivider(color = skyGlassBorder, modifier = Modifier.padding(vertical = 4.dp))

                                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                                    Text(t.totalValueLabel, color = skyDark, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                                    // The grand total is taken from the model and is not computed
                                    // here from subtotal, tax and shipping.
                                    Text(cart?.grandTotal ?: "", color = skyPrimary, fontSize = 15.sp, fontWeight = FontWeight.ExtraBold)
                                }

                                Spacer(modifier = Modifier.height(6.dp))
                                
                                // This only opens the checkout dialog; nothing is sent to the view
                                // model until the order is confirmed.
                                Button(
                                    onClick = { showCheckoutSheet = true },
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(52.dp),
                                    shape = RoundedCornerShape(10.dp),
                                    colors = ButtonDefaults.buttonColors(containerColor = skyPrimary)
                                ) {
                                    Icon(Icons.Filled.CheckCircle, contentDescription = null, modifier = Modifier.size(20.dp))
                                    Spacer(modifier = Modifier.width(8.dp))
                                    ProceedCheckoutButtonLabel(t)(this)
                                }
                            }
                        }
                    }

                    // Trailing space so the checkout button is not flush with the bottom edge when
                    // scrolled to the end.
                    item {
                        Spacer(modifier = Modifier.height(32.dp))
                    }
                }
            }

            // Loading overlay spinner
            if (isLoading) {
                // Drawn last inside the Box, so it sits on top of whichever branch is showing,
                // without blocking or hiding it.
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = skyPrimary
                )
            }
        }
    }

    // --- Checkout Dialog ---
    if (showCheckoutSheet) {
        // Created inside the if, so the scroll state is thrown away when the dialog closes and
        // each opening starts at the top.
        val scrollState = rememberScrollState()
        // Dismissing only hides the dialog. The field values are remembered outside this block, so
        // they are still there when it reopens.
        AlertDialog(
            onDismissRequest = { showCheckoutSheet = false },
            title = {
                Column {
                    Text(t.checkoutTitle, color = textPrimaryBlack, fontSize = 18.sp, fontWeight = FontWeight.Black)
                    Text(t.checkoutSubtitle, color = textSecondarySlate, fontSize = 12.sp)
                }
            },
            text = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = 480.dp)
                        .verticalScroll(scrollState),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // 1. Contact Information
                    Text(t.clientInfoSection, color = skyDark, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                    // None of the name, phone, email, country or city fields is checked on
                    // confirm; only the address is.
                    OutlinedTextField(
                        value = customerName,
                        onValueChange = { customerName = it },
                        label = { Text(t.fullNameLabel) },
                        modifier = Modifier.fillMaxWidth(),
                        colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = skyPrimary)
                    )
                    // Both fields get weight 1f, so the row's width is split equally between phone
                    // and email.
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                        OutlinedTextField(
                            value = customerPhone,
                            onValueChange = { customerPhone = it },
                            label = { Text(t.phoneLabel) },
                            modifier = Modifier.weight(1f),
                            colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = skyPrimary)
                        )
                        OutlinedTextField(
                            value = customerEmail,
                            onValueChange = { customerEmail = it },
                            label = { Text(t.emailLabel) },
                            modifier = Modifier.weight(1f),
                            colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = skyPrimary)
                        )
                    }

                    Spacer(modifier = Modifier.height(4.dp))
                    Text(t.deliveryAddressSection, color = skyDark, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                    // Country and city share the row equally through their equal weights.
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                        OutlinedTextField(
                            value = customerCountry,
                            onValueChange = { customerCountry = it },
                            label = { Text(t.countryLabel) },
                            modifier = Modifier.weight(1f),
                            colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = skyPrimary)
                        )
                        OutlinedTextField(
                            value = customerCity,
                            onValueChange = { customerCity = it },
                            label = { Text(t.cityLabel) },
                            modifier = Modifier.weight(1f),
                            colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = skyPrimary)
                        )
                    }

                    // This is the only field the confirm button checks; a blank value blocks the
                    // order.
                    OutlinedTextField(
                        value = customerAddress,
                        onValueChange = { customerAddress = it },
                        label = { Text(t.addressLabel) },
                        placeholder = { Text(t.detailedAddressPlaceholder) },
                        modifier = Modifier.fillMaxWidth(),
                        colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = skyPrimary)
                    )

                    Spacer(modifier = Modifier.height(4.dp))
                    Text(t.paymentMethodSection, color = skyDark, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                    
                    // 2. Payment Methods list
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Only the options enabled by the current settings are listed. Tapping
                        // anywhere on an option's card selects its id.
                        activePaymentMethods.forEach { method ->
                            val isSelected = (selectedPayment == method.id)
                            // The clip comes before clickable so the touch ripple is bounded by
                            // the rounded shape rather than a square.
                            Surface(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clip(RoundedCornerShape(10.dp))
                                    .clickable { selectedPayment = method.id },
                                shape = RoundedCornerShape(10.dp),
                                color = if (isSelected) skySoft else backgroundWhite,
                                border = BorderStroke(
                                    if (isSelected) 2.dp else 1.dp,
                                    if (isSelected) skyPrimary else skyGlassBorder
                                )
                            ) {
                                Row(
                                    modifier = Modifier.padding(10.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(method.icon)
                                    Spacer(modifier = Modifier.width(10.dp))
                                    Column(modifier = Modifier.weight(1f)) {
                                        // Uses the same language rule as getTitle: "so" and "en"
                                        // pick their own text and every other code shows Arabic.
                                        val methodTitle = when (currentLanguage) {
                                            "so" -> method.titleSo
                                            "en" -> method.titleEn
                                            else -> method.titleAr
                                        }
                                        // Descriptions follow the same three-way choice; the
                                        // Arabic one may come from settings.
                                        val methodDesc = when (currentLanguage) {
                                            "so" -> method.descSo
                                            "en" -> method.descEn
                                            else -> method.descAr
                                        }
                                        Text(
                                            text = methodTitle,
                                            color = textPrimaryBlack,
                                            fontSize = 12.sp,
                                            fontWeight = FontWeight.Bold
                                        )
                                        Text(
                                            text = methodDesc,
                                            color = textSecondarySlate,
                                            fontSize = 10.sp
                                        )
                                    }
                                    // onClick is null, so the radio button only shows the state.
                                    // The tap is handled by the Surface's clickable, which gives
                                    // the whole card one handler and one tap target.
                                    RadioButton(
                                        selected = isSelected,
                                        onClick = null,
                                        colors = RadioButtonDefaults.colors(selectedColor = skyPrimary)
                                    )
                                }
                            }
                        }
                    }

                    Spacer(modifier = Modifier.height(4.dp))
                    // maxLines only limits how many lines are visible; it does not limit how much
                    // text can be entered.
                    OutlinedTextField(
                        value = notes,
                        onValueChange = { notes = it },
                        label = { Text(t.notesLabel) },
                        placeholder = { Text(t.specialNotesPlaceholder) },
                        modifier = Modifier.fillMaxWidth(),
                        maxLines = 2,
                        colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = skyPrimary)
                    )
                }
            },
            confirmButton = {
                Button(
                    onClick = {
                        if (customerAddress.isBlank()) {
                            // isBlank also rejects an address made only of spaces. return@Button
                            // leaves the onClick lambda, so the dialog stays open and checkout is
                            // not called. When the address passes, checkout receives the current
                            // field values and the dialog closes straight away, whatever the
                            // outcome; the success dialog below appears only while placedOrder is
                            // non-null.
                            Toast.makeText(context, t.fillAddressWarning, Toast.LENGTH_SHORT).show()
                            return@Button
                        }
                        viewModel.checkout(
                            customerName = customerName,
                            email = customerEmail,
                            phone = customerPhone,
                            country = customerCountry,
                            city = customerCity,
                            address = customerAddress,
                            paymentMethod = selectedPayment,
                            notes = notes
                        )
                        showCheckoutSheet = false
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = skyPrimary),
                    shape = RoundedCornerShape(10.dp)
                ) {
                    // The confirm label is drawn in the background color so it stands out on the
                    // primary-colored button.
                    Text(t.confirmOrderBtn, color = backgroundWhite, fontWeight = FontWeight.Bold)
                }
            },
            dismissButton = {
                TextButton(onClick = { showCheckoutSheet = false }) {
                    Text(t.cancelBtn, color = textSecondarySlate)
                }
            },
            containerColor = backgroundWhite
        )
    }

    // --- Professional Order Success Confirmation Dialogue ---
    placedOrder?.let { order ->
        val orderMethodTitle = activePaymentMethods.find { it.id == order.paymentMethod }
            ?.getTitle(currentLanguage) ?: order.paymentMethod
        
        // The payment title is looked up in the current list of active methods. If the order's id
        // is not in it, for example crypto_usdt after crypto is disabled in settings, the raw id
        // is shown instead. Dismissing, closing and continuing all call clearPlacedOrder, which is
        // what removes this dialog.
        AlertDialog(
            onDismissRequest = { viewModel.clearPlacedOrder() },
            title = {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(t.orderSuccessTitle, color = textPrimaryBlack, fontSize = 17.sp, fontWeight = FontWeight.Bold)
                }
            },
            text = {
                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Text(t.orderRefLabel, color = textSecondarySlate, fontSize = 12.sp)
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(8.dp),
                        color = skySoft
                    ) {
                        Text(
                            text = order.orderNumber,
                            color = skyDark,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.padding(10.dp)
                        )
                    }

                    Text(
                        text = "💰 ${t.totalValueLabel} ${order.totalAmount}",
                        color = skyDark,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = "💳 ${t.paymentMethodLabel}: $orderMethodTitle",
                        color = textPrimaryBlack,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    // The address line appears only when the address is non-blank. The city is
                    // appended after " - " only when it is non-blank too; for example, address
                    // "Street 5" with city "X" shows "Street 5 - X", and with an empty city just
                    // "Street 5".
                    if (order.deliveryAddress.isNotBlank()) {
                        Text(
                            text = "📍 ${t.addressLabel}: ${order.deliveryAddress}${if (order.deliveryCity.isNotBlank()) " - ${order.deliveryCity}" else ""}",
                            color = textPrimaryBlack,
                            fontSize = 12.sp
                        )
                    }
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(t.orderSuccessDesc, color = textSecondarySlate, fontSize = 12.sp)
                }
            },
            confirmButton = {
                Button(
                    onClick = {
                        Toast.makeText(context, t.orderSuccessMsg, Toast.LENGTH_LONG).show()
                        viewModel.clearPlacedOrder()
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = skyPrimary),
                    shape = RoundedCornerShape(8.dp)
                ) {
                    Text(t.continueShoppingBtn, color = backgroundWhite)
                }
            },
            dismissButton = {
                TextButton(onClick = { viewModel.clearPlacedOrder() }) {
                    Text(t.closeBtn, color = textSecondarySlate)
                }
            },
            containerColor = backgroundWhite
        )
    }

    // --- Premium Modern Language Modal ---
    if (showLanguageModal) {
        // Picking a language hands the code to the view model and closes the modal. The screen's
        // strings switch once currentLanguage emits the new value and rebuilds t.
        ProfessionalLanguageModal(
            currentLanguage = currentLanguage,
            onDismiss = { showLanguageModal = false },
            onLanguageSelected = { langCode ->
                viewModel.setLanguage(langCode)
                showLanguageModal = false
            }
        )
    }
}

/**
 * Draws one cart line and keeps no state of its own. The quantity is shown as the model holds it,
 * and every change goes back through the three callbacks, with no bounds checked here.
 * currentLanguage defaults to "ar" and is used only for the category tag.
 */
@Composable
fun CartItemCard(
    item: CartItemModel,
    currentLanguage: String = "ar",
    onQtyIncrease: () -> Unit,
    onQtyDecrease: () -> Unit,
    onDelete: () -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = backgroundWhite),
        border = BorderStroke(1.dp, skyGlassBorder)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f lets the text column take all the width left over, which pushes the
            // quantity and delete controls to the end of the row.
            Column(modifier = Modifier.weight(1f)) {
                Surface(
                    shape = RoundedCornerShape(4.dp),
                    color = skySoft
                ) {
                    // The category in the tag follows currentLanguage. The title and unit
                    // price below are shown as the model provides them.
                    Text(
                        item.getLocalizedCategory(currentLanguage),
                        color = skyDark,
                        fontSize = 10.sp,
                        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp)
                    )
                }
                Spacer(modifier = Modifier.height(4.dp))
                Text(item.displayTitle, color = textPrimaryBlack, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                Spacer(modifier = Modifier.height(4.dp))
                Text(item.unitPrice, color = skyDark, fontSize = 14.sp, fontWeight = FontWeight.Black)
            }

            // Quantity updates
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Decrease calls its callback as it is, including at a quantity of 1; what happens
                // at the lower limit is up to the callback.
                IconButton(
                    onClick = onQtyDecrease,
                    modifier = Modifier.size(32.dp),
                    colors = IconButtonDefaults.iconButtonColors(containerColor = cardIce)
                ) {
                    Icon(Icons.Filled.KeyboardArrowDown, contentDescription = "Decrease", tint = skyDark, modifier = Modifier.size(18.dp))
                }
                // The quantity is shown as a plain integer with no formatting or clamping.
                Text(
                    text = "${item.quantity}",
                    color = textPrimaryBlack,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(horizontal = 4.dp)
                )
                IconButton(
                    onClick = onQtyIncrease,
                    modifier = Modifier.size(32.dp),
                    colors = IconButtonDefaults.iconButtonColors(containerColor = cardIce)
                ) {
                    Icon(Icons.Filled.KeyboardArrowUp, contentDescription = "Increase", tint = skyDark, modifier = Modifier.size(18.dp))
                }
                // Extra space separates delete from the quantity controls so it is harder to hit
                // by mistake.
                Spacer(modifier = Modifier.width(6.dp))
                IconButton(
                    onClick = onDelete,
                    modifier = Modifier.size(32.dp)
                ) {
                    // Delete takes the theme's error color, unlike the fixed palette colors used
                    // elsewhere on the card.
                    Icon(Icons.Filled.Delete, contentDescription = "Delete", tint = MaterialTheme.colorScheme.error, modifier = Modifier.size(18.dp))
                }
            }
        }
    }
}
