/*
 * Maps a grid index to its key by applying key to items[index].
 */
package com.vallerio.client.feature.catalog

class CatalogGridKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
