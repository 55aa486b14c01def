package unnamed

/**
 * Holds a shared [VectorIcon] instance.
 */
object StaticHolder {
    /**
     * Null until assigned; readers share whichever instance was stored last.
     */
    var sharedInstance: VectorIcon? = null
}
