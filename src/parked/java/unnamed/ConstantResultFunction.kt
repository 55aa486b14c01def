/*
 * Returns true for kind 0 and null for any other kind. It first casts the argument to ib3 or List,
 * and that cast fails on any other type.
 */
package unnamed

class ConstantResultFunction(@JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        when (kind) {
            0 -> {
                it as ib3
                return true
            }
            else -> {
                it as List<*>
                return null
            }
        }
    }

}
