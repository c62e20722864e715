/*
 * Holds the cart screen's state and turns user actions into cart repository calls, each keyed by
 * the session's guest token. Construction starts loading the cart and the site settings. Each
 * action launches a coroutine in viewModelScope. On success it either replaces the cart flow with
 * the cart the repository returns or reloads the cart; on failure it sets a localized toast. The
 * toast and placed-order flows keep their values until the UI calls clearToast or
 * clearPlacedOrder.
 */
package com.vallerio.client.feature.cart

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vallerio.client.data.api.SessionManager
import com.vallerio.client.data.model.CartItemModel
import com.vallerio.client.data.model.CartResponse
import com.vallerio.client.data.model.CheckoutRequest
import com.vallerio.client.data.model.OrderResponse
import com.vallerio.client.data.model.SiteSettings
import com.vallerio.client.data.repository.ClientCartRepository
import com.vallerio.client.data.repository.ClientCatalogRepository
import com.vallerio.client.ui.i18n.AppStrings
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CartViewModel @Inject constructor(
    private val cartRepository: ClientCartRepository,
    private val catalogRepository: ClientCatalogRepository,
    private val sessionManager: SessionManager
) : ViewModel() {

    /**
     * This is the session manager's own flow, and each action reads its current value
     * synchronously to build AppStrings.
     */
    val currentLanguage: StateFlow<String> = sessionManager.currentLanguage

    /**
     * Stays null until the first successful getCart, and a failed fetch leaves the previous cart
     * in place.
     */
    private val _cart = MutableStateFlow<CartResponse?>(null)
    val cart: StateFlow<CartResponse?> = _cart.asStateFlow()

    private val _settings = MutableStateFlow<SiteSettings?>(null)
    val settings: StateFlow<SiteSettings?> = _settings.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Holds a single pending message, so a new message overwrites one not yet shown. Because
     * StateFlow skips equal values, the same text set twice without clearToast in between is
     * emitted only once.
     */
    private val _toast = MutableStateFlow<String?>(null)
    val toast: StateFlow<String?> = _toast.asStateFlow()

    // Опубликовал состояние заказа
    private val _placedOrder = MutableStateFlow<OrderResponse?>(null)
    val placedOrder: StateFlow<OrderResponse?> = _placedOrder.asStateFlow()

    /**
     * Both loads run concurrently, so either may finish first.
     */
    init {
        loadCart()
        loadSettings()
    }

    fun loadSettings() {
        viewModelScope.launch {
            catalogRepository.getSettings().onSuccess { _settings.value = it }
        }
    }

    fun clearToast() {
        _toast.value = null
    }

    fun clearPlacedOrder() {
        _placedOrder.value = null
    }

    /**
     * A failed fetch sets no toast and only resets the loading flag.
     */
    fun loadCart() {
        viewModelScope.launch {
            _isLoading.value = true
            val token = sessionManager.getGuestToken()
            cartRepository.getCart(token).onSuccess {
                _cart.value = it
            }
            _isLoading.value = false
        }
    }

    fun updateQuantity(item: CartItemModel, newQty: Int) {
        // Any quantity of zero or below becomes a delete. For example, decrementing from 1 gives
        // 0, which removes the item and shows the removal toast.
        if (newQty <= 0) {
            deleteItem(item)
            return
        }

        // Strings are captured before the launch, so the toast uses the language active at tap
        // time, even if the language changes before the response arrives.
        val s = AppStrings(currentLanguage.value)
        viewModelScope.launch {
            val token = sessionManager.getGuestToken()
            cartRepository.updateCartItem(token, item.id, newQty)
                .onSuccess { _cart.value = it }
                .onFailure { _toast.value = s.addToCartErrorToast(it.message ?: "") }
        }
    }

    fun deleteItem(item: CartItemModel) {
        val s = AppStrings(currentLanguage.value)
        viewModelScope.launch {
            val token = sessionManager.getGuestToken()
            cartRepository.deleteCartItem(token, item.id)
                .onSuccess {
                    _cart.value = it
                    _toast.value = s.itemRemovedFromCart
                }
                .onFailure { _toast.value = s.addToCartErrorToast(it.message ?: "") }
        }
    }

    fun clearCart() {
        val s = AppStrings(currentLanguage.value)
        viewModelScope.launch {
            val token = sessionManager.getGuestToken()
            cartRepository.clearCart(token)
                .onSuccess {
                    // clearCart gets no cart back, so the cart is refetched in a separate
                    // coroutine, and the toast is set before that reload finishes.
                    loadCart()
                    _toast.value = s.cartClearedToast
                }
                .onFailure { _toast.value = s.addToCartErrorToast(it.message ?: "") }
        }
    }

    fun checkout(
        customerName: String,
        email: String,
        phone: String,
        country: String,
        city: String,
        address: String,
        paymentMethod: String,
        notes: String
    ) {
        val s = AppStrings(currentLanguage.value)
        // Only name and phone are required. Every text field is trimmed except paymentMethod,
        // which is sent exactly as given.
        if (customerName.isBlank() || phone.isBlank()) {
            _toast.value = s.requireNamePhoneToast
            return
        }

        viewModelScope.launch {
            _isLoading.value = true
            val token = sessionManager.getGuestToken()
            val req = CheckoutRequest(
                customerName = customerName.trim(),
                customerEmail = email.trim(),
                customerPhone = phone.trim(),
                deliveryCountry = country.trim(),
                deliveryCity = city.trim(),
                deliveryAddress = address.trim(),
                paymentMethod = paymentMethod,
                clientNotes = notes.trim()
            )

            // On success the order is published before the cart reload starts. The loading flag is
            // reset after either outcome, while the nested loadCart toggles the flag on its own.
            cartRepository.checkout(token, req)
                .onSuccess {
                    _placedOrder.value = it
                    _toast.value = s.bespokeOrderSuccess(it.orderNumber)
                    loadCart()
                }
                .onFailure { _toast.value = s.addToCartErrorToast(it.message ?: "") }
            _isLoading.value = false
        }
    }

    /**
     * Later actions see the new language only through currentLanguage.
     */
    fun setLanguage(lang: String) {
        sessionManager.setLanguage(lang)
    }
}
