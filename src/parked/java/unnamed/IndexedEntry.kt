/*
 * Pairs an entry descriptor with an integer position; the class is open to subclassing.
 */
package unnamed

open class IndexedEntry(val descriptor: EntryDescriptor, val position: Int)
