/*
 * Exercises the seller hub screens in MainActivity. Each test signs in through the Profile tab,
 * then checks every change against the seller API using a token for the same account. Accounts are
 * created per run from a random tag, either through the register endpoint, whose seller role gives
 * a pending store, or through the in-app wizard. Fixed seeded accounts are used where existing
 * orders, reviews or stores are needed. Toasts carry the app's success and validation results, so
 * waitForToast polls the latest toast until it equals the expected text.
 */
package com.vallerio.client.feature.seller

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.vallerio.client.AppTest
import com.vallerio.client.ClientScreen
import com.vallerio.client.ui.i18n.AppStrings
import java.util.UUID
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Seller hub (onboarding, dashboard, products, orders, reviews, inquiries, wholesale, bio, settings, admin messages) through the app. */
class SellerHubTest : AppTest() {
    private val ar = AppStrings("ar")
    private val tag = UUID.randomUUID().toString().take(8)
    private val email = "seller-$tag@mail.example"
    /**
     * token may be empty for public endpoints, as with the wholesale content listing.
     */
    private fun list(path: String, token: String) = api("GET", path, token = token).jsonArray.map { it.jsonObject }
    /**
     * Tab buttons and dashboard counters are labelled with the tab's icon, a space and its Arabic
     * title.
     */
    private fun title(tab: SellerTab) = "${tab.icon} ${tab.titleAr}"

    /**
     * The latest toast is compared exactly. waitForIdle inside the loop lets pending UI work post
     * it.
     */
    private fun waitForToast(text: String) = compose.waitUntil(15_000) { compose.waitForIdle(); ShadowToast.getTextOfLatestToast() == text }

    /**
     * Waits for the logout button, which only shows once signed in, before opening the hub. Every
     * account here uses the same password.
     */
    private fun openHubAs(identifier: String) {
        tap(ClientScreen.Profile.arabicTitle)
        type(ar.identifierLabel, identifier)
        type(ar.passwordLabel, "12345678")
        tap(ar.signInBtn)
        waitForText(ar.logoutBtn)
        tap(ClientScreen.SellerHub.arabicTitle)
    }

    /** A fresh seller with a pending store; returns its token. */
    private fun registerSeller() = api("POST", "/api/v1/client/auth/register",
        """{"full_name":"Seller $tag","email":"$email","password":"12345678","role":"seller","store_name":"Store $tag"}""").str("access_token")

    /** [registerSeller], signed in on its dashboard. */
    private fun newSeller() = registerSeller().also {
        // The store name with pending status is the dashboard's sign that this seller's store has
        // loaded.
        openHubAs(email)
        waitForText("Store $tag • pending")
    }

    private fun dealerToken() =
        api("POST", "/api/v1/client/auth/login", """{"identifier":"demo.dealer@shop.example","password":"12345678"}""").str("access_token")

    @Test
    fun theWizardRegistersTheStoreOfACustomerAndRefusesABlankName() {
        // A plain customer account with no role or store, so the hub opens on onboarding and shows
        // the owner's name.
        api("POST", "/api/v1/client/auth/register", """{"full_name":"Owner $tag","email":"$email","password":"12345678"}""")
        openHubAs(email)
        waitForText(ar.sellerOnboardingTitle)
        assertTrue("Owner $tag" in screenTexts())
        // Skipping to the last step with the store name blank must be refused with a toast. Going
        // back one step reaches the store name field.
        tap(ar.nextBtn)
        tap(ar.nextBtn)
        tap(ar.registerStoreBtn)
        waitForToast("يرجى كتابة اسم المتجر")
        tap(ar.backBtn)
        type(ar.storeNameLabel, "Store $tag")
        tap(ar.nextBtn)
        tap(ar.registerStoreBtn)
        waitForToast("تم تقديم طلب إنشاء المتجر بنجاح وهو بانتظار موافقة الإدارة")
        waitForText("Store $tag • pending")
    }

    @Test
    fun aGuestsWizardWithoutAPasswordRegistersNoAccount() {
        // With no sign-in and no password typed, registering must fail with Password is required.
        // A login with the usual password must then return JSON null, meaning no account exists.
        tap(ClientScreen.SellerHub.arabicTitle)
        waitForText(ar.sellerOnboardingTitle)
        type(ar.fullNameLabel, "Guest $tag")
        type(ar.emailLabel, email)
        tap(ar.nextBtn)
        type(ar.storeNameLabel, "Store $tag")
        tap(ar.nextBtn)
        tap(ar.registerStoreBtn)
        waitForToast("Password is required")
        assertEquals(JsonNull, api("POST", "/api/v1/client/auth/login", """{"identifier":"$email","password":"12345678"}"""))
    }

    @Test
    fun productsFilterByStatusAndSubmitAndDeleteChangeThem() {
        val token = registerSeller()
        // One product is left as a draft and one is submitted, so both counters read 1.
        api("POST", "/api/v1/seller/products", """{"title":"Draft $tag","price":"100"}""", token)
        api("POST", "/api/v1/seller/products", """{"title":"Live $tag","price":"200","submit_for_review":true}""", token)
        openHubAs(email)
        waitForText("${ar.statusDraft}: 1")
        waitForText("${ar.statusPending}: 1")
        // Filtering by draft hides the submitted product, so the submit and delete buttons act on
        // the draft.
        tap(ar.statusDraft)
        compose.waitUntil(15_000) { "Live $tag" !in screenTexts() }
        tap(ar.submitForReviewBtn)
        waitForToast("تم تقديم المنتج للمراجعة بنجاح")
        waitForText("${ar.statusPending}: 2")
        // Both products are now pending on the server. Delete then removes the resubmitted draft,
        // leaving only the product that was submitted at creation.
        assertEquals(listOf("pending", "pending"), list("/api/v1/seller/products", token).map { it.str("status") })
        tap(ar.deleteBtn)
        waitForToast("تم حذف المنتج")
        compose.waitUntil(15_000) { "Draft $tag" !in screenTexts() }
        assertEquals(listOf("Live $tag"), list("/api/v1/seller/products", token).map { it.str("title") })
    }

    @Test
    fun aProductIsSavedAsDraftOrSubmittedWithItsAudienceAndTheNextStartsBlank() {
        val token = newSeller()
        tap(ar.addProductBtn)
        // Saving an untouched form must be refused with a toast before any field is filled.
        tap(ar.saveDraftBtn)
        waitForToast("يرجى ملء اسم المعروض والسعر")
        type(ar.productTitleLabel, "First $tag")
        type(ar.titleEnLabel, "First EN $tag")
        type(ar.priceLabel, "100")
        type(ar.descriptionLabel, "Body $tag")
        // Chooses the wholesale audience by its label. The second product keeps the default, which
        // the server stores as retail.
        tap("📦 لبائعي وتجار الجملة (Wholesale B2B)")
        tap(ar.saveDraftBtn)
        waitForToast("تم حفظ المسودة بنجاح")
        waitForText("First $tag")
        tap(ar.addProductBtn)
        type(ar.productTitleLabel, "Second $tag")
        type(ar.priceLabel, "200")
        tap(ar.submitForReviewBtn)
        waitForToast("تم إرسال المعروض للمراجعة الإدارية")
        waitForText("Second $tag")
        // The first product is listed first. The second was given no English title or body, so
        // title_en comes back as its typed title and body is empty, which also shows the form was
        // cleared after the first save.
        val (first, second) = list("/api/v1/seller/products", token)
        assertEquals(listOf("draft", "wholesale", "First EN $tag", "Body $tag"), listOf("status", "target_audience", "title_en", "body").map { first.str(it) })
        assertEquals(listOf("pending", "retail", "Second $tag", ""), listOf("status", "target_audience", "title_en", "body").map { second.str(it) })
    }

    @Test
    fun theDealerSeesTheServerCountsAndAnItemStatusChangeIsKept() {
        // An instant order for p-2 gives the dealer an order item from this run. The stats are
        // read for the same account so the three counters can be matched exactly.
        val order = api("POST", "/api/v1/orders/instant", """{"item_id":"p-2","customer_name":"Buyer $tag","customer_phone":"+1555$tag"}""")
        val token = dealerToken()
        openHubAs("demo.dealer@shop.example")
        val stats = api("GET", "/api/v1/seller/dashboard", token = token)
        waitForText("${title(SellerTab.Products)}: ${stats.str("total_products")}")
        waitForText("${title(SellerTab.Orders)}: ${stats.str("total_orders")}")
        waitForText("${title(SellerTab.Reviews)}: ${stats.str("total_reviews")}")
        tap(title(SellerTab.Orders))
        waitForText("Buyer $tag")
        // Takes the last clickable Shipped status button and scrolls to it before clicking.
        compose.onAllNodes(hasText(ar.statusShipped) and hasClickAction()).onLast().performScrollTo().performClick()
        waitForToast("تم تحديث حالة تجهيز الطلب بنجاح")
        // The text right after the buyer's line must read Shipped, so screen order ties that
        // status to this order. The server's item for this order id must then be shipped.
        compose.waitUntil(15_000) { screenTexts().let { t -> t.getOrNull(t.indexOfFirst { it.startsWith("Buyer $tag") } + 1) == ar.statusShipped } }
        val item = list("/api/v1/seller/orders", token).single { it.str("order_id") == order.str("id") }
        assertEquals("shipped", item.str("item_status"))
    }

    @Test
    fun aReviewReplyIsKeptAndShownOnReloadAndABlankOneIsRefused() {
        val token = dealerToken()
        // r-3's position in the server list is used as the position of its send button and reply
        // field, so the screen must list reviews in the server's order.
        val i = list("/api/v1/seller/reviews", token).indexOfFirst { it.str("id") == "r-3" }
        openHubAs("demo.dealer@shop.example")
        tap(title(SellerTab.Reviews))
        waitForText("Perfect lot")
        val send = compose.onAllNodes(hasText(ar.sendBtn) and hasClickAction())
        // Sending before typing must be refused with a toast. performTextReplacement then sets the
        // reply text.
        send[i].performScrollTo().performClick()
        waitForToast("يرجى كتابة نص الرد")
        compose.onAllNodes(hasText(ar.replyLabel) and hasSetTextAction())[i].performScrollTo().performTextReplacement("Reply $tag")
        send[i].performScrollTo().performClick()
        waitForToast("تم إرسال ردك على المشتري بنجاح")
        // The reply shows under the review with an arrow prefix and is stored as seller_reply.
        waitForText("↳ Reply $tag")
        assertEquals("Reply $tag", list("/api/v1/seller/reviews", token)[i].str("seller_reply"))
    }

    @Test
    fun inquiriesAndWholesaleProductsListWhatTheServerHolds() {
        val token = newSeller()
        // The inquiry is posted with an empty user_id for the new seller's own product, so it
        // lands in that seller's Inquiries tab.
        val pid = api("POST", "/api/v1/seller/products", """{"title":"Asked $tag","price":"1"}""", token).str("id")
        api("POST", "/api/v1/client/inquiries",
            """{"user_id":"","user_name":"Asker $tag","item_id":"$pid","item_title":"Asked $tag","category":"hypercars","message":"Question $tag"}""")
        tap(title(SellerTab.Inquiries))
        waitForText("Question $tag")
        assertTrue("Asker $tag • Asked $tag" in screenTexts())
        // The public wholesale listing is fetched without a token and must be non-empty, otherwise
        // the containsAll check would pass on nothing.
        val wholesale = list("/api/v1/content?audience=wholesale", "").map { it.str("title") }
        assertTrue(wholesale.isNotEmpty())
        tap(title(SellerTab.WholesaleHub))
        compose.waitUntil(15_000) { screenTexts().containsAll(wholesale) }
    }

    @Test
    fun bioAndStoreSettingsSaveAndComeBack() {
        val token = newSeller()
        tap(title(SellerTab.BioPortfolio))
        type(ar.bioLabel, "Bio $tag")
        type(ar.experienceYearsLabel, "12")
        tap(ar.saveProfileBtn)
        waitForToast("تم حفظ السيرة الذاتية والاعتمادات الرسمية بنجاح")
        val stats = api("GET", "/api/v1/seller/dashboard", token = token)
        assertEquals(listOf("Bio $tag", "12"), listOf(stats.str("bio"), stats.str("experience_years")))
        // Scrolls back up to the store line before opening the Settings tab.
        compose.onNode(hasText("Store $tag • pending")).performScrollTo()
        tap(title(SellerTab.Settings))
        // Emptying the store name must be refused. The rename must then show in the status line,
        // still marked pending.
        type(ar.storeNameLabel, "")
        tap(ar.saveProfileBtn)
        waitForToast("يرجى كتابة اسم المتجر")
        type(ar.storeNameLabel, "Renamed $tag")
        tap(ar.saveProfileBtn)
        waitForToast("تم تحديث بيانات المتجر بنجاح")
        waitForText("Renamed $tag • pending")
    }

    @Test
    fun storeSettingsStartFromTheStoredStoreAndKeepWhatIsNotEdited() {
        openHubAs("riyadh.estates@shop.example")
        tap(title(SellerTab.Settings))
        // The stored phone appearing in the form shows it started from the stored store. Saving
        // without edits must keep the experience years and the city, country and phone of store
        // st-3.
        waitForText("+966500000006")
        tap(ar.saveProfileBtn)
        waitForToast("تم تحديث بيانات المتجر بنجاح")
        val token = api("POST", "/api/v1/client/auth/login", """{"identifier":"riyadh.estates@shop.example","password":"12345678"}""").str("access_token")
        assertEquals("8", api("GET", "/api/v1/seller/dashboard", token = token).str("experience_years"))
        val store = api("GET", "/api/v1/stores/st-3")
        assertEquals(listOf("Riyadh", "Saudi Arabia", "+966500000006"), listOf("city", "country", "contact_phone").map { store.str(it) })
    }

    @Test
    fun aMessageToTheAdminIsSentAndListedWithItsCount() {
        val token = newSeller()
        tap(title(SellerTab.AdminChat))
        // The counter starts at zero for a new seller and must reach one after sending. The
        // message field is found by the tab title used as its label.
        waitForText("0 رسالة")
        type(title(SellerTab.AdminChat), "Hello admin $tag")
        tap(ar.sendBtn)
        waitForText("1 رسالة")
        assertTrue("Hello admin $tag" in screenTexts())
        // The server returns the messages under a messages key, and exactly this one message must
        // be listed there.
        assertEquals(listOf("Hello admin $tag"), api("GET", "/api/v1/seller/admin-messages", token = token).jsonObject["messages"]!!.jsonArray.map { it.str("content") })
    }
}
