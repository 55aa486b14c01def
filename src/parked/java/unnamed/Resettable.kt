/*
 * A ComponentRegistry component that also offers a reset operation.
 */
package unnamed

interface Resettable : ComponentRegistry.Component {
    fun reset()
}
