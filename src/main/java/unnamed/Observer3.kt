package unnamed

/**
 * Observer that is attached to and detached from [FeaturedPageOperation]s.
 */
interface Observer3 {
    /** Called when the observer is attached to an operation. */
    fun onAttach(operation: FeaturedPageOperation)

    /** Called when the observer is detached from an operation. */
    fun onDetach(operation: FeaturedPageOperation)
}
