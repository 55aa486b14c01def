package com.ralvevan.facerrel.sync.wff

import android.app.WallpaperManager
import android.content.Context

/** What the watch shows as its watch face. */
class WffWatchfaceRepository(context: Context) {
    private val context: Context = context.applicationContext

    /** Whether the watch face that the watch shows is this app's (watch faces are live wallpapers). */
    fun isFacerWatchfaceActive(): Boolean =
        WallpaperManager.getInstance(context).wallpaperInfo?.packageName == context.packageName
}
