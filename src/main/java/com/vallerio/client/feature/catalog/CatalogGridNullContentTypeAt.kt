package com.vallerio.client.feature.catalog

/** Items of the standard grid have no content type. */
object CatalogGridNullContentTypeAt : (Any?) -> Any? {
    /**
     * Ignores the item, so every slot shares one reusable type.
     */
    override fun invoke(item: Any?): Any? = null
}
