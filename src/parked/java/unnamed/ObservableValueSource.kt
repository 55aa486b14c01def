package unnamed

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds a value and emits every newly set value through its subject.
 */
open class ObservableValueSource<T> : StateValueAccessor<T>, Disposable4 {
    val disposed = AtomicBoolean(false)
    val subject: SourceObservable<ValueEvent.Value<T>>

    constructor(value: T) : super(value) {
        subject = SourceObservable<ValueEvent.Value<T>>()
        // shared view of the subject; built but not kept
        RefCountObservable(subject.publish())
    }
    
    final override fun dispose() {
        if (disposed.compareAndSet(false, true)) {
            subject.onComplete()
        }
    }
    
    final override fun isDisposed(): Boolean {
        return disposed.get()
    }
    
    final override fun setValue(value: T) {
        val ref = valueRef
        // The emitted value is read back from the reference after it is set, so subscribers get
        // what the reference now holds.
        ref.set(value)
        subject.onNext(ValueEvent.Value<T>(ref.get()))
    }
}
