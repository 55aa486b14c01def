/*
 * Builds a padding provider whose edges each wrap the same-position edge of every source, in
 * source order; first and fourth are primary-axis edges, second and third cross-axis.
 */
package unnamed

import kotlin.collections.joinToString

// Combines each edge of all sources into a single provider.
class InnermostCombiner(val sources: Array<PaddingProvider>) : PaddingProvider {
    /**
     * Each edge array is filled from sources at construction, so replacing an entry of sources
     * afterwards does not change these edges.
     */
    override val first: PrimaryAxisEdge = PrimaryAxisEdge(
        InnermostFirstEdge(Array(sources.size) { sources[it].first })
    )
    override val second: CrossAxisEdge = CrossAxisEdge(
        InnermostSecondEdge(Array(sources.size) { sources[it].second })
    )
    override val fourth: PrimaryAxisEdge = PrimaryAxisEdge(
        InnermostFourthEdge(Array(sources.size) { sources[it].fourth })
    )
    override val third: CrossAxisEdge = CrossAxisEdge(
        InnermostThirdEdge(Array(sources.size) { sources[it].third })
    )

    /**
     * Prints as innermostOf(a, b) using each source's own toString.
     */
    override fun toString() = sources.joinToString(prefix = "innermostOf(", postfix = ")")
}
