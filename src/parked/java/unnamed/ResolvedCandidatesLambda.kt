/*
 * A one-argument function that turns a name into resolved results. It takes the owner's candidate
 * markers, groups them by MarkerKeys.keyOf with length 2, and replaces each group of several
 * markers with what CollectionFilters.filter keeps under MarkerOrdering. It then records the
 * reduced set on the owner and returns the context resolver's output as a list.
 */
package unnamed

class ResolvedCandidatesLambda(
    @JvmField val owner: ResolverOwner
) : LambdaWithArity(
    arity = 1
), Function1<Name, Collection<CompletableMarker>> {

    override fun invoke(name: Name): Collection<CompletableMarker> {
        // Copying into a set drops duplicate candidates and gives a mutable collection that the
        // later removeAll and addAll calls can edit.
        val markers: MutableCollection<CompletableMarker> = owner.candidatesProvider(name)
            .toMutableSet()
        val categories: MutableMap<String, MutableList<CompletableMarker>> = mutableMapOf()
        val iterator: Iterator<CompletableMarker> = markers.iterator()
        while (iterator.hasNext()) {
            val marker: CompletableMarker = iterator.next() as CompletableMarker
            val categoryId: String = MarkerKeys.keyOf(
                marker = marker,
                length = 2
            )
            val markerCategories: MutableList<CompletableMarker> = categories.getOrPut(
                key = categoryId,
                defaultValue = {
                    mutableListOf()
                }
            )
            markerCategories.add(
                element = marker
            )
        }
        // Grouping finishes before this loop changes markers, so the set is never modified while
        // it is being iterated.
        for (markerCategories: MutableList<CompletableMarker> in categories.values) {
            val size: Int = markerCategories.size
            // A group with a single marker is left as it is. For example, with three markers under
            // one key, all three are removed and only the ones the filter returns are added back.
            if (size != 1) {
                val filtered: List<CompletableMarker> = CollectionFilters.filter(
                    collection = markerCategories,
                    comparator = MarkerOrdering.instance
                )
                markers.removeAll(
                    elements = markerCategories
                )
                markers.addAll(
                    elements = filtered
                )
            }
        }
        // The owner records the filtered set, not the raw candidates.
        owner.record(
            markersResolved = markers,
            name = name
        )
        val context = owner.context
        return context.components.resolver.resolve(
            context = context,
            markers = markers
        ).toList()
    }
}
