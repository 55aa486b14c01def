package unnamed

/**
 * Process-wide mutable slot for one Jg1 instance, null until assigned.
 */
object SharedHolder2 {
    @JvmField
    var shared: Jg1? = null
}
