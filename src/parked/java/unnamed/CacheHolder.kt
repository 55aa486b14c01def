/*
 * Picks the Computation for each instance by API level: Logger5 on 28 and above, otherwise
 * GeneralHelpers.
 */
package unnamed

import android.os.Build

public class CacheHolder {
    val cache: Computation = when {
        Build.VERSION.SDK_INT >= 28 -> Logger5(8)
        else -> GeneralHelpers()
    }
}
