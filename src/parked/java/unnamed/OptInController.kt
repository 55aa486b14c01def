/*
 * Contract for an identified consent toggle whose opt-in state observers can follow.
 */
package unnamed

interface OptInController : Identifiable {
    override val id: String

    val token: String

    val optedIn: Boolean

    fun optIn()

    fun optOut()

    fun addObserver(observer: ConsentObserver)

    fun removeObserver(observer: ConsentObserver)
}
