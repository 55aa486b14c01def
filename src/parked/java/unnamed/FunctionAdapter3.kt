/*
 * Adapts a Kotlin function to EventAction by passing each apply argument straight to it.
 */
package unnamed

class FunctionAdapter3(private val function: (SharedClient) -> ClientResponse):
    EventAction {
    override fun apply(p0: SharedClient): ClientResponse {
        return function( p0)
    }
}
