/*
 * Wraps another NI3 and forwards a, d, f and g to it unchanged. b always returns true whatever the
 * wrapped value says. e post-processes any substitute found.
 */
package unnamed

// Delegates to another substitution, capturing substituted projections where needed
class SubstitutionWrapper(@JvmField val substitution: NI3) : NI3() {

    override fun a(): Boolean {
        return this.substitution.a()
    }

    override fun b(): Boolean {
        return true
    }

    override fun d(annotations: zf): zf {
        return this.substitution.d(annotations)
    }

    override fun e(key: IC1): GI3? {
        // When the wrapped substitution has a substitute for key, that substitute goes to nL.a
        // together with key.U0().d(). The second argument is null whenever that value is not an
        // xI3. With no substitute, e returns null.
        val substitute = this.substitution.e(key)
        if (substitute != null) {
            val descriptor = key.U0().d()
            return nL.a(substitute, descriptor as? xI3)
        } else {
            return null
        }
    }

    override fun f(): Boolean {
        return this.substitution.f()
    }

    override fun g(topLevelType: IC1, position: KU3): IC1 {
        return this.substitution.g(topLevelType, position)
    }
}
