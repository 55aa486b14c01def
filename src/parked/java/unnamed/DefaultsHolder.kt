/*
 * Holds two shared default values, built once on first access.
 */
package unnamed

object DefaultsHolder {
    val DEFAULT_SPACING = ProtobufMapping(15)
    val DEFAULT_HEIGHT = 30f
}
