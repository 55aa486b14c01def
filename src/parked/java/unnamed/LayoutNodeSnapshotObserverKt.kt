/*
 * Runs function while the owner's snapshot observer records its reads under the node's scope,
 * creating and storing that scope on first use so later calls reuse it.
 */
package unnamed

fun <T> observeSnapshot(
    node: T,
    function: () -> Unit
) where T : Modifier2.StateHolder, T : ObserverNode {
    val ownerScope = node.ownerScope ?: ObserverNodeScope(node).also { node.ownerScope = it }
    val snapshotObserver = NodeOwners.requireOwner(node).snapshotObserver
    val onChanged = ObserverNodeScope.onChangedCallback
    val stateObserver = snapshotObserver.stateObserver
    stateObserver.observeReads(ownerScope, onChanged, function)
}
