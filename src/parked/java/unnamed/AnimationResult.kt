package unnamed

/** The result of an animation: the state it ended in and the reason it ended. */
public class AnimationResult<T, V : SnapshotSource?>(endState: AnimationProgress<T, V>, endReason: AnimationEndReason) {
    /** The state of the animation at the point where it stopped. */
    public val animationState: AnimationProgress<T, V>

    /** The reason the animation stopped */
    public val endReason: AnimationEndReason

    /**
     * The stored state is labelled endState here, matching the constructor parameter.
     */
    override fun toString(): String {
        return ("AnimationResult(endReason=" + endReason
                + ", endState=" + this.animationState + ')')
    }

    init {
        // The constructor's endState is stored as animationState.
        this.animationState = endState
        this.endReason = endReason
    }
}
