/*
 * Declares a single property giving access to a ManagedScope.
 */
package unnamed

interface Provider3 {
    val coroutineScope: ManagedScope
}
