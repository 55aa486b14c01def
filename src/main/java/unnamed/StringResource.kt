/*
 * Holds a string resource key and turns it into text by looking that key up through the given
 * Localizer.
 */
package unnamed

open class StringResource(@JvmField val stringResourceId: String) {
    fun resolve(stringResolver: Localizer): String {
        return stringResolver.get(stringResourceId)
    }
}
