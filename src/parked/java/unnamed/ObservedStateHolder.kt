/*
 * Returns the TransitionData given at construction as its transition.
 */
package unnamed

class ObservedStateHolder(private val transition: TransitionData) : VisibleStateHolder() {

    override fun getTransition(): TransitionData {
        return this.transition
    }
}
