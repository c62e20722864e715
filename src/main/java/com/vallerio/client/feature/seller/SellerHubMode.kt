/*
 * Sealed set of three singleton seller hub modes, so a when over them can be exhaustive.
 */
package com.vallerio.client.feature.seller

sealed class SellerHubMode {
    object Dashboard : SellerHubMode()
    object OnboardingWizard : SellerHubMode()
    object AddProduct : SellerHubMode()
}
