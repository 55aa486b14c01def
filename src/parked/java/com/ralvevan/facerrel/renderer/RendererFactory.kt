package com.ralvevan.facerrel.renderer

import android.content.Context
import android.os.Looper
import java.io.File
import java.net.URI
import unnamed.AssetCache
import unnamed.SwitchFunction13

/**
 * Every renderer made by this factory shares one asset cache, which is created on first use.
 */
class RendererFactory(
    context: Context,
    private val configuration: SwitchFunction13<RendererConfig>,
) {
    private val appContext = context.applicationContext
    // 33_554_432 bytes is 32 MiB.
    private val assetCacheLazy =
        lazy { DiskCache(File(appContext.cacheDir, "renderer-static-assets"), 33_554_432L) }

    class RendererConfig(
        val backendOrigin: URI,
        val applicationId: String,
        val assets: List<RendererUrlPolicy.AssetRule>,
    )

    fun createRenderer(
        identity: String,
        events: SessionMessenger,
    ): WatchfaceRenderer {
        // WatchfaceRenderer builds a WebView and checks the main thread itself, so creation is
        // restricted to the main thread.
        check(Looper.myLooper() == Looper.getMainLooper())
        return WatchfaceRenderer(
            appContext,
            configuration(identity),
            assetCacheLazy.value as AssetCache,
            events,
        )
    }
}
