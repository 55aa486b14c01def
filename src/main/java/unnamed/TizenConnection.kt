package unnamed

/** A connection to the Tizen watch, as an accessory service sees it. */
object TizenConnection {
    fun interface ConnectionCallback {
        fun onConnected()
    }
}
