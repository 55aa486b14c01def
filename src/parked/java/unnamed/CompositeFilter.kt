/*
 * Chains two NI3 instances: the boolean checks hold if either does, d and g feed the first's
 * output into the second, and e uses the first non-null result.
 */
package unnamed

internal class CompositeFilter(
    private val first: NI3,
    private val second: NI3
) : NI3() {

    override fun a(): Boolean {
        return first.a() || second.a()
    }

    override fun b(): Boolean {
        return first.b() || second.b()
    }

    override fun d(annotations: zf): zf {
        return second.d(first.d(annotations))
    }

    /**
     * The second filter is only asked when the first returns null.
     */
    override fun e(key: IC1): GI3? {
        return first.e(key) ?: second.e(key)
    }

    override fun g(topLevelType: IC1, position: KU3): IC1 {
        return second.g(
            first.g(topLevelType, position),
            position
        )
    }

    companion object {
        const val NONE = 0
    }
}
