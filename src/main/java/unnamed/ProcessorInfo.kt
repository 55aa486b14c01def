package unnamed

/**
 * Collection of useful static information about available processor cores.
 */
internal object ProcessorInfo {

    /**
     * The total number of processor cores.
     */
    val PROCESSOR_COUNT : Int = {
        Runtime.getRuntime().availableProcessors()
    }.invoke()
}
