/*
 * Builds a new ChartItemCache on each call and ignores the scope and params.
 */
package unnamed

class ChartItemCacheDefinition : (DiScope, DefinitionParams) -> ChartItemCache {
    override fun invoke(scope: DiScope, params: DefinitionParams): ChartItemCache =
        ChartItemCache()
}
