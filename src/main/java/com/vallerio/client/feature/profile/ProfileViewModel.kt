/*
 * A Hilt view model for the login, register and profile screens that mirrors the session's login
 * flag, user and language, and keeps its own loading, error, toast and auth-tab state. login and
 * register first check their inputs and set an error without launching on a failed check.
 * Otherwise they start a coroutine that raises isLoading, clears the error, awaits the repository
 * call, then sets either a toast or an error before lowering isLoading. The toast and error
 * persist until clearToast, clearError or the next write replaces them.
 */
package com.vallerio.client.feature.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.vallerio.client.data.api.SessionManager
import com.vallerio.client.data.model.VIPUser
import com.vallerio.client.data.repository.ClientAuthRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val authRepository: ClientAuthRepository,
    val sessionManager: SessionManager
) : ViewModel() {

    val isLoggedIn: StateFlow<Boolean> = sessionManager.isLoggedIn
    val currentUser: StateFlow<VIPUser> = sessionManager.currentUser
    val currentLanguage: StateFlow<String> = sessionManager.currentLanguage

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Null means no error to show. It is cleared by setAuthTab, by clearError and at the start of
     * each login or register request.
     */
    private val _authError = MutableStateFlow<String?>(null)
    val authError: StateFlow<String?> = _authError.asStateFlow()

    /**
     * Because a StateFlow skips values equal to the current one, showing the same message twice
     * needs clearToast in between, or the second one is not emitted.
     */
    private val _toast = MutableStateFlow<String?>(null)
    val toast: StateFlow<String?> = _toast.asStateFlow()

    // Tabs inside Login/Register state
    private val _authTab = MutableStateFlow("login")
    val authTab: StateFlow<String> = _authTab.asStateFlow()

    /**
     * Switching tabs also clears any error left from the other form.
     */
    fun setAuthTab(tab: String) {
        _authTab.value = tab
        _authError.value = null
    }

    fun clearError() { _authError.value = null }
    fun clearToast() { _toast.value = null }

    fun login(identifier: String, password: String) {
        // Whitespace-only input such as "  " counts as blank. The early return leaves isLoading
        // untouched.
        if (identifier.isBlank() || password.isBlank()) {
            _authError.value = "يرجى إدخال اسم المستخدم/البريد وكلمة المرور"
            return
        }
        viewModelScope.launch {
            _isLoading.value = true
            _authError.value = null
            val result = authRepository.login(identifier, password)
            result.onSuccess { user ->
                _toast.value = "مرحباً بك " + user.fullName
            }.onFailure { exc ->
                _authError.value = exc.message ?: "فشل تسجيل الدخول، تأكد من صحة البيانات"
            }
            // Reached after either branch, so the loading flag drops on success and on a returned
            // failure.
            _isLoading.value = false
        }
    }

    // Registration: supports both customer (default) and seller roles
    fun register(
        fullName: String, 
        email: String, 
        phone: String, 
        password: String,
        role: String = "customer",
        storeName: String? = null,
        businessType: String? = null
    ) {
        // Needs a full name plus at least one contact. For example, an empty email with phone
        // "0500" passes this check.
        if (fullName.isBlank() || (email.isBlank() && phone.isBlank())) {
            _authError.value = "يرجى ملء الاسم الكامل والبريد أو الهاتف"
            return
        }
        viewModelScope.launch {
            _isLoading.value = true
            _authError.value = null
            val result = authRepository.register(fullName, email, phone, password, role, storeName, businessType)
            // The message is picked from the role on the returned user, not from the role
            // argument.
            result.onSuccess { user ->
                _toast.value = if (user.role == "seller") {
                    "تم إنشاء حساب التاجر وتسجيل المتجر بنجاح! مرحباً بك في VALLERIO Seller Studio"
                } else {
                    "تم إنشاء عضويتك الملكية بنجاح!"
                }
            }.onFailure { exc ->
                _authError.value = exc.message ?: "فشل إنشاء الحساب، قد يكون مستخدماً مسبقاً"
            }
            _isLoading.value = false
        }
    }

    /**
     * Goes through login, so the same blank checks and loading flow apply. The password defaults
     * to "12345678" when none is given.
     */
    fun quickLoginDemo(identifier: String, password: String = "12345678") {
        login(identifier, password)
    }

    /**
     * Runs synchronously without touching isLoading, and the toast is set right after the session
     * manager returns.
     */
    fun updateProfile(fullName: String, phone: String, email: String) {
        sessionManager.updateProfile(fullName, phone, email)
        _toast.value = "تم تحديث الملف الشخصي بنجاح"
    }

    fun logout() {
        authRepository.logout()
        _toast.value = "تم تسجيل الخروج بنجاح"
    }

    fun setLanguage(code: String) {
        sessionManager.setLanguage(code)
    }
}
