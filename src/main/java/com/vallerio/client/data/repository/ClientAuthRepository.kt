/*
 * Logs a client in, registers a new one or logs them out against a remote API, returning each
 * outcome as a Result instead of throwing. Login and registration trim their inputs and reject
 * blanks before any network call. They then post a request through the shared ApiClient and decode
 * an APIResponse envelope holding a ClientAuthResponse. On success the returned user and access
 * token go into SessionManager before the user is returned.
 */
package com.vallerio.client.data.repository

import com.vallerio.client.data.api.ApiClient
import com.vallerio.client.data.api.SessionManager
import com.vallerio.client.data.model.APIResponse
import com.vallerio.client.data.model.ClientAuthResponse
import com.vallerio.client.data.model.ClientLoginRequest
import com.vallerio.client.data.model.ClientRegisterRequest
import com.vallerio.client.data.model.VIPUser
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ClientAuthRepository @Inject constructor(
    private val apiClient: ApiClient,
    private val sessionManager: SessionManager,
) {
    suspend fun login(identifier: String, password: String): Result<VIPUser> {
        val normalizedIdentifier = identifier.trim()
        // The password is trimmed too, so surrounding spaces are dropped, and an all-space
        // password counts as blank.
        val normalizedPassword = password.trim()
        if (normalizedIdentifier.isBlank() || normalizedPassword.isBlank()) {
            return Result.failure(IllegalArgumentException("Please enter your email/phone and password"))
        }

        return try {
            val wrapper = apiClient.client.post("https://shop.example/api/v1/client/auth/login") {
                setBody(ClientLoginRequest(normalizedIdentifier, normalizedPassword))
            }.body<APIResponse<ClientAuthResponse>>()

            // Both the success flag and non-null data are required; a success reply without data
            // goes to the error branch.
            if (wrapper.success && wrapper.data != null) {
                // The session is stored before the user is returned, so callers already see a
                // logged-in session.
                sessionManager.saveVIPSession(wrapper.data.user, wrapper.data.accessToken)
                Result.success(wrapper.data.user)
            } else {
                // Thrown inside the try so the catch below turns it into a failure; "Invalid
                // credentials" is used when the server sends no error message.
                throw Exception(wrapper.error?.message ?: "Invalid credentials")
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun register(fullName: String, email: String, phone: String, password: String, role: String = "customer",
    storeName: String? = null,
    businessType: String? = null,): Result<VIPUser> {
        val normalizedName = fullName.trim()
        val normalizedEmail = email.trim().lowercase()
        val normalizedPhone = phone.trim()
        val normalizedPassword = password.trim()

        // Either email or phone is enough; the check fails only when both are blank.
        if (normalizedName.isBlank() || (normalizedEmail.isBlank() && normalizedPhone.isBlank())) {
            return Result.failure(IllegalArgumentException("Full name and email or phone are required"))
        }
        if (normalizedPassword.isBlank()) {
            return Result.failure(IllegalArgumentException("Password is required"))
        }

        return try {
            val wrapper = apiClient.client.post("https://shop.example/api/v1/client/auth/register") {
                // A blank or all-space storeName or businessType is sent as null rather than as an
                // empty string.
                setBody(
                    ClientRegisterRequest(
                        fullName = normalizedName,
                        email = normalizedEmail,
                        phone = normalizedPhone,
                        password = normalizedPassword,
                        role = role,
                        storeName = storeName?.trim()?.takeIf { it.isNotBlank() },
                        businessType = businessType?.trim()?.takeIf { it.isNotBlank() },
                    )
                )
            }.body<APIResponse<ClientAuthResponse>>()

            if (wrapper.success && wrapper.data != null) {
                sessionManager.saveVIPSession(wrapper.data.user, wrapper.data.accessToken)
                Result.success(wrapper.data.user)
            } else {
                throw Exception(wrapper.error?.message ?: "Registration failed")
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Only clears the session through SessionManager; no request is sent to the API.
     */
    fun logout() {
        sessionManager.logout()
    }
}
