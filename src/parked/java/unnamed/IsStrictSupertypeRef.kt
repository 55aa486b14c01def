/*
 * Function reference to isStrictSupertype, exposing its name and JVM signature strings.
 */
package unnamed

class IsStrictSupertypeRef(arity: Int, receiver: Any?) : JR0(arity, receiver),
    Function2<wn1, wn1, Boolean> {
    override fun A(): nk1 = ro2.a.b(nd3::class.java)
    override fun C(): String = "isStrictSupertype(Lorg/jetbrains/kotlin/types/KotlinType;Lorg/jetbrains/kotlin/types/KotlinType;)Z"
    override fun getName(): String = "isStrictSupertype"

    /**
     * Returns true only when typeChecker.d(p0, p1) is true and d(p1, p0) is false; && skips the
     * second call when the first is false.
     */
    override fun invoke(p0: wn1, p1: wn1): Boolean {
        val owner = this.b_4 as nd3
        val typeChecker = sR1.a.b
        return typeChecker.d(p0, p1) && !typeChecker.d(p1, p0)
    }
}
