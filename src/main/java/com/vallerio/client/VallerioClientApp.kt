/*
 * Serves as the Hilt application entry point and supplies Coil's app-wide ImageLoader. Coil asks
 * this factory once, on first use, and shares the result.
 */
package com.vallerio.client

import android.app.Application
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.disk.DiskCache
import coil.memory.MemoryCache
import dagger.hilt.android.HiltAndroidApp
import kotlin.io.resolve

/**
 * Hilt generates the Hilt_VallerioClientApp base class, extending the Application named here.
 */
@HiltAndroidApp(Application::class)
class VallerioClientApp : Hilt_VallerioClientApp(), ImageLoaderFactory {
    override fun newImageLoader(): ImageLoader {
        // Builder calls apply in order, so crossfade(300) after crossfade(true) leaves a 300 ms
        // fade. Server cache headers are ignored when deciding reuse.
        return ImageLoader.Builder(this)
            .memoryCache {
                // Memory cache is capped at 25% of the memory Coil deems available.
                MemoryCache.Builder(this)
                    .maxSizePercent(0.25)
                    .strongReferencesEnabled(true)
                    .build()
            }
            .diskCache {
                // Disk cache lives in a subfolder of the app cache directory, limited to 250 ×
                // 1024 × 1024 = 262,144,000 bytes.
                DiskCache.Builder()
                    .directory(cacheDir.resolve("vallerio_media_cache"))
                    .maxSizeBytes(250L * 1024 * 1024)
                    .build()
            }
            .respectCacheHeaders(false)
            .crossfade(true)
            .crossfade(300)
            .build()
    }
}
