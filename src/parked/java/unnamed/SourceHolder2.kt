/*
 * Holds one ActivatableState in a read-only property and adds no behaviour.
 */
package unnamed

class SourceHolder2(
    val source: ActivatableState
)
