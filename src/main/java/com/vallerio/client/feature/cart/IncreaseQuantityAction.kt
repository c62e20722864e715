/*
 * Click handler asking the view model to set the item one higher: quantity 3 requests 4.
 */
package com.vallerio.client.feature.cart

import com.vallerio.client.data.model.CartItemModel

internal class IncreaseQuantityAction(
    private val viewModel: CartViewModel,
    private val item: CartItemModel
) : () -> Unit {
    override fun invoke() {
        viewModel.updateQuantity(item, item.quantity + 1)
    }
}
