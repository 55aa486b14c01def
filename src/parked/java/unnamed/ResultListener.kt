/*
 * Extends BaseListener with one callback that receives a ContentMapping result.
 */
package unnamed

interface ResultListener : BaseListener {

    fun onResult(contentMapping: ContentMapping)
}
