/*
 * Callback interface with two no-argument events, a primary one and a secondary one.
 */
package unnamed

interface SimpleCallback {
    fun onPrimary()
    fun onSecondary()
}
