/*
 * Owns a single StateContainer, created once for each StateHolder2 instance.
 */
package unnamed

class StateHolder2 {
    val state: StateContainer = StateContainer()
}
