/*
 * Declares one shared API endpoint for the getWatchfacesByUser function path.
 */
package unnamed

class GetWatchfacesByUserEndpoint(path: String) : ApiEndpoint(path) {
    companion object {
        val GET_WATCHFACES_BY_USER = GetWatchfacesByUserEndpoint("parse/functions/getWatchfacesByUser")
    }
}
