/*
 * Modifier element that can be told to reset.
 */
package unnamed

interface ResettableListener: Modifier.Element {
    fun onReset()
}
