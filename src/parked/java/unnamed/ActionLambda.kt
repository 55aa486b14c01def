/*
 * Packs three unrelated callbacks behind one function type, chosen by kind. Kind 0 adds a
 * context-menu entry. Kind 1 registers a lifecycle observer and returns a disposable holding it.
 * Any other kind inserts missing rows inside a database transaction. The four untyped fields are
 * cast differently in each branch, so each kind needs its matching argument types.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlin.Unit

class ActionLambda(val label: Any?, val sourceA: Any?, val sourceB: Any?, val sourceC: Any?, val kind: Int) : (Any) -> Any? {
    /**
     * Builds the transaction variant. Kind 2 lands in the else branch, with the label as the
     * relation and the two lists as local and remote items.
     */
    constructor(sourceA: List<*>, sourceB: List<*>, sourceC: WristSelfieDbDataSource, label: String) : this(label, sourceA, sourceB, sourceC, 2)
    override fun invoke(builder: Any): Any? {
        when (kind) {
            0 -> {
                val b = builder as TextContextMenuBuilder
                val hasSelection = (sourceA as MutableState<Boolean>).value
                // The entry is added only when the selection flag is true and the state in sourceB
                // holds a function. Otherwise the builder is left unchanged.
                if (hasSelection && (sourceB as MutableState<Function1<*, *>?>).value != null) {
                    val onClick = StateLambda(sourceC as MutableState<*>, 2)
                    b.components.add(ContextMenuComponent(ContextMenuIcons, label as String, 0, onClick))
                }
                return Unit
            }
            1 -> {
                val userState = sourceA as UiState2
                val deviceConfig = sourceB as DeviceConfig
                val viewModel = sourceC as ScreenViewModel
                // This branch ignores the builder argument; the lifecycle host comes from label.
                val lifecycle = label as LifecycleHost
                val observer = ScreenLifecycleObserver(userState, deviceConfig, viewModel)
                lifecycle.addObserver(observer)
                // The returned ObserverDisposable carries both the host and the observer that was
                // added to it.
                return ObserverDisposable(lifecycle, observer)
            }
            else -> {
                val transaction = builder as TransactionScope
                var currentRel = label as String
                val localIds = (sourceA as List<ItemsProvider2>)
                val remoteIds = (sourceB as List<ItemsProvider2>)
                val itemGroupSource = sourceC as WristSelfieDbDataSource
                // Each id is inserted only if find returns null for this relation, so ids already
                // present are skipped. Local items are processed before remote ones.
                localIds.forEach { if (itemGroupSource.find(currentRel, it.id) == null) itemGroupSource.database.dao().insertLocal(currentRel, it.id) }
                remoteIds.forEach { if (itemGroupSource.find(currentRel, it.id) == null) itemGroupSource.database.dao().insertRemote(currentRel, it.id) }
                return Unit
            }
        }
    }
}
