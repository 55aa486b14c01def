/*
 * Maps each AbstractKotlinType to its own toString() text.
 */
package unnamed

object ToStringMapper2 : rD1(1), Function1<AbstractKotlinType, String> {
    override fun invoke(type: AbstractKotlinType): String {
        return type.toString()
    }
}
