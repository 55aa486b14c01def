/*
 * Function named equalTypes that compares two wn1 values by delegating to the tR1 held in b_4.
 */
package unnamed

class qd3(i: Int, o: Any?) : JR0(i, o), Function2<wn1, wn1, Boolean> {
    override val name: String get() = "equalTypes"
    override fun A(): nk1 = ro2.a.b(tR1::class.java)
    override fun C(): String = "equalTypes(Lorg/jetbrains/kotlin/types/KotlinType;Lorg/jetbrains/kotlin/types/KotlinType;)Z"
    override fun invoke(p1: wn1, p2: wn1): Boolean = (this.b_4 as tR1).c(p1, p2)
}
