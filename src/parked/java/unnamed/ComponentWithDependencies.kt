/*
 * An event interface whose implementations also expose a dependencies property.
 */
package unnamed

@Gl0
interface ComponentWithDependencies: Modifier2.Event {
    val dependencies: QS0
}
