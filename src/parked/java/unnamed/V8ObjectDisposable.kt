/*
 * Wraps a V8Object as a Disposable5 whose flag starts as the object's released state. dispose sets
 * the flag, then releases a V8 runtime with release(false) and any other object with release().
 */
package unnamed

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import java.util.concurrent.atomic.AtomicBoolean

class V8ObjectDisposable(
    val releasable: V8Object
) : Disposable5 {

    val disposed = AtomicBoolean(releasable.isReleased)

    override val isDisposed: Boolean
        get() = disposed.get()

    override fun dispose() {
        disposed.getAndSet(true)

        when (val releasable = this.releasable) {
            is V8 -> releasable.release(false)
            else -> releasable.release()
        }
    }
}
