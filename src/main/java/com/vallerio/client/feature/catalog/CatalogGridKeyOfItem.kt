/*
 * Adapts an item-level key lambda to grid indices through items[index].
 */
package com.vallerio.client.feature.catalog

class CatalogGridKeyOfItem(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
