package unnamed

import java.util.Optional

@JvmField
val NULL = Symbol("NULL")

@JvmField
val UNINITIALIZED = Symbol("UNINITIALIZED")

/** Add this disposable to the given [CompositeDisposable]. */
fun Disposable4.addTo(compositeDisposable: CompositeDisposable): Boolean {
    return compositeDisposable.b(this)
}

/** Maps each item with [mapper] and drops the items mapped to null. */
fun <T : Any, R : Any> Flowable<T>.mapFlowable(
    mapper: (T) -> R?
): Flowable<R> {
    // Wrapped in Optional because RxJava rejects null items; mapper results 1, null, 3 come out as
    // 1, 3.
    return map { Optional.ofNullable(mapper(it)) }
        .filter { it.isPresent }
        .map { it.get() }
}

/** Maps each item with [mapper] and drops the items mapped to null. */
fun <T : Any, R : Any> ObservableChain2<T>.mapObservable(
    mapper: (T) -> R?
): ObservableChain2<R> {
    return map { Optional.ofNullable(mapper(it)) }
        .filter { it.isPresent }
        .map { it.get() }
}

fun <T : Any> ObservableHolder<T>.toFlowable2(backpressureStrategy: BackpressureStrategy): Flowable<T> {
    // Only items whose data is non-null are emitted.
    return observe().toFlowable(backpressureStrategy)
        .mapFlowable(Resource.SuccessEvent<T>::data)
}
