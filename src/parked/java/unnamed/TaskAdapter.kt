/*
 * Adapts target into a failure listener that reports the error and then completes the emitter, and
 * into a predicate for test.
 */
package unnamed

import com.google.android.gms.tasks.OnFailureListener

class TaskAdapter(val target: Any) : Matcher2, OnFailureListener {
    override fun onFailure(e: Exception) {
        (target as TaskBridge.TaskEmitter).let {
            it.onError(e)
            it.onComplete()
        }
    }

    override fun test(t: Any) = (target as NonNullPredicate)(t)
}
