package com.vallerio.client.feature.stores

// Default per-item value for lazy list items: always null.
object StoreDetailItemsDefaultKey : (Any?) -> Any? {
    /**
     * Every item yields null, so all items get the same value.
     */
    override fun invoke(item: Any?): Any? = null
}
