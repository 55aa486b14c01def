/*
 * Searches a tree of NestedList groups, depth first, for a Leaf equal to the given data. It
 * appends one SearchResult for each level on the path it finds, innermost first. addChildResult
 * chooses whether to search or to record the given position directly, and addResult keeps only the
 * position.
 */
package unnamed

import androidx.compose.runtime.Composer

internal abstract class ResultCollector() {
    val results = mutableListOf<SearchResult>()

    fun searchSource(
        beforePosition: Int,
        group: NestedList,
        data: Any?
    ): Boolean {
        val children = group.children
        // A group with no children list counts as a hit at beforePosition. An empty list finds
        // nothing and returns false.
        if (children == null) {
            addResult(beforePosition, group, null)
            return true
        }
        for (index in children.indices) {
            when (val child = children[index]) {
                is Leaf -> {
                    if (child == data) {
                        addResult(
                            currentPosition = 0,
                            group = group,
                            data = child
                        )
                        return true
                    }
                }
                is NestedList -> {
                    // On a hit deeper down, this level also records position 0. For example,
                    // finding leaf x in A, which holds B, which holds x, appends two results,
                    // first for B and then for A.
                    if (searchSource(
                            beforePosition = beforePosition,
                            group = child,
                            data = data
                        )
                    ) {
                        addResult(
                            currentPosition = 0,
                            group = group,
                            data = child
                        )
                        return true
                    }
                }
                else -> error("Unexpected child source info $child")
            }
        }
        return false
    }

    // Only the position is recorded; group and data are not kept.
    fun addResult(
        currentPosition: Int,
        group: NestedList?,
        data: Any?
    ) {
        results.add(
            SearchResult(
                position = currentPosition,
                group = null,
                data = null
            )
        )
    }

    fun addChildResult(
        beforePosition: Int,
        position: Any?,
        groupItems: NestedList?,
        data: Any?
    ) {
        // Nothing is recorded unless groupItems is present or position is Composer.Empty. With
        // both groupItems and data, a failed search falls back to beforePosition. Otherwise
        // beforePosition is recorded directly.
        if (groupItems != null || position == Composer.Empty) {
            if (data != null && groupItems != null) {
                if (!searchSource(beforePosition, groupItems, data)) {
                    addResult(beforePosition, groupItems, data)
                }
            } else {
                addResult(beforePosition, groupItems, null)
            }
        }
    }
}
