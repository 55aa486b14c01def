package unnamed

/** The server functions of the face lookups that WatchfaceApiImpl sends. */
class WatchfaceFunctions(path: String) : FunctionUrl(path) {
    companion object {
        @JvmField
        val GET_WATCHFACES = WatchfaceFunctions("parse/functions/getWatchfaces")

        @JvmField
        val GET_WATCHFACES_BY_USER = WatchfaceFunctions("parse/functions/getWatchfacesByUser")

        @JvmField
        val GET_WATCHFACE_RESOURCE = WatchfaceFunctions("parse/functions/getWatchfaceResource")
    }
}
