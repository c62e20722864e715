/*
 * Holds the chat screen's state in state flows and keeps one message list current from three
 * sources: a load from the repository at start, messages pushed by the sync manager, and a
 * repository poll every six seconds. Pushed and sent messages are appended only if their id is not
 * already present, while the load and the poll replace the whole list. Sending reads the attached
 * product once, calls the repository, and reports failures through the toast flow.
 */
package com.vallerio.client.feature.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vallerio.client.data.api.SessionManager
import com.vallerio.client.data.model.ChatMessage
import com.vallerio.client.data.model.ContentItem
import com.vallerio.client.data.repository.ClientConciergeRepository
import com.vallerio.client.data.sync.ClientRealtimeSyncManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class ClientChatViewModel @Inject constructor(
    private val repository: ClientConciergeRepository,
    private val sessionManager: SessionManager,
    private val syncManager: ClientRealtimeSyncManager
) : ViewModel() {

    val currentLanguage = sessionManager.currentLanguage

    private val _messages = MutableStateFlow<List<ChatMessage>>(emptyList())
    val messages: StateFlow<List<ChatMessage>> = _messages.asStateFlow()

    private val _attachedProduct = MutableStateFlow<ContentItem?>(null)
    val attachedProduct: StateFlow<ContentItem?> = _attachedProduct.asStateFlow()

    private val _isSending = MutableStateFlow(false)
    val isSending: StateFlow<Boolean> = _isSending.asStateFlow()

    /**
     * Holds at most one pending message, so a new failure overwrites an unshown one. Because a
     * state flow does not re-emit an equal value, clearToast must reset it to null before the same
     * text can show again.
     */
    private val _toast = MutableStateFlow<String?>(null)
    val toast: StateFlow<String?> = _toast.asStateFlow()

    init {
        loadMessages()
        listenToRealtimeMessages()
        startQuietSync()
    }

    fun attachProduct(product: ContentItem?) {
        _attachedProduct.value = product
    }

    fun clearAttachedProduct() {
        _attachedProduct.value = null
    }

    private fun listenToRealtimeMessages() {
        viewModelScope.launch {
            // Collection lasts as long as the ViewModel and ends when viewModelScope is cancelled.
            syncManager.incomingMessages.collect { newMsg ->
                // Avoid duplicates if message already present by ID
                if (!_messages.value.any { it.id == newMsg.id }) {
                    _messages.value = _messages.value + newMsg
                }
            }
        }
    }

    private fun startQuietSync() {
        viewModelScope.launch {
            while (isActive) {
                delay(6000) // refresh every 6 seconds in background
                repository.getMessages().onSuccess { fetched ->
                    if (fetched.isNotEmpty() && fetched.size != _messages.value.size) {
                        _messages.value = fetched
                    }
                }
            }
        }
    }

    fun loadMessages() {
        viewModelScope.launch {
            repository.getMessages().onSuccess {
                _messages.value = it
            }
        }
    }

    fun sendMessage(text: String) {
        if (text.isBlank()) return

        // Read before launching, so an attach or clear made while the request runs does not change
        // which product goes with this message.
        val currentProduct = _attachedProduct.value

        viewModelScope.launch {
            _isSending.value = true

            val pId = currentProduct?.id ?: ""
            val pTitle = currentProduct?.title ?: ""
            val pThumb = currentProduct?.fullThumbnailUrl ?: ""
            val pPrice = currentProduct?.price ?: ""

            repository.sendMessage(text, pId, pTitle, pThumb, pPrice).onSuccess { realMsg ->
                if (!_messages.value.any { it.id == realMsg.id }) {
                    _messages.value = _messages.value + realMsg
                }
            }.onFailure { e ->
                _toast.value = e.message ?: "فشل إرسال الرسالة"
            }
            // Reached after both success and failure, so the sending flag always drops once the
            // repository call returns.
            _isSending.value = false
        }
    }

    fun clearToast() {
        _toast.value = null
    }

    fun setLanguage(lang: String) {
        sessionManager.setLanguage(lang)
    }
}
