/*
 * Loads a store's logo from its full logo URL in the background and draws it filling its parent,
 * cropped to fit.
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

class StoreCardLogoImage(private val store: StoreModel) {
    @Composable
    operator fun invoke() {
        // The request is built with the composition's current Android context; crossfade fades the
        // image in once it loads, and Crop scales it to cover the bounds, trimming overflow rather
        // than leaving empty bands.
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
