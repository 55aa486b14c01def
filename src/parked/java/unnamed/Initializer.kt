/*
 * Declares a single initialization step that reports its outcome as an InitResult.
 */
package unnamed

interface Initializer {
    fun init(): InitResult
}
