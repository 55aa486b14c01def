/*
 * Extends ComposeComposition with calls for submitting items, setting content, lifecycle (start,
 * stop, flush, reset, dispose2), listener and observer hooks, and scoped execution. Any order
 * these calls need is set by the implementations.
 */
package unnamed

interface SessionController2 : ComposeComposition {
    fun submit(e: Any)
    fun setContent3(value: (Composer, Int) -> Unit)
    fun dispose2()
    /**
     * Returns whatever block returns, typed by R.
     */
    fun <R> runScoped(owner: SessionController2?, scopeId: Int, block: () -> R): R
    fun attachListener(listener: Listener)
    fun setObserver(observer: Observer)
    fun isReady(): Boolean
    fun bindModel(set: ArraySet)
    fun resolve(scope: ScopeHandle?): ScopeHandle?
    fun hasAll(set: Set<Any>): Boolean
    fun appendItems(list: ArrayList<Object>)
    fun reset()
    fun isActive(): Boolean
    fun push(element: Any)
    fun start()
    fun stop()
    fun flush()
}
