package com.vallerio.client.feature.catalog

/** Items of the featured grid have no content type. */
object CatalogGridNullContentTypeOfItem : (Any?) -> Any? {
    /**
     * The item is ignored; one shared null type lets any slot be reused.
     */
    override fun invoke(item: Any?): Any? = null
}
