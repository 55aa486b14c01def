/*
 * Lazily creates one coroutine scope per observer and shares it through an atomic reference, so
 * concurrent callers all get the same scope.
 */
package unnamed

fun EditorObserver.getOrCreateScope(): ObserverCoroutineScope {
    while (true) {
        val existing = scopeHolder.reference.get() as ObserverCoroutineScope?
        if (existing != null) {
            return existing
        }
        val job = newSupervisorJob()
        val context = MainDispatchers.dispatcher.immediate + job
        val newScope = ObserverCoroutineScope(this, context)
        // A caller that loses the compareAndSet leaves its scope unlaunched and goes back around
        // the outer loop to return the winner's scope.
        val reference = scopeHolder.reference
        // Only the scope that wins the race is started and returned
        do {
            if (reference.compareAndSet(null, newScope)) {
                newScope.launch(MainDispatchers.dispatcher.immediate, block = ScopeRegistration(newScope))
                return newScope
            }
        } while (reference.get() == null)
    }
}
