/*
 * Builds an inquiry from a user, an item and an optional note, sends it through the repository and
 * shows the outcome to the user as a toast message.
 */
package com.vallerio.client.feature.catalog

import com.vallerio.client.data.model.ContentItem
import com.vallerio.client.data.model.InquiryRequest
import com.vallerio.client.data.model.VIPUser

suspend fun requestInquiryAndNotify(
    user: VIPUser,
    item: ContentItem,
    note: String,
    model: CatalogViewModel,
) {
    // A blank or whitespace-only note is replaced by a fixed default message, so the request
    // always carries text.
    val request = InquiryRequest(
        userId = user.id,
        userName = user.fullName,
        itemId = item.id,
        itemTitle = item.title,
        category = item.category,
        message = note.ifBlank { "VIP client requested exclusive viewing and acquisition terms." },
    )
    val result = model.repository.sendInquiry(request)
    // A failure is reported as one, so the user knows the inquiry did not go out.
    model._toast.value = if (result.isSuccess) {
        "Your VIP inquiry for ${item.title} has been transmitted to Executive Management."
    } else {
        "Your inquiry could not be sent: ${result.exceptionOrNull()?.message ?: "please try again."}"
    }
}
