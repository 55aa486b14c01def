/*
 * Immutable holder that carries a single Source value around.
 */
package unnamed

class SourceWrapper(
    val source: Source
)
