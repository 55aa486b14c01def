package unnamed

class CloudFunction(path: String) : ApiEndpoint(path) {
    companion object {
        /**
         * Single shared instance; the path is passed unchanged to ApiEndpoint.
         */
        val DELETE_WATCHFACE_COMMENT = CloudFunction("parse/functions/deleteWatchfaceComment")
    }
}
