package unnamed

import kotlin.jvm.internal.Lambda

// Formats a pair as "first=second", or only "first" when there is no second value
class PairFormatter(arity: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    override fun invoke(param: Any?): Any? {
        // Throws ClassCastException if param is not a Pair or its first value is not a String.
        val pair = param as Pair<*, *>
        val first = pair.first as String
        if (pair.second == null) {
            return first
        }
        return first + '=' + pair.second
    }

    companion object {
        @JvmField
        val INSTANCE = PairFormatter(1)
    }
}
