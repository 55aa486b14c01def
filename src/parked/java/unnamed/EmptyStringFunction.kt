/*
 * Singleton function that maps any InputItem to an empty string.
 */
package unnamed

internal object EmptyStringFunction : (InputItem) -> String {
    override fun invoke(p1: InputItem): String {
        return ""
    }
}
