/*
 * On initialize, builds and executes one new_DataStore for each key in PrefStore.stores, each
 * given a PDS for that key and the application context; onCreate does nothing.
 */
package unnamed

import android.content.Context
import com.ralvevan.facerrel.App

class AppInitializer(context: App): Callback {
    private val appContext: Context = context.applicationContext

    override fun initialize() {
        for ((key, _) in PrefStore.stores) {
            new_DataStore(
                PDS(key, appContext),
                PrefHandler(),
                null
            ).execute()
        }
    }

    override fun onCreate() {}
}
