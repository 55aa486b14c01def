/*
 * Process-wide mutable slot for one ImageVector, null until something assigns it.
 */
package unnamed

object ProviderHolder {
    @JvmField
    var instance: ImageVector? = null
}
