/*
 * Click handler asking the view model to set the item one lower: quantity 3 requests 2.
 */
package com.vallerio.client.feature.cart

import com.vallerio.client.data.model.CartItemModel

internal class DecreaseQuantityAction(
    private val viewModel: CartViewModel,
    private val item: CartItemModel
) : () -> Unit {
    override fun invoke() {
        viewModel.updateQuantity(item, item.quantity - 1)
    }
}
