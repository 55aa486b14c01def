/*
 * Subclass of IndexedValueBase that only adds a read-only integer index.
 */
package unnamed

class IndexedValue2(val index: Int) : IndexedValueBase()
