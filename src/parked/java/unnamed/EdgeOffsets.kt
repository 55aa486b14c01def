/*
 * Reports integer edge offsets; start and end also take a direction argument.
 */
package unnamed

interface EdgeOffsets {
    fun startOffset(
        density: Hk0,
        direction: ro1
    ): Int

    fun topOffset(factory: LayoutFactory): Int

    fun endOffset(
        density: Hk0,
        direction: ro1
    ): Int

    fun bottomOffset(factory: LayoutFactory): Int
}
