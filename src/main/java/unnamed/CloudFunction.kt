package unnamed

class CloudFunction(path: String) : FunctionUrl(path) {
    companion object {
        /**
         * Single shared instance; the path is passed unchanged to FunctionUrl.
         */
        val DELETE_WATCHFACE_COMMENT = CloudFunction("parse/functions/deleteWatchfaceComment")
    }
}
