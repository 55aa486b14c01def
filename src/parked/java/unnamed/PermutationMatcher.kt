/*
 * Matches an input list against stored candidates by brute force. Every permutation of positions
 * is built up front, then each is tried until one pairs every stored item with an input item it
 * accepts. Items come from the constructor or addItem and keep insertion order.
 */
package unnamed

internal class PermutationMatcher() {
    private val items = ArrayList<MatchCandidate>()

    constructor(vararg cps: MatchCandidate):this() {
        this.items += cps.toList()
    }

    fun addItem(cp: MatchCandidate) {
        this.items += cp
    }

    // Looks for an assignment of the stored items to the input positions in which
    // every item accepts its counterpart; returns the items in input order, or null.
    fun findMatchingOrder(input: List<MatchCandidate>): List<MatchCandidate>? {
        // Empty input matches trivially, even when items are stored, and yields a new empty list.
        if (input.isEmpty()) {
            return ArrayList()
        }

        val items = this.items
        if (input.size != items.size) {
            return null
        }

        val size = items.size
        // Holds n! arrays, so 4 items give 24 and cost grows factorially.
        val permutations = ArrayList<IntArray>()

        generatePermutations(
            result = permutations,
            n = size,
            current = IntArray(size),
            index = 0
        )

        for (permutationIndices in permutations) {
            val tempArray = arrayOfNulls<MatchCandidate>(input.size)

            // Stays 1 while every pair checked so far accepts; compareTo(false) maps true to 1 and
            // false to 0, so the bitwise and keeps it.
            var validChecksum = 1

            for (index in items.indices) {
                if (permutationIndices[index] < input.size) {
                    val itemOfOrder = items[index]
                    val itemAtIndex = input[permutationIndices[index]]

                    // A pair accepts when the input's order id is not above the item's, the keys
                    // are equal, and the priorities agree unless either side is DEFAULT.
                    validChecksum = validChecksum and
                            (
                                    (itemAtIndex.order.id <= itemOfOrder.order.id)
                                            && (itemAtIndex.key == itemOfOrder.key)
                                            && (
                                                (itemOfOrder.priority == Priority.DEFAULT)
                                                || (
                                                        (itemAtIndex.priority == Priority.DEFAULT)
                                                        || (itemAtIndex.priority == itemOfOrder.priority)
                                                    )
                                            )
                                    ).compareTo(false)

                    if (validChecksum == 0) {
                        break
                    }

                    // Each item lands in the slot of the input it matched, so the result follows
                    // input order.
                    tempArray[permutationIndices[index]] = items[index]
                }
            }

            // Permutations are tried in lexicographic order of indices, and the first fully
            // accepted one wins.
            if (validChecksum != 0) {
                @Suppress("UNCHECKED_CAST")
                return tempArray.asList() as List<MatchCandidate>
            }
        }

        return null
    }

    private companion object {
        private fun generatePermutations(
            result: ArrayList<IntArray>,
            n: Int,
            current: IntArray,
            index: Int
        ) {
            // current is reused and overwritten by later branches, so a copy is stored.
            if (index >= current.size) {
                result.add(
                    current.clone()
                )
                return
            }

            for (value in 0 until n) {
                // Skips values already placed in earlier slots, so each array is a permutation of
                // 0 until n.
                if ((0 until index).all { current[it] != value }) {
                    current[index] = value
                    generatePermutations(result, n, current, index + 1)
                }
            }
        }
    }
}
