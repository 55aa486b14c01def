/*
 * Zero-argument lambda whose every call runs a new repository query with the stored key, params,
 * filter, limit and sort order and returns the results as a list.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ResultListProvider(
    val source: SourceHolder,
    val pageKey: SourceEntry,
    val queryParams: Query.Params,
    val resultFilter: FilterArgs,
    val limit: Int,
    val sortOrder: SortOrder
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? = source.wrapper.dataSource.repository.query(pageKey, queryParams, resultFilter, limit, sortOrder).toList()
}
