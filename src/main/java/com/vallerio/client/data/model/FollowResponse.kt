package com.vallerio.client.data.model

import kotlinx.serialization.Serializable

/** The follow state after the toggle. */
@Serializable
data class FollowResponse(val following: Boolean = false)
