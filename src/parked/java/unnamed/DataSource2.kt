/*
 * Lets implementers expose a ScopedState through one read-only property.
 */
package unnamed

interface DataSource2 {
    /**
     * Implementers may override this val with a var.
     */
    val data: ScopedState
}
