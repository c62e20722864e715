/*
 * Keeps the signed-in user, bearer token, chosen language and a guest id in one private
 * SharedPreferences file, and mirrors the login flag, user and language in StateFlows for the UI.
 * Each writer queues the disk write with apply() and then sets the flow, so observers see the
 * change at once while the disk write finishes in the background. The token is never cached in
 * memory: getToken reads preferences on every call, which ApiClient does per request. Logging out
 * clears the flag and token but leaves the stored user fields and currentUser untouched.
 */
package com.vallerio.client.data.api

import android.content.Context
import android.content.SharedPreferences
import com.vallerio.client.data.model.VIPUser
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class SessionManager @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val prefs: SharedPreferences = context.getSharedPreferences("vallerio_client_prefs", Context.MODE_PRIVATE)

    private val _isLoggedIn = MutableStateFlow(prefs.getBoolean("vip_is_logged_in", false))
    val isLoggedIn: StateFlow<Boolean> = _isLoggedIn.asStateFlow()

    /**
     * A missing key yields a fixed placeholder, so a fresh install gets a filled-in placeholder
     * user and never null; only the three store fields may be null.
     */
    private fun loadUserFromPrefs(): VIPUser {
        return VIPUser(
            id = prefs.getString("vip_user_id", "vip-royal-client") ?: "vip-royal-client",
            fullName = prefs.getString("vip_full_name", "VIP Executive Client") ?: "VIP Executive Client",
            phone = prefs.getString("vip_phone", "+000 00 000 0000") ?: "+000 00 000 0000",
            email = prefs.getString("vip_email", "executive@app-backend.example") ?: "executive@app-backend.example",
            username = prefs.getString("vip_username", "vip_client") ?: "vip_client",
            tier = prefs.getString("vip_tier", "Royal Patron Diamond VIP") ?: "Royal Patron Diamond VIP",
            role = prefs.getString("vip_role", "customer") ?: "customer",
            storeId = prefs.getString("vip_store_id", null),
            storeName = prefs.getString("vip_store_name", null),
            storeStatus = prefs.getString("vip_store_status", null)
        )
    }

    /**
     * Read from disk once at construction; after that only saveVIPSession and updateProfile change
     * it, each writing preferences and the flow together.
     */
    private val _currentUser = MutableStateFlow(loadUserFromPrefs())
    val currentUser: StateFlow<VIPUser> = _currentUser.asStateFlow()
    
    /**
     * The same flow as currentUser under a second name, not a copy.
     */
    val userProfile: StateFlow<VIPUser> = currentUser

    private val _currentLanguage = MutableStateFlow(prefs.getString("selected_language", "ar") ?: "ar")
    val currentLanguage: StateFlow<String> = _currentLanguage.asStateFlow()

    fun getLanguage(): String = _currentLanguage.value

    fun setLanguage(lang: String) {
        // Matching ignores case, so "EN" becomes "en", while any other code such as "fr" becomes
        // "ar".
        val validLang = when (lang.lowercase()) {
            "ar" -> "ar"
            "en" -> "en"
            "so" -> "so"
            else -> "ar"
        }
        prefs.edit().putString("selected_language", validLang).apply()
        _currentLanguage.value = validLang
    }

    fun getVIPUser(): VIPUser = _currentUser.value

    fun saveVIPSession(user: VIPUser, token: String) {
        prefs.edit()
            .putBoolean("vip_is_logged_in", true)
            .putString("vip_user_id", user.id)
            .putString("vip_full_name", user.fullName)
            .putString("vip_phone", user.phone)
            .putString("vip_email", user.email)
            .putString("vip_username", user.username)
            .putString("vip_tier", user.tier.ifBlank { "Royal Patron Diamond VIP" })
            .putString("vip_role", user.role)
            .putString("vip_store_id", user.storeId)
            .putString("vip_store_name", user.storeName)
            .putString("vip_store_status", user.storeStatus)
            .putString("vip_token", token)
            .apply()

        _isLoggedIn.value = true
        _currentUser.value = user
    }

    /**
     * Keeps id, role, tier and store fields, and does not touch the token or the login flag.
     */
    fun updateProfile(fullName: String, phone: String, email: String) {
        val updatedUser = _currentUser.value.copy(
            fullName = fullName,
            phone = phone,
            email = email
        )
        prefs.edit()
            .putString("vip_full_name", fullName)
            .putString("vip_phone", phone)
            .putString("vip_email", email)
            .apply()
        _currentUser.value = updatedUser
    }

    fun saveToken(token: String) {
        // Sets only the token; the login flag and user stay as they were.
        prefs.edit().putString("vip_token", token).apply()
    }

    fun saveUserProfile(user: VIPUser) {
        // This re-saves under the current stored token, blank when none is stored, and sets
        // logged-in to true.
        saveVIPSession(user, getToken())
    }

    fun logout() {
        // The user keys stay on disk, so after a restart currentUser still shows the last user
        // while isLoggedIn is false.
        prefs.edit()
            .putBoolean("vip_is_logged_in", false)
            .remove("vip_token")
            .apply()
        _isLoggedIn.value = false
    }

    // Blank when none is stored, so the request goes without an Authorization header
    fun getToken(): String {
        return prefs.getString("vip_token", "") ?: ""
    }

    // Generate or get guest token
    fun getGuestToken(): String {
        var guestToken = prefs.getString("guest_token", null)
        // The first call stores "guest_android_" plus a random UUID; later calls return that same
        // value, and logout does not clear it.
        if (guestToken == null) {
            guestToken = "guest_android_${java.util.UUID.randomUUID()}"
            prefs.edit().putString("guest_token", guestToken).apply()
        }
        return guestToken
    }
}
