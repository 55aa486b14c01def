/*
 * Extends SettingsBase with one accessor that returns a PackageFragmentBase config.
 */
package unnamed

interface SettingsProvider : SettingsBase {
    
    fun getConfig() : PackageFragmentBase
}
