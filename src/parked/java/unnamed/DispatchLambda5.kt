/*
 * Chooses one of three behaviours by classId. 0 builds a Throwable by calling the captured
 * constructor with the incoming error. 1 asks the given member scope for the captured FP1. Any
 * other id calls cancel(false) on the captured Mu1 and returns Unit.
 */
package unnamed

import java.lang.reflect.Constructor
import kotlin.jvm.internal.Lambda

class DispatchLambda5(
    @JvmField val captured: Any?,
    @JvmField val classId: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val captured = this.captured
        when (classId) {
            0 -> {
                val error = p1 as Throwable
                var outcome: Any?
                try {
                    val created = (captured as Constructor<*>).newInstance(error)
                    outcome = created as Throwable
                } catch (failure: Throwable) {
                    // A constructor that throws is wrapped by ot2.a instead of being propagated;
                    // the check below treats an nt2.b value as that failure.
                    outcome = ot2.a(failure)
                }
                // A failed construction yields no exception
                return (if (outcome is nt2.b) null else outcome) as Throwable?
            }
            1 -> {
                val memberScope = p1 as PH1
                return memberScope.b(captured as FP1, eS1.WHEN_GET_SUPER_MEMBERS)
            }
            else -> {
                (captured as Mu1).cancel(false)
                return Unit
            }
        }
    }
}
