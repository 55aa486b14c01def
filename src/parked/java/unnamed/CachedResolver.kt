/*
 * Picks the holder for a newly provided value, reusing the current one where it fits and otherwise
 * building a fresh one whose kind follows canOverride.
 */
package unnamed

abstract class CachedResolver<T>(function: Function0<T>) : g00<T>(function) {
    constructor() : this(throw NullPointerException())

    abstract fun requestFor(value: T): ProvidedValue<T>
    fun resolve(rh: ProvidedValue<T>, u: wU3<T>?): wU3<T> {
        var u2: wU3<T>? = null
        if (u is mu0<*>) {
            if (rh.canOverride) {
                u2 = u
                (u2 as mu0<T>).a.setValue(rh.a())
            }
        } else if (u is StaticValueHolder<*>) {
            // A fixed holder is kept only for a non-overridable value that is set or explicitly
            // null and that equals the one it already holds.
            if (((rh.explicitNull || rh.value != null) && !rh.canOverride) && rh.a() == u.value) {
                u2 = u
            }
        } else if (u is B00<*>) {
            if (u.a == null) {
                u2 = u
            }
        }
        return u2 ?: if (rh.canOverride) {
            // Without a policy of its own the value falls back to the default one
            var policy = rh.c
            if (policy == null) {
                zV2.n()
                policy = Rm3.b
            }
            mu0(Cr2(rh.value, policy))
        } else StaticValueHolder(rh.a())
    }
}
