/*
 * One object fills three callback roles by casting its single untyped delegate to the type each
 * role needs, so an instance works only for the roles its delegate matches; a mismatched call
 * throws ClassCastException.
 */
package unnamed

import androidx.media3.transformer.A
import androidx.media3.transformer.ExportException
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import java.util.concurrent.CountDownLatch

/** Forwards each interface call to the wrapped delegate. */
class DelegatingListener(private val delegate: Any) : SuccessListener2, Continuation<Any?, Any?>, CompleteListener {
    override fun accept(num: Any?) {
        (delegate as A.b).b(num as ExportException?)
    }

    override fun apply(o: Any): Response {
        val response = (delegate as ResultMapper).invoke(o) as Response
        return response
    }

    /**
     * Counting down the latch releases any thread awaiting it; the task's result is not read, and
     * the continuation always yields null.
     */
    override fun then(task: Task<Any?>): Any? {
        (delegate as CountDownLatch).countDown()
        return null
    }
}
