/*
 * Adapts an item-level content-type lambda to grid indices; each index must lie within items.
 */
package com.vallerio.client.feature.catalog

class CatalogGridContentTypeOfItem(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
