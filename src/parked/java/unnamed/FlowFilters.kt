package unnamed

/**
 * Appends a node that hands events to [onFilter].
 */
object FlowFilters {
    /**
     * The filter node is placed after this modifier's existing elements.
     */
    fun Modifier2.filter(onFilter: (KeyEvent2) -> Boolean): Modifier2 {
        return this.then(PredicatePairNode(null, onFilter))
    }
}
