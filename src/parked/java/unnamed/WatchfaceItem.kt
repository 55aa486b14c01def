package unnamed

/**
 * Pins getId to a String return; getNumber also returns a String.
 */
interface WatchfaceItem: Especially {

    override fun getId(): String

    fun getNumber(): String

}
