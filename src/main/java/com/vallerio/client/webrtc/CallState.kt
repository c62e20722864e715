package com.vallerio.client.webrtc

/**
 * Sealed, so a `when` covering all four states needs no else branch.
 */
sealed interface CallState {
    /** No active call. */
    object Idle : CallState

    /** Call is being placed. */
    data class Calling(val callId: String, val callType: String) : CallState

    /** Call is connected. */
    data class Connected(val callId: String, val callType: String) : CallState

    /** Call ended with the given [reason]. */
    data class Ended(val reason: String) : CallState
}
