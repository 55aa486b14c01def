/*
 * Bundles user app state with three boolean flags as one value.
 */
package unnamed

class ViewParams {
    data class Params(
        val userAppState: AppStateKeys,
        val flagsResolved: Boolean,
        val aiCreationEnabled: Boolean,
        val looksEnabled: Boolean,
    )
}
