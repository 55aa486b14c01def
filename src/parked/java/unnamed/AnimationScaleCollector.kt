/*
 * Registers a content observer on the given URI, then for each element read from the channel
 * re-reads the global animator duration scale and passes it to scope.a. The observer stays
 * registered only while the loop runs.
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.Settings

class AnimationScaleCollector(
    private val resolver: ContentResolver,
    private val uri: Uri,
    private val observer: AnimationScaleObserver,
    private val channel: HI<Unit>,
    private val context: Context
) {
    suspend fun collect(scope: jK0<Float>) {
        resolver.registerContentObserver(uri, false, observer)
        try {
            // Each signal from the observer re-reads the current animator duration scale
            for (t in channel) {
                // Defaults to 1f when the setting is absent, so such a device passes 1.0.
                val scale = Settings.Global.getFloat(
                    context.contentResolver,
                    Settings.Global.ANIMATOR_DURATION_SCALE,
                    1f
                )
                scope.a(scale)
            }
        } finally {
            // In finally so that cancellation or an exception still unregisters the observer.
            resolver.unregisterContentObserver(observer)
        }
    }
}
