/*
 * Loads the store logo on the detail screen from its full logo URL and draws it filling its
 * parent, cropped to fit.
 */
package com.vallerio.client.feature.stores

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.vallerio.client.data.model.StoreModel

class StoreDetailLogoImage(private val store: StoreModel) {
    @Composable
    operator fun invoke() {
        // Built with the composition's current context; crossfade fades the image in after
        // loading, and Crop scales it to cover the whole area, trimming whatever overflows.
        SubcomposeAsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(store.fullLogoUrl)
                .crossfade(true)
                .build(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
}
