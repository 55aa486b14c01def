/*
 * Implements OpenHelper.Factory by building a DefaultOpenHelper from the fields of the given
 * configuration. Its companion holds shared values: two ComposableBlock instances and a static
 * factory that wraps paging info, items and orientation in a PagingElement modifier.
 */
package unnamed

class FactoryProvider2 : OpenHelper.Factory {
    override fun create(configuration: OpenHelper.Configuration): OpenHelper = with(configuration) {
        DefaultOpenHelper(
            context,
            name,
            callback,
            useNoBackupDirectory,
            allowDataLossOnRecovery,
        )
    }

    companion object {
        @JvmField
        val defaultContent = ComposableBlock(636288403, false, DefaultContent())

        @JvmField
        val altContent = ComposableBlock(-1357803046, false, AltContent())

        @JvmStatic
        fun createLayoutNode(
            pagingInfo: PagingInfo,
            items: PagingItems,
            orientation: Orientation2
        ): Modifier2 = PagingElement(pagingInfo, items, orientation)
    }
}
