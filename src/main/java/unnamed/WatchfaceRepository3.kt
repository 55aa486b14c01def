/*
 * A suspending contract for loading a watchface, fetching its comments and posting comments.
 */
package unnamed

interface WatchfaceRepository3 {

    suspend fun getWatchface(id: String): Any?

    suspend fun fetchComments(watchfaceId: String): Any?

    suspend fun postComment(faceId: String): Any?

}
