/*
 * Declares one bootstrap entry point that each implementation must provide.
 */
package unnamed

interface Bootstrapper {
    fun bootstrap()
}
