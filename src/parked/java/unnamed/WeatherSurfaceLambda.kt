/*
 * Performs one of two actions chosen by variant: 0 registers the current and forecast weather
 * namespaces, and any other value releases a TextureView's surface.
 */
package unnamed

import android.view.TextureView

class WeatherSurfaceLambda : (Any?) -> Unit {
    val variant: Int
    val payload: Any?

    constructor(payload: Any?, variant: Int) {
        this.variant = variant
        this.payload = payload
    }

    override fun invoke(arg: Any?) {
        when (variant) {
            0 -> {
                (arg as SettingsBuilder.Namespace).apply {
                    addNamespace("current", WeatherNamespaceInit(payload as ScopedEventLogger, 0))
                    // With a series count of 3, this adds forecast[0], forecast[1] and
                    // forecast[2].
                    for (i in 0 until WeatherUtils.WEATHER_SERIES_COUNT) {
                        addNamespace(
                            "forecast[$i]",
                            ForecastNamespaceInit((payload as ScopedEventLogger), i))
                    }
                }
            }
            else -> {
                val textureView = arg as TextureView
                val listener = textureView.surfaceTextureListener
                // The view's listener type gates the release, but the holder itself comes from
                // payload.
                if (listener is TextureViewSurfaceListener) {
                    val holder = (payload as TextureViewSurfaceListener).surfaceHolder
                    // The released flag stops a second release of the same holder.
                    if (holder != null && !holder.released) {
                        holder.surfaceHolder.release()
                        holder.released = true
                    }
                }
                // The listener is cleared whatever its type.
                textureView.surfaceTextureListener = null
            }
        }
    }
}
