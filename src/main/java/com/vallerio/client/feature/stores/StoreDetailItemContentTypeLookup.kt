package com.vallerio.client.feature.stores

import com.vallerio.client.data.model.ContentItem

// Maps a lazy list index to the key of the item at that position.
class StoreDetailItemKeyLookup(private val key: (Any?) -> Any?, private val items: List<ContentItem>) : (Int) -> Any? {
    /**
     * An index outside 0 until items.size throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
