/*
 * Holds the available processor count, read once when the object is first initialized and not
 * refreshed afterwards.
 */
package unnamed

object ProcessorCount {

    val PROCESSOR_COUNT = Runtime.getRuntime().availableProcessors()
}
