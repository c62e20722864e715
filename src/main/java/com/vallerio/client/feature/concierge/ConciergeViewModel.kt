/*
 * A Hilt view model for the concierge screen that republishes the signaling client's call state
 * and the session's language and user, and forwards call and language actions to those objects
 * unchanged. The only state it owns is the site settings, which start as a default SiteSettings
 * and are replaced once, after construction, if the repository fetch succeeds.
 */
package com.vallerio.client.feature.concierge

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.vallerio.client.data.api.SessionManager
import com.vallerio.client.data.model.SiteSettings
import com.vallerio.client.data.model.VIPUser
import com.vallerio.client.data.repository.ClientCatalogRepository
import com.vallerio.client.webrtc.CallState
import com.vallerio.client.webrtc.ClientSignalingClient

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class ConciergeViewModel @Inject constructor(
    private val signalingClient: ClientSignalingClient,
    private val repository: ClientCatalogRepository,
    private val sessionManager: SessionManager
) : ViewModel() {

    /**
     * Shared directly from the signaling client, so startCall and endCall change it only through
     * that client.
     */
    val callState: StateFlow<CallState> = signalingClient.callState
    val currentLanguage: StateFlow<String> = sessionManager.currentLanguage
    
    /**
     * Keeps the default SiteSettings() when getSettings fails, because only the success branch
     * writes here.
     */
    private val _settings = MutableStateFlow(SiteSettings())
    val settings: StateFlow<SiteSettings> = _settings.asStateFlow()
    
    // The session's user while logged in, null for a guest.
    val vipUser: StateFlow<VIPUser?> = combine(sessionManager.isLoggedIn, sessionManager.currentUser) { loggedIn, user -> if (loggedIn) user else null }
        .stateIn(viewModelScope, SharingStarted.Eagerly, if (sessionManager.isLoggedIn.value) sessionManager.currentUser.value else null)
    
    /**
     * Settings are fetched once per view model instance, with no retry after a failure.
     */
    init {
        loadSettings()
    }
    
    private fun loadSettings() {
        viewModelScope.launch {
            repository.getSettings().onSuccess { s ->
                _settings.value = s
            }
        }
    }

    /**
     * The call type string goes to the signaling client as is, with no check here.
     */
    fun startCall(callType: String) {
        signalingClient.startCall(callType)
    }

    fun endCall() {
        signalingClient.endCall()
    }

    fun setLanguage(lang: String) {
        sessionManager.setLanguage(lang)
    }
}
