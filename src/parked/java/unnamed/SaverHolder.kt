package unnamed

/**
 * Holds a shared [ClassificationLogger] instance.
 */
object SaverHolder {
    /**
     * One instance, created on first access to this object.
     */
    @JvmField
    val saver = ClassificationLogger(NullResultFunction2())
}
