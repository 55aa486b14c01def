/*
 * Declares query, upload and fetch, each taking a continuation and returning Any?, plus register.
 */
package unnamed

interface NetworkApi {
    fun query(q: String, p: String?, continuation: QueryContinuation): Any?

    fun upload(d: Map<*, *>, f: ByteArray?, t: String, continuation: UploadContinuation): Any?

    fun fetch(p: String, continuation: FetchContinuation): Any?

    fun register(l: CommentDto)
}
