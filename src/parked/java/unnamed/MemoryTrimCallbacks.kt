/*
 * Forwards every system component callback to cleaner.clean(), ignoring the changed configuration.
 */
package unnamed

import android.content.ComponentCallbacks2
import android.content.res.Configuration

internal class MemoryTrimCallbacks(private val cleaner: MemoryCleaner) : ComponentCallbacks2 {
    override fun onConfigurationChanged(changedConfig: Configuration) {
        cleaner.clean()
    }

    @SerializerAnnotation
    override fun onLowMemory() {
        cleaner.clean()
    }

    /**
     * Every trim level triggers the same clean.
     */
    override fun onTrimMemory(level: Int) {
        cleaner.clean()
    }
}
