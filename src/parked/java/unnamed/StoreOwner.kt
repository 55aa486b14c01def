/*
 * A listener that also exposes a saveStateBuilder controller.
 */
package unnamed

interface StoreOwner : BaseListener {

    val saveStateBuilder: ExpandableController
}
