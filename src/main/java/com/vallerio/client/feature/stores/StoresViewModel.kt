/*
 * Keeps the store directory screen's state in read-only flows: stores, the opened store and its
 * products, a loading flag, search text, filter and a toast message. Filter or search changes
 * re-run loadStores, which cancels the previous list request. Opening a store fetches its products
 * in the session language, and following one updates the flag and follower count locally.
 */
package com.vallerio.client.feature.stores

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vallerio.client.data.api.SessionManager
import com.vallerio.client.data.model.ContentItem
import com.vallerio.client.data.model.StoreModel
import com.vallerio.client.data.repository.MarketplaceRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class StoresViewModel @Inject constructor(
    private val marketplaceRepo: MarketplaceRepository,
    private val sessionManager: SessionManager
) : ViewModel() {

    private val _stores = MutableStateFlow<List<StoreModel>>(emptyList())
    val stores = _stores.asStateFlow()

    private val _selectedStore = MutableStateFlow<StoreModel?>(null)
    val selectedStore = _selectedStore.asStateFlow()

    private val _storeProducts = MutableStateFlow<List<ContentItem>>(emptyList())
    val storeProducts = _storeProducts.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading = _isLoading.asStateFlow()

    private val _searchQuery = MutableStateFlow("")
    val searchQuery = _searchQuery.asStateFlow()

    /**
     * Unknown values behave like "all", because loadStores sends an empty filter for anything but
     * the three named types.
     */
    private val _selectedFilter = MutableStateFlow("all") // all, verified, nearby, featured
    val selectedFilter = _selectedFilter.asStateFlow()

    private val _toast = MutableStateFlow<String?>(null)
    val toast = _toast.asStateFlow()

    val currentLanguage: StateFlow<String> = sessionManager.currentLanguage

    /**
     * Handle of the running list request, kept so the next loadStores can cancel it.
     */
    private var loadJob: Job? = null

    init {
        loadStores()
    }

    fun loadStores() {
        // Only the newest request may publish: an older one still running is cancelled.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _isLoading.value = true
            // Example: "featured" is sent as is, while "all" or any other value becomes an empty
            // string.
            val filterTypeStr = _selectedFilter.value.takeIf { it == "verified" || it == "nearby" || it == "featured" } ?: ""
            // Only the nearby filter sends coordinates, and they are fixed; other filters send
            // null for both.
            val lat = if (_selectedFilter.value == "nearby") 25.1972 else null
            val lng = if (_selectedFilter.value == "nearby") 55.2744 else null
            
            val result = marketplaceRepo.getStores(filter = filterTypeStr, search = _searchQuery.value.trim(), lat = lat, lng = lng)
            // If a newer call cancelled this job during the request, this throws and nothing below
            // runs, so stale results never overwrite the newer job's state.
            ensureActive()
            result.onSuccess { list -> _stores.value = list }
            result.onFailure { e -> _toast.value = e.message ?: "Failed to load stores" }
            _isLoading.value = false
        }
    }

    fun setFilter(filter: String) {
        _selectedFilter.value = filter
        loadStores()
    }

    fun onSearchQueryChanged(q: String) {
        _searchQuery.value = q
        loadStores()
    }

    fun openStore(store: StoreModel) {
        _selectedStore.value = store
        // Not tracked by loadJob, so opening another store does not cancel this fetch; both
        // fetches write the same isLoading flag.
        viewModelScope.launch {
            _isLoading.value = true
            val result = marketplaceRepo.getStoreProducts(store.id, currentLanguage.value)
            result.onSuccess { products -> _storeProducts.value = products }
            // A failed fetch shows an empty product list without a toast.
            result.onFailure { _storeProducts.value = emptyList() }
            _isLoading.value = false
        }
    }

    fun closeStoreDetails() {
        _selectedStore.value = null
        _storeProducts.value = emptyList()
    }

    fun toggleFollowStore(storeId: String) {
        viewModelScope.launch {
            val result = marketplaceRepo.toggleFollowStore(storeId)
            // followed is the returned new state, and counts change by one locally. Example: 10
            // followers with followed false gives 9, while 0 stays 0.
            result.onSuccess { followed ->
                // Update local state
                val currentSelected = _selectedStore.value
                if (currentSelected != null) {
                    _selectedStore.value = currentSelected.copy(
                        isFollowing = followed,
                        followersCount = if (followed) currentSelected.followersCount + 1 else maxOf(0, currentSelected.followersCount - 1)
                    )
                }
                // The selected store is patched whatever its id, but in the list only the entry
                // matching storeId changes.
                _stores.value = _stores.value.map { s ->
                    if (s.id == storeId) {
                        s.copy(
                            isFollowing = followed,
                            followersCount = if (followed) s.followersCount + 1 else maxOf(0, s.followersCount - 1)
                        )
                    } else s
                }
            }
        }
    }

    /**
     * Clearing lets the same message text be emitted again later.
     */
    fun clearToast() { _toast.value = null }
}
