/*
 * Declares, on top of K30, the operations a composer object exposes. They cover joining and
 * recording content, deactivation, change sets, pending state, value and scope bookkeeping,
 * scheduled tasks and release. Only signatures appear here, so all behavior comes from
 * implementers.
 */
package unnamed

import androidx.compose.runtime.Composable

interface ComposerApi : K30 {
    public fun acceptJoinedContent()
    fun deactivate()
    fun prepareCompose(content: @Composable () -> Unit)
    fun setPending(pendingChanges: PendingChanges)
    val isEmptyChanges: Boolean
    
    public fun recordEndRoot()
    public fun recordSlotEditing()
    fun <T> runCached(composer: ComposerApi?, group: Int, content: () -> T): T

    fun addValue(value: Any)
    fun applyChanges(changes: ChangeSet)
    fun exchangeScope(scope: ScopeHandle?): ScopeHandle?
    fun containsAny(values: Set<Any>): Boolean
    fun insertAll(items: ArrayList<*>)
    fun schedule(task: ContentTask)
    fun hasPendingWork(): Boolean
    fun updateValue(value: Any)
    fun release()
}
