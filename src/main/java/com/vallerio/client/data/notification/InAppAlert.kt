/*
 * Alert shown inside the app; targetTab carries the same tab name that goes on the notification's
 * intent.
 */
package com.vallerio.client.data.notification

data class InAppAlert(val title: String, val message: String, val targetTab: String)
