/*
 * Holds the catalog screen's state as StateFlows and keeps it in step with the server. At
 * construction it loads settings, categories and items once. It then runs two background paths
 * that refetch quietly and publish only lists that changed: a poll every 3.5 s and a WebSocket
 * listener. The filter setters record the new value and then call fetchProducts, which reads every
 * filter at call time, so the write has to come first. fetchProducts also refreshes the unfiltered
 * catalog, from which updateRecommendations derives the personalized and recently viewed lists.
 * The detail, cart and order methods call the repositories and report back through the toast and
 * isLoading flows.
 */
package com.vallerio.client.feature.catalog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vallerio.client.data.analytics.ClientBehaviorTracker
import com.vallerio.client.data.api.ApiClient
import com.vallerio.client.data.api.SessionManager
import com.vallerio.client.data.model.AddToCartRequest
import com.vallerio.client.data.model.BespokeOrderRequest
import com.vallerio.client.data.model.CategoryModel
import com.vallerio.client.data.model.ContentItem
import com.vallerio.client.data.model.InstantOrderRequest
import com.vallerio.client.data.model.OrderResponse
import com.vallerio.client.data.model.SiteSettings
import com.vallerio.client.data.repository.ClientCartRepository
import com.vallerio.client.data.repository.ClientCatalogRepository
import com.vallerio.client.ui.i18n.AppStrings
import dagger.hilt.android.lifecycle.HiltViewModel
import io.ktor.client.plugins.websocket.webSocketSession
import io.ktor.client.request.url
import io.ktor.websocket.Frame
import io.ktor.websocket.readText
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * repository, _isLoading and _toast are internal rather than private, so other code in the same
 * module can reach them; this instance is also handed to rankedList, searchAfterDelay and
 * requestInquiryAndNotify.
 */
@HiltViewModel
class CatalogViewModel @Inject constructor(
    internal val repository: ClientCatalogRepository,
    private val cartRepository: ClientCartRepository,
    private val sessionManager: SessionManager,
    private val apiClient: ApiClient,
    val behaviorTracker: ClientBehaviorTracker
) : ViewModel() {

    /**
     * The list on screen: the catalog for the current filters, ranked when sort is "recommended".
     * fetchProducts replaces it on every success, and the quiet sync replaces it only when
     * hasCatalogChanged says so.
     */
    private val _items = MutableStateFlow<List<ContentItem>>(emptyList())
    val items: StateFlow<List<ContentItem>> = _items.asStateFlow()

    /**
     * Unfiltered, unranked catalog, written only when both category and query are blank. While a
     * filter is active it keeps the last unfiltered result, which is what updateRecommendations
     * reads.
     */
    private val _allItems = MutableStateFlow<List<ContentItem>>(emptyList())
    val allItems: StateFlow<List<ContentItem>> = _allItems.asStateFlow()

    private val _personalizedRecommendations = MutableStateFlow<List<ContentItem>>(emptyList())
    val personalizedRecommendations: StateFlow<List<ContentItem>> = _personalizedRecommendations.asStateFlow()

    private val _recentlyViewedItems = MutableStateFlow<List<ContentItem>>(emptyList())
    val recentlyViewedItems: StateFlow<List<ContentItem>> = _recentlyViewedItems.asStateFlow()

    /**
     * Passed straight through from the behavior tracker; this class never writes it.
     */
    val recentSearches = behaviorTracker.recentSearches

    private val _categories = MutableStateFlow<List<CategoryModel>>(emptyList())
    val categories: StateFlow<List<CategoryModel>> = _categories.asStateFlow()

    private val _settings = MutableStateFlow(SiteSettings())
    val settings: StateFlow<SiteSettings> = _settings.asStateFlow()

    /**
     * Both "" and "All" mean no category, because the fetch methods turn "All" into an empty
     * category parameter.
     */
    private val _selectedCategory = MutableStateFlow("")
    val selectedCategory: StateFlow<String> = _selectedCategory.asStateFlow()

    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    /**
     * The default "recommended" makes both fetch paths rank the result on the client through
     * rankedList.
     */
    private val _selectedSort = MutableStateFlow("recommended")
    val selectedSort: StateFlow<String> = _selectedSort.asStateFlow()

    private val _selectedCountry = MutableStateFlow("")
    val selectedCountry: StateFlow<String> = _selectedCountry.asStateFlow()

    private val _selectedAudience = MutableStateFlow("retail")
    val selectedAudience: StateFlow<String> = _selectedAudience.asStateFlow()

    /**
     * Only fetchProducts sets this, from the repository's offline flag, and both order methods
     * refuse to submit while it is true.
     */
    private val _isOfflineMode = MutableStateFlow(false)
    val isOfflineMode: StateFlow<Boolean> = _isOfflineMode.asStateFlow()

    /**
     * The language itself lives in sessionManager; the fetches call getLanguage() rather than
     * reading this flow.
     */
    val currentLanguage: StateFlow<String> = sessionManager.currentLanguage

    /**
     * Null means no detail is open; openProductDetails compares against this value to drop answers
     * that arrive late.
     */
    private val _selectedProductDetail = MutableStateFlow<ContentItem?>(null)
    val selectedProductDetail: StateFlow<ContentItem?> = _selectedProductDetail.asStateFlow()

    private val _relatedProducts = MutableStateFlow<List<ContentItem>>(emptyList())
    val relatedProducts: StateFlow<List<ContentItem>> = _relatedProducts.asStateFlow()

    internal val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    internal val _toast = MutableStateFlow<String?>(null)
    val toast: StateFlow<String?> = _toast.asStateFlow()

    /**
     * searchJob is cancelled on every keystroke, so only the latest query's search keeps running.
     * The other two jobs are cancelled when they are restarted and in onCleared.
     */
    private var searchJob: Job? = null
    private var wsJob: Job? = null
    private var quietSyncJob: Job? = null

    /**
     * Both calls only launch coroutines, so the listener and the poll start without waiting for
     * the first load to finish.
     */
    init {
        loadData()
        startLiveRealtimeSync()
    }

    private fun startLiveRealtimeSync() {
        // Real-time WebSocket listener to capture immediate catalog and settings changes
        startWebSocketListener()
        
        // Quiet periodic sync so changes are mirrored even without a live push
        startPeriodicQuietSync()
    }

    /**
     * Cancelling first keeps a single loop. The delay comes before the first fetch, and each pass
     * waits for both requests, so the real period is 3.5 s plus request time.
     */
    private fun startPeriodicQuietSync() {
        quietSyncJob?.cancel()
        quietSyncJob = viewModelScope.launch(Dispatchers.IO) {
            while (isActive) {
                delay(3500) // Check every 3.5 seconds
                fetchProductsQuietly()
                syncCategoriesQuietly()
            }
        }
    }

    /**
     * Runs from both the polling loop and the socket listener, so two calls can overlap. It reads
     * the filters at call time and, like fetchProducts, passes the language and ranks a
     * recommended list, so an unchanged catalog compares equal to the one shown.
     */
    private suspend fun fetchProductsQuietly() {
        // Picking "All" sends category "", and the blank check further down then also refreshes
        // _allItems.
        val category = if (_selectedCategory.value == "All") "" else _selectedCategory.value
        val query = _searchQuery.value.trim()
        val sort = _selectedSort.value
        val audience = _selectedAudience.value
        // The local function reads the flows again each time it is called. For example, if sort
        // changes from "recommended" to "price" while the request is in flight, the second
        // snapshot differs and the result is dropped.
        fun filters() = listOf(_selectedCategory.value, _searchQuery.value.trim(), _selectedSort.value, _selectedCountry.value, _selectedAudience.value, sessionManager.getLanguage())
        val asked = filters()
        
        val apiResult = repository.getCatalog(category = category, q = query, sort = sort, country = _selectedCountry.value, lang = sessionManager.getLanguage(), audience = audience)
        apiResult.onSuccess { 
            val (fetchedItems, isOffline) = it
            // Offline or cached results are never published here, and the offline flag is not
            // touched. Only fetchProducts changes isOfflineMode. A result for filters changed
            // meanwhile is stale and is dropped.
            if (!isOffline && asked == filters()) {
                // Ranking runs on the caller's dispatcher (IO for the poll loop), while
                // fetchProducts switches to Default for it.
                val shownItems = if (sort == "recommended") rankedList(fetchedItems, this@CatalogViewModel) else fetchedItems
                // Only publish when something changed, to avoid spamming flow observers
                if (hasCatalogChanged(_items.value, shownItems)) {
                    _items.value = shownItems
                }
                // Uses the captured category and query; these still match the current ones because
                // the filter snapshots were equal.
                if (category.isBlank() && query.isBlank()) {
                    if (hasCatalogChanged(_allItems.value, fetchedItems)) {
                        _allItems.value = fetchedItems
                    }
                }
            }
        }
    }

    /**
     * Compares the lists position by position and looks only at these seven fields, so a change in
     * any other field is not published. Order counts: [A, B] against [B, A] differs in id at index
     * 0 and returns true.
     */
    private fun hasCatalogChanged(oldList: List<ContentItem>, newList: List<ContentItem>): Boolean {
        if (oldList.size != newList.size) return true
        for (i in oldList.indices) {
            val oldItem = oldList[i]
            val newItem = newList[i]
            if (oldItem.id != newItem.id ||
                oldItem.title != newItem.title ||
                oldItem.price != newItem.price ||
                oldItem.thumbnailUrl != newItem.thumbnailUrl ||
                oldItem.videoUrl != newItem.videoUrl ||
                oldItem.category != newItem.category ||
                oldItem.updatedAt != newItem.updatedAt) {
                return true
            }
        }
        return false
    }

    /**
     * An empty result never replaces the list, and an equal list (by List equals) is not
     * republished. Every exception is swallowed so the polling loop and the socket loop keep
     * running.
     */
    private suspend fun syncCategoriesQuietly() {
        try {
            repository.getCategories().onSuccess {
                if (it.isNotEmpty() && it != _categories.value) {
                    _categories.value = it
                }
            }
        } catch (e: Exception) {}
    }

    /**
     * Both jobs run in viewModelScope, which is also cancelled when the ViewModel is cleared;
     * these calls cancel them explicitly first.
     */
    override fun onCleared() {
        super.onCleared()
        wsJob?.cancel()
        quietSyncJob?.cancel()
    }

    /**
     * Reconnects forever while the job is active, one session at a time.
     */
    private fun startWebSocketListener() {
        wsJob?.cancel()
        wsJob = viewModelScope.launch(Dispatchers.IO) {
            val clientId = "android_client"
            val wsEndpoint = "/api/v1/ws?type=$clientId"
            
            while (isActive) {
                try {
                    // replace turns the "http" prefix into "ws", so an https host becomes a wss
                    // URL.
                    val host = "https://storefront.example".replace("http", "ws")
                    val fullWsUrl = host + wsEndpoint
                    
                    val session = apiClient.client.webSocketSession {
                        url(fullWsUrl)
                    }
                    
                    // When the server closes the session, consumeEach returns normally and the
                    // outer loop reconnects at once. The 3 s pause below applies only when an
                    // exception is thrown. Either way, and when the ViewModel is cleared, the
                    // session is closed first.
                    try {
                        // Frames are handled one at a time, so a burst of updates runs the quiet
                        // sync once per matching message, in sequence. Matching checks substrings
                        // of the raw text without parsing it, and frames that are not text are
                        // ignored.
                        session.incoming.consumeEach { frame ->
                            if (frame is Frame.Text) {
                                val text = frame.readText()
                                if (text.contains("CATALOG_UPDATED") ||
                                    text.contains("CATALOG_DELETED") ||
                                    text.contains("CATEGORY_UPDATED") ||
                                    text.contains("SITE_SETTINGS_UPDATED")) {
                                    // Instantly quiet-sync both items and categories on live push event
                                    fetchProductsQuietly()
                                    syncCategoriesQuietly()
                                }
                            }
                        }
                    } finally {
                        session.cancel()
                    }
                } catch (e: Exception) {
                    // Catches both failed connects and errors while reading. When the job is
                    // cancelled, the cancellation exception lands here as well, and delay then
                    // throws again, which ends the loop.
                    delay(3000)
                }
            }
        }
    }

    fun clearToast() {
        _toast.value = null
    }

    /**
     * Steps run in sequence: settings, categories, items. A failed Result only skips its own step,
     * but a thrown exception skips the remaining steps.
     */
    fun loadData() {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // Load settings
                repository.getSettings().onSuccess {
                    _settings.value = it
                }
                // Load categories from backend
                repository.getCategories().onSuccess {
                    // An empty list from the server keeps whatever categories are already loaded.
                    if (it.isNotEmpty()) {
                        _categories.value = it
                    }
                }
                // Load items
                fetchProducts()
            } catch (e: Exception) {
                // Loading errors are ignored; the spinner is still cleared below
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * Unlike the quiet version, this always publishes, sets the offline flag, has no stale-result
     * check and refreshes recommendations.
     */
    internal suspend fun fetchProducts() {
        val category = if (_selectedCategory.value == "All") "" else _selectedCategory.value
        val query = _searchQuery.value.trim()
        val sort = _selectedSort.value
        val lang = sessionManager.getLanguage()
        val audience = _selectedAudience.value
        
        val apiResult = repository.getCatalog(category = category, q = query, sort = sort, country = _selectedCountry.value, lang = lang, audience = audience)
        apiResult.onSuccess { 
            val (fetchedItems, isOffline) = it
            
            // Rank items client-side by user behavior when sort is "recommended"
            val rankedItems = if (sort == "recommended") {
                // Ranking moves to Default because callers launch this in viewModelScope, which
                // runs on the main thread.
                withContext(Dispatchers.Default) {
                    rankedList(fetchedItems, this@CatalogViewModel)
                }
            } else {
                fetchedItems
            }
            
            _items.value = rankedItems
            // Offline results are published together with the flag, so cached items stay visible.
            _isOfflineMode.value = isOffline
            
            // Also cache unfiltered lists for recommendations if no category or search is selected
            if (category.isBlank() && query.isBlank()) {
                // Stores the list before ranking, so recommendations see the server's order.
                _allItems.value = fetchedItems
            }
            
            // Refresh user behavior dashboard data
            updateRecommendations()
        }
    }

    /**
     * Does nothing while the unfiltered catalog is empty. Otherwise it computes at most 6
     * recommendations and 10 recently viewed items on Default.
     */
    fun updateRecommendations() {
        val catalog = _allItems.value
        if (catalog.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.Default) {
                val recommendations = behaviorTracker.getPersonalizedRecommendations(catalog, limit = 6)
                val recentlyViewed = behaviorTracker.getRecentlyViewedAndFollowed(catalog, limit = 10)
                _personalizedRecommendations.value = recommendations
                _recentlyViewedItems.value = recentlyViewed
            }
        }
    }

    fun clearSearchHistory() {
        behaviorTracker.clearHistory()
        updateRecommendations()
    }

    /**
     * Selecting the same value returns without a refetch; that check is case-sensitive, but "All"
     * is excluded from tracking in any case. Blank values are not tracked either.
     */
    fun setCategory(category: String) {
        if (_selectedCategory.value == category) return
        _selectedCategory.value = category
        if (category.isNotBlank() && !category.equals("All", ignoreCase = true)) {
            behaviorTracker.trackCategoryClick(category)
        }
        
        // Runs before the fetch, using the current _allItems, so the click just tracked is
        // reflected at once.
        updateRecommendations()
        viewModelScope.launch {
            _isLoading.value = true
            fetchProducts()
            _isLoading.value = false
        }
    }

    /**
     * The query is written immediately so the text field's flow follows typing; the actual search
     * is left to searchAfterDelay in a job that the next keystroke cancels.
     */
    fun onSearchQueryChanged(query: String) {
        _searchQuery.value = query
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            searchAfterDelay(query, this@CatalogViewModel)
        }
    }

    /**
     * Unlike setCategory and setAudience this has no equality guard, so choosing the same sort
     * refetches.
     */
    fun setSort(sortKey: String) {
        _selectedSort.value = sortKey
        viewModelScope.launch {
            _isLoading.value = true
            fetchProducts()
            _isLoading.value = false
        }
    }

    fun setAudience(audience: String) {
        if (_selectedAudience.value == audience) return
        _selectedAudience.value = audience
        viewModelScope.launch {
            _isLoading.value = true
            fetchProducts()
            _isLoading.value = false
        }
    }

    /**
     * Compares against sessionManager's stored language, not the currentLanguage flow.
     */
    fun setLanguage(lang: String) {
        if (sessionManager.getLanguage() == lang) return
        sessionManager.setLanguage(lang)
        viewModelScope.launch {
            _isLoading.value = true
            fetchProducts()
            _isLoading.value = false
        }
    }

    fun setCountryFilter(country: String) {
        _selectedCountry.value = country
        viewModelScope.launch {
            _isLoading.value = true
            fetchProducts()
            _isLoading.value = false
        }
    }

    /**
     * The view is tracked before recommendations are recomputed, so it counts at once.
     */
    fun openProductDetails(item: ContentItem) {
        // Track behavior
        behaviorTracker.trackItemView(item)
        updateRecommendations()

        // The tapped item is shown right away, then replaced by the full detail if the request
        // returns one. A null detail leaves the tapped item in place, and answers that come after
        // the detail was closed or another product opened are dropped.
        _selectedProductDetail.value = item
        // Matches by identity or by id, so once the full detail with the same id replaces the
        // tapped item, the related-products answer is still accepted.
        fun stillOpen() = _selectedProductDetail.value.let { it === item || (it != null && it.id == item.id) }
        viewModelScope.launch {
            // Falls back to the slug when the id is blank; the offline flag of the result is
            // ignored.
            repository.getProductDetails(item.id.takeIf { it.isNotBlank() } ?: item.slug, lang = sessionManager.getLanguage())
                .onSuccess { (detail, isOffline) ->
                    if (detail != null && stillOpen()) {
                        _selectedProductDetail.value = detail
                    }
                }

            // Starts only after the detail request has finished, and always passes item.id.
            repository.getRelatedProducts(item.id, lang = sessionManager.getLanguage())
                .onSuccess {
                    if (stillOpen()) _relatedProducts.value = it
                }
        }
    }

    /**
     * Once this clears the detail, stillOpen fails and pending answers are dropped.
     */
    fun closeProductDetails() {
        _selectedProductDetail.value = null
        _relatedProducts.value = emptyList()
    }

    fun isSavedOffline(id: String): Boolean {
        return repository.isItemSavedOffline(id)
    }

    /**
     * Calls saveItemForOffline every time; nothing here checks isSavedOffline first.
     */
    fun toggleSaveOffline(item: ContentItem) {
        repository.saveItemForOffline(item)
        // Track action
        behaviorTracker.trackSaveOffline(item)
        updateRecommendations()
        
        _toast.value = "تم حفظ '${item.title}' للتصفح بدون إنترنت (Saved for Offline)"
    }

    fun requestInquiry(item: ContentItem, note: String) {
        viewModelScope.launch {
            requestInquiryAndNotify(sessionManager.getVIPUser(), item, note, this@CatalogViewModel)
        }
    }

    /**
     * The language is read once at launch, so the cart entry and the toast use the same localized
     * title. contentId falls back to the slug, and a null error message becomes "".
     */
    fun addToCart(item: ContentItem) {
        viewModelScope.launch {
            val lang = currentLanguage.value
            val strings = AppStrings(lang)
            val guest = sessionManager.getGuestToken()
            cartRepository.addToCart(
                guestToken = guest,
                req = AddToCartRequest(
                    contentId = item.id.takeIf { it.isNotBlank() } ?: item.slug,
                    itemTitle = item.getLocalizedTitle(lang),
                    category = item.getLocalizedCategory(lang),
                    unitPrice = item.price,
                    thumbnailUrl = item.thumbnailUrl
                )
            ).onSuccess {
                // Track add to cart behavioral action
                behaviorTracker.trackAddToCart(item)
                updateRecommendations()
                
                _toast.value = strings.addedToCartToast(item.getLocalizedTitle(lang))
            }.onFailure { err ->
                _toast.value = strings.addToCartErrorToast(err.message ?: "")
            }
        }
    }

    /**
     * The offline check runs synchronously, before any coroutine, and calls onComplete(null)
     * straight away. Otherwise each Result outcome clears isLoading, sets a toast and calls
     * onComplete once; success uses the bespokeOrderSuccess text.
     */
    fun submitInstantOrder(
        item: ContentItem,
        customerName: String,
        customerPhone: String,
        customerEmail: String = "",
        deliveryCity: String = "",
        paymentMethod: String = "wire_transfer",
        notes: String = "",
        onComplete: (OrderResponse?) -> Unit
    ) {
        val lang = currentLanguage.value
        val strings = AppStrings(lang)
        if (_isOfflineMode.value) {
            _toast.value = strings.offlineOrderError
            onComplete(null)
            return
        }

        viewModelScope.launch {
            _isLoading.value = true
            val request = InstantOrderRequest(
                itemId = item.id,
                customerName = customerName,
                customerPhone = customerPhone,
                customerEmail = customerEmail,
                deliveryCity = deliveryCity,
                paymentMethod = paymentMethod,
                clientNotes = notes
            )
            repository.submitInstantOrder(request).onSuccess { order ->
                _isLoading.value = false
                _toast.value = strings.bespokeOrderSuccess(order.orderNumber)
                onComplete(order)
            }.onFailure { err ->
                _isLoading.value = false
                _toast.value = strings.addToCartErrorToast(err.message ?: "")
                onComplete(null)
            }
        }
    }

    /**
     * Same flow as submitInstantOrder; the request carries category, budget and specifications
     * instead of an item id.
     */
    fun submitBespokeOrder(
        category: String,
        title: String,
        budget: String,
        customerName: String,
        customerPhone: String,
        customerEmail: String = "",
        deliveryCity: String = "",
        specifications: String = "",
        notes: String = "",
        onComplete: (OrderResponse?) -> Unit
    ) {
        val lang = currentLanguage.value
        val strings = AppStrings(lang)
        if (_isOfflineMode.value) {
            _toast.value = strings.offlineOrderError
            onComplete(null)
            return
        }

        viewModelScope.launch {
            _isLoading.value = true
            val request = BespokeOrderRequest(
                category = category,
                title = title,
                budget = budget,
                customerName = customerName,
                customerPhone = customerPhone,
                customerEmail = customerEmail,
                deliveryCity = deliveryCity,
                specifications = specifications,
                notes = notes
            )
            repository.submitBespokeOrder(request).onSuccess { order ->
                _isLoading.value = false
                _toast.value = strings.bespokeOrderSuccess(order.orderNumber)
                onComplete(order)
            }.onFailure { err ->
                _isLoading.value = false
                _toast.value = strings.addToCartErrorToast(err.message ?: "")
                onComplete(null)
            }
        }
    }
}
