/*
 * Keeps an ImageVectorCache in line with the device configuration. On each configuration change,
 * it removes entries whose value's get() returns null or whose configFlags need new resources for
 * the diff, then copies the new configuration into the stored one.
 */
package unnamed

import android.content.ComponentCallbacks2
import android.content.res.Configuration

class ConfigChangeCallbacks(
    val configuration: Configuration,
    val cache: ImageVectorCache
) : ComponentCallbacks2 {
    override fun onConfigurationChanged(configuration: Configuration) {
        val currentConfiguration = this.configuration
        val diff = currentConfiguration.updateFrom(configuration)
        val entries = cache.cache.entries.iterator()
        while (entries.hasNext()) {
            val entry = entries.next()
            val value = entry.value
            val imageVectorEntry = value.get()
            if (imageVectorEntry == null || Configuration.needNewResources(diff, imageVectorEntry.configFlags)) {
                entries.remove()
            }
        }
        this.configuration.setTo(configuration)
    }

    @LifecycleMarker
    override fun onLowMemory() {
        this.cache.cache.clear()
    }

    override fun onTrimMemory(level: Int) {
        // Trimming at any level clears the whole cache, as low memory does.
        this.cache.cache.clear()
    }
}
