package unnamed

/**
 * Base class for rx pipelines that are subscribed again on every [update] call.
 */
abstract class RxDisposableBinder(i: Int) : Disposable, Disposable2 {

    val disposables = MZ()
    val updateSubject: lI2<Boolean> = lI2.create()

    fun updatesFlowable(): rR0<Boolean> = updateSubject.toFlowable(Ar.DROP)

    fun subscribeTo(flowable: rR0<*>, consumer: E30<*>) {
        // Each update maps to the same flowable, and the subscription is added to disposables so
        // dispose() ends it.
        disposables.b(vR0(updatesFlowable().d({ flowable }, rR0.a_4, rR0.a_4))
            .h(consumer, ErrorReporter::onRxError))
    }

    fun bindFirstProperty(consumer: BindableProperty.First<*>, flowable: KR0<*>) =
        subscribeTo(flowable, consumer::set)

    fun bindSecondProperty(consumer: BindableProperty.Second<*>, flowable: KR0<*>) =
        subscribeTo(flowable, consumer::set)

    override fun dispose() {
        disposables.dispose()
    }

    override fun isDisposed(): Boolean = disposables.isDisposed()

    /**
     * Emits an update, so the bound flowables are subscribed again
     */
    override fun update() {
        // The pushed value itself is ignored, because the lambda in subscribeTo discards it.
        updateSubject.a(true)
    }
}
