/*
 * Runs a fresh data builder inside the owner's read observer, under the key dataBuilder and with
 * the owner's change callback, and returns what it built.
 */
package unnamed

class DataBuilderThunk(val owner: SelectionActionModeCallback, val dataSource: ClassFinder) : (() -> TextContextMenuData) {
    override operator fun invoke(): TextContextMenuData {
        val onDataChanged = this.owner.onDataChanged
        val builder = DataBuilder(this.dataSource, 0)
        lateinit var result: TextContextMenuData
        this.owner.readObserver.observeReads("dataBuilder", onDataChanged) {
            result = builder.invoke()
        }
        return result
    }
}
