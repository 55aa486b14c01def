/*
 * Caches the latest non-null result of transform in an AtomicReference that get reads, so get
 * returns null until a result is stored. flowable exposes rxCache.liveData mapped through
 * Destructured data, and disposables backs dispose and isDisposed.
 */
package unnamed

import android.util.Log
import java.util.Objects
import java.util.concurrent.atomic.AtomicReference

abstract class CachedRxValue<T, O>(
    rxCache: StateLiveDataHolder<O>
) :
    IB<T>(), xo0 {

    val disposables: C30 = C30()

    val flowable: xM0

    val latestValue: AtomicReference<T>

    init {
        this.latestValue = AtomicReference()
        val upstream =
            rxCache.liveData
                .p(eB.LATEST)
        this.flowable = SystemFileSystem.mapFlowable(upstream, RxCacheState.Destructured::data)
    }

    override fun get(): T {
        return latestValue.get()
    }

    override fun dispose() {
        disposables.dispose()
    }

    override fun isDisposed(): Boolean {
        return disposables.b
    }

    abstract fun transform(state: O): T?

    fun accept(nextValue: O) {
        // A null result or a thrown exception leaves the previous value in place; exceptions are
        // logged as warnings and not rethrown.
        try {
            val transformed = transform(nextValue)
            if (transformed != null) {
                latestValue.set(transformed)
                this.javaClass.simpleName
                transformed.toString()
                Objects.toString(nextValue)
                return
            }
        } catch (throwable: Throwable) {
            Logger5.log(
                Log.WARN,
                "KotlinUtil",
                "Unable to safeInvoke callable [$this]",
                throwable
            )
        }
    }
}
