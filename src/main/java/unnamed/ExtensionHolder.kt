/*
 * Exposes one shared anonymous ExtensionHolder instance, readable from Java as a static field.
 */
package unnamed

abstract class ExtensionHolder {
  companion object {
    @JvmField
    val instance: ExtensionHolder = object : ExtensionHolder() {}
  }
}
