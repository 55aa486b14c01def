/*
 * Keeps a map in an IndexedState, publishes add or replace changes to its subject, and hands out
 * per-request and per-key observables. Subscriptions made by observe are added to disposables2, so
 * dispose ends all of them together.
 */
package unnamed

open class IndexedMapStore<K, V>(val indexedState: IndexedState<K, V>) : MutableStateSource<Map<K, V>>(state = indexedState), IndexedMapObservable<K, V>, Disposable4 {

    val disposables2 = CompositeDisposable()
    val indexCounter = JsonSerializersModuleFunction(0)

    // Stores the value and publishes whether it was added or replaced
    fun putAndNotify(key: K, value: V) {
        // containsKey must be checked before put, because after put it would always be true and
        // every change would be published as REPLACE.
        val action = if (indexedState.containsKey(key)) Resource.Change.Type.REPLACE else Resource.Change.Type.ADD
        indexedState.put(key, value)
        subject.publish(Resource.Change(action, state.currentValue()))
    }

    override fun dispose() {
        disposables2.dispose()
    }

    override fun isDisposed() = disposables2.disposed

    override fun observe(request: IndexedMapObservable.Request): RxObservable {
        val observable = SourceObservable(RequestSource(request))
        val other = observable.mapWith(FunctionAdapter3(ResultMapper()))
        val scheduler = ThemeHolder2.scheduler
        val event = other.runOn(scheduler).deliverOn(scheduler)
        val disposable = CallbackObserver(ConsumerAdapter(RequestUpdateHandler(this, request)), TextIdObserver(ErrorHandlerHolder::onRxError), ErrorHandler3.emptyAction)
        event.subscribeObserver(disposable)
        // Registering the subscription here makes dispose and isDisposed cover it.
        disposable.addTo(disposables2)
        return event
    }

    override fun getObservable(key: Any?): ObservableChain<V>? {
        // Returns null when indexedState has no source for the key.
        @Suppress("UNCHECKED_CAST")
        return indexedState.observeKey(key as K)?.let { source -> ObservableChain(source, CounterMapper(indexCounter)) }
    }
}
