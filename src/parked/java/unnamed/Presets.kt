/*
 * Exposes two shared Preset instances as static Java fields.
 */
package unnamed

interface Presets {

    object Defaults {
        @JvmField
        val primary = Preset(1)
        @JvmField
        val secondary = Preset(2)
    }
}
