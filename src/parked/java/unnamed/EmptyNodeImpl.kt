/*
 * Memberless class joining MutableValuesBase with the CacheListener interface.
 */
package unnamed

class EmptyNodeImpl : MutableValuesBase(), CacheListener
