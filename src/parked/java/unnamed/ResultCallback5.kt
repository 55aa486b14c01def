/*
 * Callback that receives a result request and its items, either of which may be null.
 */
package unnamed

fun interface ResultCallback5 {
    fun onResult(
        request: ResultRequest?,
        allItems: ResultItem?,
    )
}
