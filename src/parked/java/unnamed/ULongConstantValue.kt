/*
 * Unsigned long constant whose type is the module's ULong class, or an error type when that class
 * is absent.
 */
package unnamed

class ULongConstantValue(value: Long) : Zf3<Long>(value) {
    override fun a(module: ML1): wn1 {
        val ulongClass = zH0.a(module, mP2.a.U)
        val type = ulongClass?.u()
        return type ?: tx0.c(sx0.NOT_FOUND_UNSIGNED_TYPE, "ULong")
    }

    override fun toString(): String = "${(a_4 as Number).toLong()}.toULong()"
}
