/*
 * A channel-based job that passes any job exception, with its context, to CoroutineErrors.report
 * and always returns true.
 */
package unnamed

import kotlin.Unit
import kotlin.coroutines.CoroutineContext

open class ExceptionHandlingJob : AbstractChannel<Unit> {
    constructor(context: CoroutineContext, initParent: Boolean, active: Boolean) : super(context, initParent, active) {
    }

    final override fun handleJobException(exception: Throwable): Boolean {
        CoroutineErrors.report(exception, this.jobContext)
        return true
    }
}
