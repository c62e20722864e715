/*
 * Binds one content item to the open-product callback, giving a click handler that takes no
 * arguments.
 */
package com.vallerio.client.feature.stores

import com.vallerio.client.data.model.ContentItem

class StoreDetailProductClick(
    private val onOpenProduct: (ContentItem) -> Unit,
    private val item: ContentItem
) : () -> Unit {
    override fun invoke() {
        onOpenProduct(item)
    }
}
