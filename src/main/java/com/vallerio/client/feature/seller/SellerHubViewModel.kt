/*
 * Drives the seller hub screen. It decides between the dashboard and the onboarding wizard, holds
 * every form field as a flow the UI binds to, and sends those values to MarketplaceRepository, or
 * to ClientCatalogRepository for wholesale listings. Creating the ViewModel starts
 * checkSellerState, which loads the dashboard stats; those stats fill the bio and store-settings
 * forms and choose the mode. Most actions launch in viewModelScope, set isLoading around the
 * repository call and report the outcome through toast. On success they reload the affected list
 * or rerun checkSellerState so the stats stay current. The form populators only fill blank fields,
 * so repeated refreshes keep what the seller has typed.
 */
package com.vallerio.client.feature.seller

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vallerio.client.data.api.SessionManager
import com.vallerio.client.data.model.ContentItem
import com.vallerio.client.data.model.SellerAdminMessageItem
import com.vallerio.client.data.model.SellerDashboardStats
import com.vallerio.client.data.model.SellerInquiryItem
import com.vallerio.client.data.model.SellerOrderItem
import com.vallerio.client.data.model.SellerProductCreateRequest
import com.vallerio.client.data.model.SellerRegisterRequest
import com.vallerio.client.data.model.SellerReviewItem
import com.vallerio.client.data.model.StoreModel
import com.vallerio.client.data.model.StoreUpdateRequest
import com.vallerio.client.data.model.VIPUser
import com.vallerio.client.data.repository.ClientCatalogRepository
import com.vallerio.client.data.repository.MarketplaceRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Hilt injects the three collaborators. Every coroutine here runs in viewModelScope, so pending
 * calls are cancelled when the ViewModel is cleared.
 */
@HiltViewModel
class SellerHubViewModel @Inject constructor(
    private val marketplaceRepo: MarketplaceRepository,
    private val catalogRepo: ClientCatalogRepository,
    private val sessionManager: SessionManager
) : ViewModel() {

    /**
     * Starts on Dashboard before any data arrives. checkSellerState switches it to
     * OnboardingWizard when the dashboard call fails or the store status is not one of the three
     * it checks for.
     */
    private val _mode = MutableStateFlow<SellerHubMode>(SellerHubMode.Dashboard)
    val mode = _mode.asStateFlow()

    /**
     * Only selectTab writes this, and it also starts the load for the chosen tab.
     */
    private val _selectedTab = MutableStateFlow(SellerTab.Products)
    val selectedTab = _selectedTab.asStateFlow()

    // Dashboard stats & data state
    private val _stats = MutableStateFlow<SellerDashboardStats?>(null)
    val stats = _stats.asStateFlow()

    // Products state
    private val _products = MutableStateFlow<List<ContentItem>>(emptyList())
    val products = _products.asStateFlow()

    // Orders state
    private val _orders = MutableStateFlow<List<SellerOrderItem>>(emptyList())
    val orders = _orders.asStateFlow()

    // Reviews state
    private val _reviews = MutableStateFlow<List<SellerReviewItem>>(emptyList())
    val reviews = _reviews.asStateFlow()

    // Bulk products state
    private val _wholesaleProducts = MutableStateFlow<List<ContentItem>>(emptyList())
    val wholesaleProducts = _wholesaleProducts.asStateFlow()

    // Inquiries & chatbox state
    private val _inquiries = MutableStateFlow<List<SellerInquiryItem>>(emptyList())
    val inquiries = _inquiries.asStateFlow()

    /**
     * Exposed as a mutable flow, unlike the lists above, so the UI can read and write it directly.
     * loadAdminMessages replaces its content on each successful fetch.
     */
    val adminMessages = MutableStateFlow<List<SellerAdminMessageItem>>(emptyList())

    /**
     * Bound to the chat input. sendAdminMessage trims it before sending and clears it only after a
     * successful send.
     */
    val adminInputText = MutableStateFlow("")

    /**
     * Kept apart from isLoading so the send state does not follow list loads. The
     * loadAdminMessages call started after a send still toggles isLoading on its own.
     */
    val isSendingAdminMsg = MutableStateFlow(false)

    // Loading & toasts
    private val _isLoading = MutableStateFlow(false)
    val isLoading = _isLoading.asStateFlow()

    /**
     * Holds one pending message, and clearToast resets it to null. A StateFlow does not re-emit an
     * equal value, so the same text set twice in a row only shows again if it was cleared in
     * between.
     */
    private val _toast = MutableStateFlow<String?>(null)
    val toast = _toast.asStateFlow()

    // edit store fields
    val editStoreName = MutableStateFlow("")
    val editStoreUsername = MutableStateFlow("")
    val editStorePhone = MutableStateFlow("")
    val editStoreCity = MutableStateFlow("")
    val editStoreCountry = MutableStateFlow("")
    val editStoreDesc = MutableStateFlow("")
    val editBio = MutableStateFlow("")
    /**
     * Starts at 5, and populateBioFields treats 5 as not yet filled. It copies the stored
     * experience only while the value is still 5 and the stored one is above 0.
     */
    val editExperienceYears = MutableStateFlow(5)
    val editLicenseNo = MutableStateFlow("")
    val editSpecialties = MutableStateFlow("")
    val editPortfolioHighlights = MutableStateFlow("")

    // Onboarding state
    val currentStep = MutableStateFlow(1)
    val regFullName = MutableStateFlow("")
    val regEmail = MutableStateFlow("")
    val regPhone = MutableStateFlow("")
    /**
     * Sent as password in the registration request; it starts blank, so the seller types one.
     */
    val regPassword = MutableStateFlow("")
    
    /**
     * Store fields for the onboarding request. submitOnboardingRegistration requires a non-blank
     * storeName and uses it in place of storeNameEn when that is blank.
     */
    val storeName = MutableStateFlow("")
    val storeNameEn = MutableStateFlow("")
    val storeDescription = MutableStateFlow("")
    val storeCategory = MutableStateFlow("hypercars")
    val storePhone = MutableStateFlow("")
    val storeLogoUrl = MutableStateFlow("https://media.example/assets/hypercar.jpg")
    val storeCoverUrl = MutableStateFlow("https://media.example/assets/hypercar.jpg")
    val storeCity = MutableStateFlow("Dubai")
    val storeCountry = MutableStateFlow("United Arab Emirates")
    val storeAddress = MutableStateFlow("DIFC Gate District, Dubai")
    /**
     * Coordinates are sent as latitude and longitude with the registration.
     */
    val storeLat = MutableStateFlow(25.2048)
    val storeLng = MutableStateFlow(55.2708)
    val storeShowLocation = MutableStateFlow(true)

    // Product creation state
    val newProdTitle = MutableStateFlow("")
    val newProdTitleEn = MutableStateFlow("")
    val newProdTitleAr = MutableStateFlow("")
    val newProdPrice = MutableStateFlow("")
    val newProdCategory = MutableStateFlow("Hypercars")
    val newProdSummary = MutableStateFlow("")
    val newProdBody = MutableStateFlow("")
    val newProdVideoUrl = MutableStateFlow("")
    val newProdLocationCity = MutableStateFlow("Dubai")
    val newProdLocationCountry = MutableStateFlow("United Arab Emirates")
    val newProdCondition = MutableStateFlow("mint")
    val newProdIsNegotiable = MutableStateFlow(true)
    val newProdSpecs = MutableStateFlow<Map<String, String>>(emptyMap())
    /**
     * Starts with one default image, so saveProduct uses that image as the thumbnail unless the
     * list is replaced. The reset after a save restores the same one-item list.
     */
    val newProdImages = MutableStateFlow<List<String>>(listOf("https://media.example/assets/hypercar.jpg"))

    // B2B/Retail audience & quantity states
    val newProdTargetAudience = MutableStateFlow("retail")
    val newProdWholesalePrice = MutableStateFlow("")
    val newProdWholesaleMoq = MutableStateFlow("1")

    /**
     * Both flows pass straight through from SessionManager. This class reads the user value only
     * when it prefills onboarding.
     */
    val currentLanguage: StateFlow<String> = sessionManager.currentLanguage
    val userProfile: StateFlow<VIPUser> = sessionManager.currentUser

    /**
     * Runs the first status check as soon as the ViewModel is created, so the screen needs no
     * explicit start call.
     */
    init {
        checkSellerState()
    }

    /**
     * Also serves as the general refresh after most successful writes. It re-reads the stats and
     * may switch the mode again.
     */
    fun checkSellerState() {
        viewModelScope.launch {
            _isLoading.value = true
            val dashboardRes = marketplaceRepo.getSellerDashboard()
            if (dashboardRes.isSuccess) {
                val statsVal = dashboardRes.getOrThrow()
                _stats.value = statsVal
                // Both forms start from the stored values, so a save never sends fields left unloaded.
                populateBioFields()
                populateEditStoreFields()
                // Only these three statuses show the dashboard. Any other value, including an
                // empty one, sends the seller to onboarding even though the call succeeded.
                if (statsVal.storeStatus == "approved" || statsVal.storeStatus == "pending" || statsVal.storeStatus == "rejected") {
                    _mode.value = SellerHubMode.Dashboard
                    loadSellerProducts()
                } else {
                    _mode.value = SellerHubMode.OnboardingWizard
                }
            } else {
                // Fall back to onboarding, prefilled from the signed-in profile
                val currentUser = sessionManager.currentUser.value
                // A blank full name is treated as no usable profile. In that case none of the
                // three fields is touched, and whatever the seller already typed stays.
                if (currentUser.fullName.isNotBlank()) {
                    regFullName.value = currentUser.fullName
                    regEmail.value = currentUser.email
                    regPhone.value = currentUser.phone
                }
                _mode.value = SellerHubMode.OnboardingWizard
            }
            _isLoading.value = false
        }
    }

    /**
     * An empty status is passed to the repository as it is. Failures are ignored here: the list
     * keeps its previous content, and no toast or loading flag is set.
     */
    fun loadSellerProducts(status: String = "") {
        viewModelScope.launch {
            marketplaceRepo.getSellerProducts(status).onSuccess { list ->
                _products.value = list
            }
        }
    }

    // Onboarding Submit handler
    fun submitOnboardingRegistration() {
        viewModelScope.launch {
            // Checked inside the coroutine before isLoading is raised, so a rejected submit never
            // shows the loading state.
            if (storeName.value.isBlank()) {
                _toast.value = "يرجى كتابة اسم المتجر"
                return@launch
            }
            
            _isLoading.value = true
            
            // Fall back to a default owner name when none is given
            val ownerName = if (regFullName.value.isBlank()) "VIP Partner" else regFullName.value
            
            // Blank optional values fall back instead of being sent empty. With storeNameEn blank
            // and storeName set, both name fields carry storeName. With storePhone blank, the
            // contact phone is regPhone.
            val request = SellerRegisterRequest(
                fullName = ownerName,
                phone = regPhone.value,
                email = regEmail.value,
                password = regPassword.value,
                storeName = storeName.value,
                storeNameEn = if (storeNameEn.value.isBlank()) storeName.value else storeNameEn.value,
                description = storeDescription.value,
                businessType = storeCategory.value,
                contactPhone = if (storePhone.value.isBlank()) regPhone.value else storePhone.value,
                logoUrl = storeLogoUrl.value,
                coverUrl = storeCoverUrl.value,
                latitude = storeLat.value,
                longitude = storeLng.value,
                address = storeAddress.value,
                city = storeCity.value,
                country = storeCountry.value,
                showLocation = storeShowLocation.value
            )
            
            // The first element of the result pair is ignored. Mode is set to Dashboard at once,
            // and then checkSellerState re-reads the status; that check can still move the seller
            // back to onboarding.
            marketplaceRepo.registerSeller(request).onSuccess { (_, store: StoreModel) ->
                _toast.value = "تم تقديم طلب إنشاء المتجر بنجاح وهو بانتظار موافقة الإدارة"
                _mode.value = SellerHubMode.Dashboard
                checkSellerState() // Refresh status
            }.onFailure { e ->
                _toast.value = e.message ?: "فشل تسجيل المتجر"
            }
            
            // Reset after either outcome, since both branches fall through to this line.
            _isLoading.value = false
        }
    }

    /**
     * Sets the mode directly without loading anything, so the caller has to trigger any data that
     * mode needs.
     */
    fun setMode(m: SellerHubMode) {
        _mode.value = m
    }

    fun saveProduct(submitForReview: Boolean) {
        viewModelScope.launch {
            // Only title and price are required. The price stays a string and is not checked to be
            // numeric here.
            if (newProdTitle.value.isBlank() || newProdPrice.value.isBlank()) {
                _toast.value = "يرجى ملء اسم المعروض والسعر"
                return@launch
            }
            _isLoading.value = true
            
            // With title "X" and both translations blank, titleEn and titleAr are both "X". With
            // the wholesale price blank and price "100", wholesalePrice is "100". With MOQ "abc"
            // or blank, toIntOrNull gives null and 1 is sent, while "10" sends 10.
            val request = SellerProductCreateRequest(
                title = newProdTitle.value,
                titleEn = if (newProdTitleEn.value.isBlank()) newProdTitle.value else newProdTitleEn.value,
                titleAr = if (newProdTitleAr.value.isBlank()) newProdTitle.value else newProdTitleAr.value,
                price = newProdPrice.value,
                category = newProdCategory.value,
                thumbnailUrl = newProdImages.value.firstOrNull() ?: "https://media.example/assets/hypercar.jpg",
                summary = newProdSummary.value,
                body = newProdBody.value,
                videoUrl = newProdVideoUrl.value,
                locationCity = newProdLocationCity.value,
                locationCountry = newProdLocationCountry.value,
                conditionStatus = newProdCondition.value,
                isNegotiable = newProdIsNegotiable.value,
                specs = newProdSpecs.value,
                images = newProdImages.value,
                submitForReview = submitForReview,
                targetAudience = newProdTargetAudience.value,
                wholesalePrice = if (newProdWholesalePrice.value.isBlank()) newProdPrice.value else newProdWholesalePrice.value,
                wholesaleMoq = newProdWholesaleMoq.value.toIntOrNull() ?: 1
            )
            
            marketplaceRepo.createSellerProduct(request).onSuccess { id ->
                _toast.value = if (submitForReview) "تم إرسال المعروض للمراجعة الإدارية" else "تم حفظ المسودة بنجاح"
                _mode.value = SellerHubMode.Dashboard
                // The form is reset only on success, so a failed save keeps the input for a retry.
                // The reset values repeat the initial declarations above, so changing a default
                // means changing both places.
                checkSellerState() // re-loads counts
                // reset
                newProdTitle.value = ""
                newProdTitleEn.value = ""
                newProdTitleAr.value = ""
                newProdPrice.value = ""
                newProdCategory.value = "Hypercars"
                newProdSummary.value = ""
                newProdBody.value = ""
                newProdVideoUrl.value = ""
                newProdLocationCity.value = "Dubai"
                newProdLocationCountry.value = "United Arab Emirates"
                newProdCondition.value = "mint"
                newProdIsNegotiable.value = true
                newProdSpecs.value = emptyMap()
                newProdImages.value = listOf("https://media.example/assets/hypercar.jpg")
                newProdTargetAudience.value = "retail"
                newProdWholesalePrice.value = ""
                newProdWholesaleMoq.value = "1"
            }.onFailure { e ->
                _toast.value = e.message ?: "فشل حفظ المنتج"
            }
            
            _isLoading.value = false
        }
    }

    /**
     * Neither this method nor deleteProduct touches isLoading. On success both reload the product
     * list and rerun checkSellerState to refresh the stats.
     */
    fun submitExistingProduct(productId: String) {
        viewModelScope.launch {
            marketplaceRepo.submitSellerProduct(productId).onSuccess {
                _toast.value = "تم تقديم المنتج للمراجعة بنجاح"
                loadSellerProducts()
                checkSellerState()
            }.onFailure { e ->
                _toast.value = e.message ?: "فشل التقديم للمراجعة"
            }
        }
    }

    fun deleteProduct(productId: String) {
        viewModelScope.launch {
            marketplaceRepo.deleteSellerProduct(productId).onSuccess {
                _toast.value = "تم حذف المنتج"
                loadSellerProducts()
                checkSellerState()
            }.onFailure { e ->
                _toast.value = e.message ?: "فشل حذف المنتج"
            }
        }
    }

    /**
     * Every selection reloads its data. Bio only copies from cached stats; Settings also reads the
     * store's contact fields.
     */
    fun selectTab(tab: SellerTab) {
        // Stored before the load starts, so the tab switches at once while its data arrives later.
        _selectedTab.value = tab
        when (tab) {
            SellerTab.Products -> loadSellerProducts()
            SellerTab.Orders -> loadSellerOrders()
            SellerTab.Reviews -> loadSellerReviews()
            SellerTab.WholesaleHub -> loadWholesaleProducts()
            SellerTab.BioPortfolio -> populateBioFields()
            SellerTab.Inquiries -> loadSellerInquiries()
            SellerTab.AdminChat -> loadAdminMessages()
            SellerTab.Settings -> populateEditStoreFields()
        }
    }

    fun loadAdminMessages() {
        viewModelScope.launch {
            _isLoading.value = true
            marketplaceRepo.getSellerAdminMessages().onSuccess { response ->
                adminMessages.value = response.messages
            }.onFailure {
                // The message is fixed here and the exception text is dropped, unlike the write
                // actions, which show e.message when there is one.
                _toast.value = "تعذر تحميل رسائل الإدارة"
            }
            _isLoading.value = false
        }
    }

    fun sendAdminMessage() {
        val text = adminInputText.value.trim()
        // Blank or whitespace-only input returns before any coroutine is launched, so nothing is
        // sent and no flag changes.
        if (text.isBlank()) return

        viewModelScope.launch {
            isSendingAdminMsg.value = true
            marketplaceRepo.sendSellerAdminMessage(text).onSuccess {
                // The input is cleared before the reload. loadAdminMessages runs in its own
                // coroutine, so the new message appears only once that fetch succeeds.
                adminInputText.value = ""
                loadAdminMessages()
            }.onFailure { e ->
                _toast.value = e.message ?: "فشل إرسال الرسالة إلى الإدارة"
            }
            isSendingAdminMsg.value = false
        }
    }

    /**
     * Works like the other tab loaders. isLoading wraps the call, success replaces the list, and
     * failure keeps the old list and shows a fixed toast.
     */
    fun loadSellerOrders() {
        viewModelScope.launch {
            _isLoading.value = true
            marketplaceRepo.getSellerOrders().onSuccess { list ->
                _orders.value = list
            }.onFailure {
                _toast.value = "تعذر تحميل طلبات الشراء"
            }
            _isLoading.value = false
        }
    }

    fun loadSellerReviews() {
        viewModelScope.launch {
            _isLoading.value = true
            marketplaceRepo.getSellerReviews().onSuccess { list ->
                _reviews.value = list
            }.onFailure {
                _toast.value = "تعذر تحميل تقييمات العملاء"
            }
            _isLoading.value = false
        }
    }

    fun replyToReview(reviewId: String, reply: String) {
        // isBlank ignores whitespace, so the trimmed reply sent below is never empty.
        if (reply.isBlank()) {
            _toast.value = "يرجى كتابة نص الرد"
            return
        }
        viewModelScope.launch {
            _isLoading.value = true
            marketplaceRepo.replySellerReview(reviewId, reply.trim()).onSuccess {
                _toast.value = "تم إرسال ردك على المشتري بنجاح"
                loadSellerReviews() // Reload list
            }.onFailure { e ->
                _toast.value = e.message ?: "فشل إرسال الرد"
            }
            _isLoading.value = false
        }
    }

    fun loadWholesaleProducts() {
        viewModelScope.launch {
            _isLoading.value = true
            // Reads the general catalog with a wholesale audience rather than a seller endpoint.
            // Only the list in the pair's first slot is kept.
            catalogRepo.getCatalog(
                audience = "wholesale"
            ).onSuccess { pair ->
                _wholesaleProducts.value = pair.first
            }.onFailure {
                _toast.value = "تعذر تحميل منتجات الجملة"
            }
            _isLoading.value = false
        }
    }

    fun loadSellerInquiries() {
        viewModelScope.launch {
            _isLoading.value = true
            marketplaceRepo.getSellerInquiries().onSuccess { list ->
                _inquiries.value = list
            }.onFailure {
                _toast.value = "تعذر تحميل استفسارات المشترين"
            }
            _isLoading.value = false
        }
    }

    /**
     * On success both the orders and the dashboard stats are re-read, so the list and the counts
     * reflect the new item status.
     */
    fun updateOrderItemStatus(orderId: String, itemId: String, status: String) {
        viewModelScope.launch {
            _isLoading.value = true
            marketplaceRepo.updateSellerOrderItemStatus(orderId, itemId, status).onSuccess {
                _toast.value = "تم تحديث حالة تجهيز الطلب بنجاح"
                loadSellerOrders()
                checkSellerState()
            }.onFailure { e ->
                _toast.value = e.message ?: "فشل تحديث حالة الطلب"
            }
            _isLoading.value = false
        }
    }

    /**
     * Returns without change until stats have loaded. Each field is copied only while it is still
     * blank (or still 5 for experience), so values the seller typed survive later refreshes. For
     * example, with editBio "Hello" and a stored bio "Old", editBio stays "Hello".
     */
    fun populateBioFields() {
        val st = _stats.value ?: return
        if (editBio.value.isBlank()) editBio.value = st.bio
        // A stored experience of 12 sets the field to 12, while a stored 0 leaves it at 5. Once
        // the value differs from 5, this line never overwrites it.
        if (editExperienceYears.value == 5 && st.experienceYears > 0) editExperienceYears.value = st.experienceYears
        if (editLicenseNo.value.isBlank()) editLicenseNo.value = st.licenseNo
        if (editSpecialties.value.isBlank()) editSpecialties.value = st.specialties
        if (editPortfolioHighlights.value.isBlank()) editPortfolioHighlights.value = st.portfolioHighlights
    }

    /**
     * The update request carries the store fields and the bio fields together, so this also sends
     * whatever the settings form currently holds.
     */
    fun saveBioAndCredentials() {
        viewModelScope.launch {
            _isLoading.value = true
            // A blank name or username falls back to the cached stats, or to an empty string if
            // the stats never loaded. A blank city or country falls back to a fixed default.
            // Unlike saveStoreSettings, there is no required-name check.
            val storeRequest = StoreUpdateRequest(
                name = if (editStoreName.value.isBlank()) _stats.value?.storeName ?: "" else editStoreName.value,
                username = if (editStoreUsername.value.isBlank()) _stats.value?.username ?: "" else editStoreUsername.value,
                description = editStoreDesc.value,
                contactPhone = editStorePhone.value,
                city = if (editStoreCity.value.isBlank()) "Dubai" else editStoreCity.value,
                country = if (editStoreCountry.value.isBlank()) "UAE" else editStoreCountry.value,
                bio = editBio.value,
                experienceYears = editExperienceYears.value,
                licenseNo = editLicenseNo.value,
                specialties = editSpecialties.value,
                portfolioHighlights = editPortfolioHighlights.value
            )
            
            // checkSellerState reloads the stats afterwards, but the populators skip non-blank
            // fields, so the form keeps what was just saved.
            marketplaceRepo.updateSellerStore(storeRequest).onSuccess {
                _toast.value = "تم حفظ السيرة الذاتية والاعتمادات الرسمية بنجاح"
                checkSellerState() // Refresh stats
            }.onFailure { e ->
                _toast.value = e.message ?: "فشل حفظ السيرة الذاتية"
            }
            _isLoading.value = false
        }
    }

    /**
     * Store name and username are filled synchronously. The other four are filled later, when the
     * store fetch completes, and only if they are still blank at that moment, so anything typed in
     * the meantime is kept.
     */
    fun populateEditStoreFields() {
        val st = _stats.value ?: return
        if (editStoreName.value.isBlank()) editStoreName.value = st.storeName
        if (editStoreUsername.value.isBlank()) editStoreUsername.value = st.username
        // The stats carry no contact fields, so those come from the store itself, fetched only
        // while one of them is still blank (this runs on every dashboard refresh).
        val contactFields = listOf(editStorePhone, editStoreDesc, editStoreCity, editStoreCountry)
        if (contactFields.any { it.value.isBlank() }) viewModelScope.launch {
            marketplaceRepo.getStore(st.storeId).onSuccess { store ->
                if (editStorePhone.value.isBlank()) editStorePhone.value = store.contactPhone
                if (editStoreDesc.value.isBlank()) editStoreDesc.value = store.description
                if (editStoreCity.value.isBlank()) editStoreCity.value = store.city
                if (editStoreCountry.value.isBlank()) editStoreCountry.value = store.country
            }
        }
    }

    /**
     * Builds the same request as saveBioAndCredentials, but the name is required and a blank
     * username is sent blank instead of falling back.
     */
    fun saveStoreSettings() {
        viewModelScope.launch {
            if (editStoreName.value.isBlank()) {
                _toast.value = "يرجى كتابة اسم المتجر"
                return@launch
            }
            _isLoading.value = true
            
            val storeRequest = StoreUpdateRequest(
                name = editStoreName.value,
                username = editStoreUsername.value,
                description = editStoreDesc.value,
                contactPhone = editStorePhone.value,
                city = if (editStoreCity.value.isBlank()) "Dubai" else editStoreCity.value,
                country = if (editStoreCountry.value.isBlank()) "UAE" else editStoreCountry.value,
                bio = editBio.value,
                experienceYears = editExperienceYears.value,
                licenseNo = editLicenseNo.value,
                specialties = editSpecialties.value,
                portfolioHighlights = editPortfolioHighlights.value
            )
            
            marketplaceRepo.updateSellerStore(storeRequest).onSuccess {
                _toast.value = "تم تحديث بيانات المتجر بنجاح"
                checkSellerState()
            }.onFailure { e ->
                _toast.value = e.message ?: "فشل تحديث بيانات المتجر"
            }
            _isLoading.value = false
        }
    }

    fun clearToast() {
        _toast.value = null
    }
}
