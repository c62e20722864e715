package com.vallerio.client.feature.seller

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.vallerio.client.ui.i18n.AppStrings
import com.vallerio.client.ui.theme.BackgroundWhite
import com.vallerio.client.ui.theme.SkyDark
import com.vallerio.client.ui.theme.StatusDanger
import com.vallerio.client.ui.theme.TextMuted
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
fun SellerHubScreen(viewModel: SellerHubViewModel) {
    val context = LocalContext.current
    val mode by viewModel.mode.collectAsState()
    val lang by viewModel.currentLanguage.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val toast by viewModel.toast.collectAsState()
    val s = remember(lang) { AppStrings(lang) }

    LaunchedEffect(toast) {
        val message = toast
        if (message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            viewModel.clearToast()
        }
    }

    Column(
        Modifier.fillMaxSize().background(BackgroundWhite).verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        if (isLoading) LinearProgressIndicator(Modifier.fillMaxWidth())
        when (mode) {
            SellerHubMode.OnboardingWizard -> OnboardingWizard(viewModel, s)
            SellerHubMode.Dashboard -> Dashboard(viewModel, s, lang)
            SellerHubMode.AddProduct -> AddProductForm(viewModel, s)
        }
    }
}

@Composable
private fun Field(label: String, flow: MutableStateFlow<String>) {
    val value by flow.collectAsState()
    OutlinedTextField(value, { flow.value = it }, Modifier.fillMaxWidth(), label = { Text(label) })
}

@Composable
private fun Check(label: String, flow: MutableStateFlow<Boolean>) {
    val checked by flow.collectAsState()
    Row(verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked, { flow.value = it })
        Text(label)
    }
}

@Composable
private fun Title(text: String) = Text(text, fontWeight = FontWeight.Bold, fontSize = 18.sp)

@Composable
private fun OnboardingWizard(vm: SellerHubViewModel, s: AppStrings) {
    val step by vm.currentStep.collectAsState()
    Title("${s.sellerOnboardingTitle} • $step/3")
    when (step) {
        1 -> {
            Field(s.fullNameLabel, vm.regFullName)
            Field(s.emailLabel, vm.regEmail)
            Field(s.phoneLabel, vm.regPhone)
            Field(s.passwordLabel, vm.regPassword)
        }
        2 -> {
            Field(s.storeNameLabel, vm.storeName)
            Field(s.storeNameEnLabel, vm.storeNameEn)
            Field(s.descriptionLabel, vm.storeDescription)
            Field(s.assetCategoryLabel, vm.storeCategory)
            Field(s.phoneLabel, vm.storePhone)
            Field(s.logoUrlLabel, vm.storeLogoUrl)
            Field(s.coverUrlLabel, vm.storeCoverUrl)
        }
        else -> {
            Field(s.addressLabel, vm.storeAddress)
            Field(s.cityLabel, vm.storeCity)
            Field(s.countryLabel, vm.storeCountry)
            Check(s.showLocationLabel, vm.storeShowLocation)
        }
    }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        if (step > 1) OutlinedButton({ vm.currentStep.value = step - 1 }) { Text(s.backBtn) }
        if (step < 3) Button({ vm.currentStep.value = step + 1 }) { Text(s.nextBtn) }
        else Button({ vm.submitOnboardingRegistration() }) { Text(s.registerStoreBtn) }
    }
}

private fun productStatuses(s: AppStrings) = listOf(
    "" to s.statusAll, "draft" to s.statusDraft, "pending" to s.statusPending,
    "published" to s.statusPublished, "rejected" to s.statusRejected
)

private fun orderStatuses(s: AppStrings) =
    listOf("preparing" to s.statusPreparing, "shipped" to s.statusShipped, "delivered" to s.statusDelivered)

@Composable
private fun Dashboard(vm: SellerHubViewModel, s: AppStrings, lang: String) {
    val stats by vm.stats.collectAsState()
    val tab by vm.selectedTab.collectAsState()
    fun title(t: SellerTab) = "${t.icon} ${if (lang == "ar") t.titleAr else t.titleEn}"
    stats?.let { st ->
        Title("${st.storeName} • ${st.storeStatus}")
        st.rejectionReason?.let { Text(it, color = StatusDanger) }
        Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            listOf(
                title(SellerTab.Products) to st.totalProducts, s.statusPublished to st.publishedProducts,
                s.statusPending to st.pendingProducts, s.statusDraft to st.draftProducts,
                s.statusRejected to st.rejectedProducts, title(SellerTab.Orders) to st.totalOrders,
                title(SellerTab.Reviews) to st.totalReviews, "👁️" to st.totalViews, "👥" to st.followersCount
            ).forEach { (label, count) -> Text("$label: $count", color = SkyDark) }
            Text("⭐ ${st.averageRating}", color = SkyDark)
        }
    }
    ScrollableTabRow(tab.ordinal, edgePadding = 0.dp) {
        SellerTab.entries.forEach { t -> Tab(t == tab, { vm.selectTab(t) }, text = { Text(title(t)) }) }
    }
    when (tab) {
        SellerTab.Products -> {
            val products by vm.products.collectAsState()
            var filter by remember { mutableStateOf("") }
            val statuses = productStatuses(s)
            Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                statuses.forEach { (key, label) ->
                    FilterChip(filter == key, { filter = key; vm.loadSellerProducts(key) }, { Text(label) })
                }
            }
            Button({ vm.setMode(SellerHubMode.AddProduct) }) { Text(s.addProductBtn) }
            products.forEach { p ->
                HorizontalDivider()
                Text(p.title, fontWeight = FontWeight.Bold)
                Text("${p.price} • ${statuses.firstOrNull { it.first == p.status }?.second ?: p.status}", color = TextMuted)
                Row {
                    TextButton({ vm.submitExistingProduct(p.id) }) { Text(s.submitForReviewBtn) }
                    TextButton({ vm.deleteProduct(p.id) }) { Text(s.deleteBtn, color = StatusDanger) }
                }
            }
        }
        SellerTab.Orders -> {
            val orders by vm.orders.collectAsState()
            val statuses = orderStatuses(s)
            orders.forEach { o ->
                HorizontalDivider()
                Text("#${o.orderNumber} ${o.itemTitle} ×${o.quantity}", fontWeight = FontWeight.Bold)
                Text("${o.customerName} ${o.customerPhone} • ${o.deliveryCity} • ${o.subtotal}", color = TextMuted)
                Text(statuses.firstOrNull { it.first == o.itemStatus }?.second ?: o.itemStatus, color = SkyDark)
                Row {
                    statuses.forEach { (key, label) -> TextButton({ vm.updateOrderItemStatus(o.orderId, o.id, key) }) { Text(label) } }
                }
            }
        }
        SellerTab.Reviews -> {
            val reviews by vm.reviews.collectAsState()
            reviews.forEach { r ->
                key(r.id) {
                    var reply by remember { mutableStateOf("") }
                    HorizontalDivider()
                    Text("${"★".repeat(r.rating)} ${r.userName} • ${r.productTitle}", fontWeight = FontWeight.Bold)
                    Text("${r.title} ${r.comment}")
                    if (r.sellerReply.isNotBlank()) Text("↳ ${r.sellerReply}", color = SkyDark)
                    OutlinedTextField(reply, { reply = it }, Modifier.fillMaxWidth(), label = { Text(s.replyLabel) })
                    Button({ vm.replyToReview(r.id, reply) }) { Text(s.sendBtn) }
                }
            }
        }
        SellerTab.WholesaleHub -> {
            val items by vm.wholesaleProducts.collectAsState()
            items.forEach { p ->
                HorizontalDivider()
                Text(p.title, fontWeight = FontWeight.Bold)
                Text("${s.wholesalePriceText} ${p.wholesalePrice} • ${s.wholesaleMoqText} ${p.wholesaleMoq}", color = TextMuted)
            }
        }
        SellerTab.BioPortfolio -> {
            val years by vm.editExperienceYears.collectAsState()
            Field(s.bioLabel, vm.editBio)
            OutlinedTextField(years.toString(), { vm.editExperienceYears.value = it.toIntOrNull() ?: 0 }, Modifier.fillMaxWidth(), label = { Text(s.experienceYearsLabel) })
            Field(s.licenseNoLabel, vm.editLicenseNo)
            Field(s.specialtiesLabel, vm.editSpecialties)
            Field(s.portfolioLabel, vm.editPortfolioHighlights)
            Button({ vm.saveBioAndCredentials() }) { Text(s.saveProfileBtn) }
        }
        SellerTab.Inquiries -> {
            val inquiries by vm.inquiries.collectAsState()
            inquiries.forEach { q ->
                HorizontalDivider()
                Text("${q.userName} • ${q.itemTitle}", fontWeight = FontWeight.Bold)
                Text(q.message)
            }
        }
        SellerTab.AdminChat -> {
            val messages = vm.adminMessages.collectAsState()
            val sending by vm.isSendingAdminMsg.collectAsState()
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(title(SellerTab.AdminChat), fontWeight = FontWeight.Bold)
                SellerAdminMessageCountText(messages)
            }
            messages.value.forEach { m -> Text((if (m.senderType == "admin") "🛡️ " else "") + m.content) }
            Field(title(SellerTab.AdminChat), vm.adminInputText)
            Button({ vm.sendAdminMessage() }, enabled = !sending) { Text(s.sendBtn) }
        }
        SellerTab.Settings -> {
            Field(s.storeNameLabel, vm.editStoreName)
            Field(s.usernameLabel, vm.editStoreUsername)
            Field(s.phoneLabel, vm.editStorePhone)
            Field(s.cityLabel, vm.editStoreCity)
            Field(s.countryLabel, vm.editStoreCountry)
            Field(s.descriptionLabel, vm.editStoreDesc)
            Button({ vm.saveStoreSettings() }) { Text(s.saveProfileBtn) }
        }
    }
}

@Composable
private fun ColumnScope.AddProductForm(vm: SellerHubViewModel, s: AppStrings) {
    Title(s.addProductBtn)
    Field(s.productTitleLabel, vm.newProdTitle)
    Field(s.titleEnLabel, vm.newProdTitleEn)
    Field(s.titleArLabel, vm.newProdTitleAr)
    Field(s.priceLabel, vm.newProdPrice)
    Field(s.assetCategoryLabel, vm.newProdCategory)
    Field(s.summaryLabel, vm.newProdSummary)
    Field(s.descriptionLabel, vm.newProdBody)
    Field(s.videoUrlLabel, vm.newProdVideoUrl)
    Field(s.cityLabel, vm.newProdLocationCity)
    Field(s.countryLabel, vm.newProdLocationCountry)
    Field(s.conditionLabel, vm.newProdCondition)
    Check(s.negotiableLabel, vm.newProdIsNegotiable)
    SellerAddProductAudienceContent(vm, vm.newProdTargetAudience.collectAsState())
    Field(s.wholesalePriceText, vm.newProdWholesalePrice)
    Field(s.wholesaleMoqText, vm.newProdWholesaleMoq)
    OutlinedButton({ vm.saveProduct(false) }) { Text(s.saveDraftBtn) }
    Button({ vm.saveProduct(true) }) { Text(s.submitForReviewBtn) }
    TextButton({ vm.setMode(SellerHubMode.Dashboard) }) { Text(s.cancelBtn) }
}
