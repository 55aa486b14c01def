/*
 * Wraps a StateSource as a Holder whose observe stream starts from the current value, tagged
 * IN_CACHE, and then receives each set, tagged ADD or REPLACE. fetch subscribes to a source's
 * updates on the io scheduler and hands the results to a new subject. It adds each subscription to
 * disposables, so dispose also disposes those subscriptions.
 */
package unnamed

open class StateLiveDataHolder<T>(private val state: StateSource<T>) : Holder<T> {

    private val liveData: ErrorCallback<Destructured<T>>

    private val disposables = DisposableBag()

    init {
        val initialValue = Destructured(Destructured.Kind.IN_CACHE, state.current())
        liveData = ErrorCallback<Destructured<T>>().also { it.latest.lazySet(initialValue) }
    }

    // region Holder

    override fun set(value: T) {
        // kind is decided before update. A null current value gives ADD and any other value gives
        // REPLACE, so the first set after an empty start emits ADD.
        val kind = if (state.current() != null) Destructured.Kind.REPLACE else Destructured.Kind.ADD

        state.update(value)

        liveData.emit(Destructured(kind, value))
    }

    // endregion

    //region Disposable

    override fun dispose() {
        disposables.dispose()
    }

    override fun isDisposed(): Boolean {
        return disposables.disposed
    }

    // endregion

    override fun observe(): EventStream<Destructured<T>> {
        return liveData
    }

    /**
     * Subscribes to the updates of [source] on the io scheduler and returns a subject
     * that receives their results.
     */
    fun fetch(source: SourceRequest): ErrorCallback<Destructured<T>> {
        val dto = ErrorCallback<Destructured<T>>()

        val request = source
            .update()
            .subscribeOn(SchedulerPool.io)
            .observeOn(SchedulerPool.io)

        val onNext = ListenerCallback(5, this, dto)
        val e = CallbackHandler(onNext, 9)
        val f = ListenerFunction(dto, 5)

        val listenerFunction = ListenerFunction2(f, 14)
        val eventConsumer = EventConsumer(dto, 7)
        val resultSubscriber = ResultSubscriber(e, listenerFunction, eventConsumer)

        request.subscribe(resultSubscriber)
        disposables.add(resultSubscriber)
        return dto
    }
}
