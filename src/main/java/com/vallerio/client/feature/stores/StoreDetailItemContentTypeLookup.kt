package com.vallerio.client.feature.stores

import com.vallerio.client.data.model.ContentItem

// Maps a lazy list index to the content type of the item at that position.
class StoreDetailItemContentTypeLookup(private val contentType: (Any?) -> Any?, private val items: List<ContentItem>) : (Int) -> Any? {
    /**
     * An index outside 0 until items.size throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
