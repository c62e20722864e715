/*
 * Renders the cart top-bar actions from state owned elsewhere: a language trigger that only sets
 * the shared showLanguageModal flag, and a clear-cart button. Reading State values inside invoke
 * makes Compose redraw when the language or cart changes.
 */
package com.vallerio.client.feature.cart

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.vallerio.client.data.model.CartResponse
import com.vallerio.client.ui.components.LuxuryLanguageTriggerButton
import com.vallerio.client.ui.i18n.AppStrings

internal class CartTopBarActions(
    private val viewModel: CartViewModel,
    private val currentLanguage: State<String>,
    private val showLanguageModal: MutableState<Boolean>,
    private val cart: State<CartResponse?>,
    private val s: AppStrings
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        LuxuryLanguageTriggerButton(
            currentLanguage = currentLanguage.value,
            modifier = Modifier.padding(end = 4.dp),
            onClick = { showLanguageModal.value = true }
        )
        // A null cart or null item list counts as zero, so clear-cart stays hidden until a loaded
        // cart has an entry.
        if ((cart.value?.items?.size ?: 0) > 0) {
            TextButton(
                onClick = { viewModel.clearCart() },
                content = ClearCartButtonLabel(s)
            )
        }
    }
}
