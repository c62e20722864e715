package com.vallerio.client.feature.stores

// Default per-item content type for lazy list items: always null.
object StoreDetailItemsNullContentType : (Any?) -> Any? {
    /**
     * Every item yields null, so all items get the same value.
     */
    override fun invoke(item: Any?): Any? = null
}
