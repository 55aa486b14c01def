/*
 * Mutable holder for a single preference option, which starts as Preferences.Default.
 */
package unnamed

class SettingsHolder {
  var preference: Preferences.Option = Preferences.Default
}
