/*
 * Reads the screen layout value from a context's current resources configuration.
 */
package unnamed

import android.content.Context

object ScreenLayoutReader {
    fun getScreenLayout(context: Context): Int {
        val config = context.resources.configuration
        return ConfigurationHelper.getScreenLayout(config)
    }
}
