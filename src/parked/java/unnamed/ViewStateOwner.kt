/*
 * Requires St1 implementers to also expose a viewState carrying VS.
 */
package unnamed

interface ViewStateOwner<VS> : St1 {
    val viewState: Ux2<VS>
}
