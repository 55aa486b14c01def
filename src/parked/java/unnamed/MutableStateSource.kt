/*
 * Holds a value in a Store2 cache and publishes changes through the subject that observeState
 * returns. set writes the cache, then emits a change. loadRequest writes each update result into
 * the cache, and dispose releases its subscriptions.
 */
package unnamed

internal open class MutableStateSource<T : Any>(
    private val state: Store2<T>
) : ObservableStateSource<T> {

    /**
     * Seeded with an IN_CACHE change that carries the cache as it is at construction.
     */
    private val subject = SourceObservable.createDefault(
        Change(Change.Kind.IN_CACHE, state.cache)
    )
    private val disposables = MZ()

    final override fun observeState(): ObservableChain2<Change<T>> = subject

    fun loadRequest(request: Updatable2): SourceObservable<Change<T>> {
        return SourceObservable.create<Change<T>>().apply {
            request.update()
                .subscribeOn(ThemeHolder2.scheduler)
                .observeOn(ThemeHolder2.scheduler)
                .subscribe(
                    NextHandler {
                        state.cache = it
                    },
                    ErrorHandler(this::onError),
                    { onComplete() },
                )
                .also { disposables.b(it) }
        }
    }

    override fun dispose() {
        disposables.dispose()
    }

    override fun isDisposed() = disposables.b

    final override fun set(value: T?) {
        // The kind is judged before overwriting: an empty cache yields ADD, and a filled one
        // yields REPLACE.
        val changeKind = if (state.cache != null) Change.Kind.REPLACE else Change.Kind.ADD
        state.cache = value
        subject.onNext(Change(changeKind, value))
    }
}
