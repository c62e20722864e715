/*
 * Click handler that forwards removal of its captured cart item to the view model.
 */
package com.vallerio.client.feature.cart

import com.vallerio.client.data.model.CartItemModel

internal class DeleteItemAction(
    private val viewModel: CartViewModel,
    private val item: CartItemModel
) : () -> Unit {
    override fun invoke() {
        viewModel.deleteItem(item)
    }
}
