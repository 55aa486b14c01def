/*
 * Maps a type to its toString text, and instance is a shared singleton.
 */
package unnamed

class ToStringMapper : Function1<AbstractKotlinType, Any> {
    override fun invoke(ic: AbstractKotlinType): Any = ic.toString()

    companion object {
        val instance = ToStringMapper()
    }
}
