/*
 * On first access, this configures Json with all four listed flags switched on.
 */
package unnamed

object JsonConfig {

    const val zeroValue = 0
    init {
        Json.configure {
            trackingEnabled = true
            visible = true
            loading = true
            failed = true
        }
    }
}
