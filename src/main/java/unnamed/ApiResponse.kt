/*
 * Holds the outcome of one API call: a status code, optional body text, an optional error and
 * optional retry hints, with a check that treats four status codes as success.
 */
package unnamed

public class ApiResponse(statusCode: Int, payload: String?, throwable: Throwable? = null, retryAfterSeconds: Int? = null, retryLimit: Int? = null) {
    val payload: String?
    val retryAfterSeconds: Int?
    val retryLimit: Int?
    val statusCode: Int
    val throwable: Throwable?

    init {
        this.statusCode = statusCode
        this.payload = payload
        this.throwable = throwable
        this.retryAfterSeconds = retryAfterSeconds
        this.retryLimit = retryLimit
    }

    public fun isSuccess(): Boolean {
        val code = statusCode
        // Only 200, 201, 202 and 304 count as success; any other code, 204 included, gives false.
        return code == 200 || code == 202 || code == 304 || code == 201
    }
}
