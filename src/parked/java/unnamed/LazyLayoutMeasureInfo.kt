/*
 * Contract through which measuring code asks for single items by index, plus the counts, sizes and
 * scale factors it needs.
 */
package unnamed

interface LazyLayoutMeasureInfo {

    fun measureItem(index: Int, callback: ItemMeasurer.Callback): Any?

    fun getLayoutInfo(): CollectionInfo

    fun getDensity(): Float

    fun getFontScale(): Float

    fun getViewportSize(): Int

    fun getItemCount(): Int
}
