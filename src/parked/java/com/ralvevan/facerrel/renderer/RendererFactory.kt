/*
 * Creates WatchfaceRenderer instances on the main thread, each with the configuration looked up
 * for its identity, all sharing one disk cache in the app's cache directory.
 */
package com.ralvevan.facerrel.renderer

import android.content.Context
import android.os.Looper
import java.io.File
import java.net.URI
import okhttp3.Cache

class RendererFactory(
    context: Context,
    private val configuration: (String) -> RendererConfig,
) {
    private val appContext = context.applicationContext
    /**
     * Created on first use, so the cache directory is opened only once a renderer is made; the
     * second argument is the cache's maximum size in bytes.
     */
    private val assetCacheLazy = lazy {
        Cache(File(appContext.cacheDir, "renderer-static-assets"), 33_554_432L)
    }

    class RendererConfig(
        val backendOrigin: URI,
        val applicationId: String,
        val assets: List<RendererUrlPolicy.AssetRule>,
    )

    fun createRenderer(
        identity: String,
        events: SessionMessenger,
    ): WatchfaceRenderer {
        check(Looper.myLooper() == Looper.getMainLooper())
        return WatchfaceRenderer(
            appContext,
            configuration(identity),
            assetCacheLazy.value,
            events,
        )
    }
}
