package unnamed

/** The server's AOSP watch registration: links the watch [uuid] (read from its QR code) to the user of [sessionToken]. */
interface AospApi {
    suspend fun registerDevice(sessionToken: String, uuid: String): Boolean
}
