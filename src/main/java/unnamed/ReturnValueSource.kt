/*
 * A contract that picks an Int from a BlockHolder; its fallback value defaults to null.
 */
package unnamed

interface ReturnValueSource {
    fun pick(block: BlockHolder): Int

    fun getFallback(): Any? =
        null
}
