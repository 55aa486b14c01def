/*
 * Holds a Context as a LegacyWatchPingDataSource and makes one static call on construction.
 */
package unnamed

import android.content.Context

class ContextProvider(
    val context: Context
) : LegacyWatchPingDataSource {

    init {
        O3.e(1, 0, null, 6)
    }

}
