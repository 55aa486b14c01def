/*
 * Each call removes item from owner's observers.
 */
package unnamed

class RouteItemAction(private val owner: ObserverRegistry,
                      private val item: RegisteredObserver) : () -> Unit
{
    override fun invoke() {
        owner.removeObserver(item)
    }
}
