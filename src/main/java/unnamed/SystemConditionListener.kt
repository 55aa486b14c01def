package unnamed

/**
 * The callback carries no details, so implementers must re-read whatever condition they track.
 */
interface SystemConditionListener {
    /**
     * Called when a system condition changes.
     */
    public fun systemConditionChanged()

}
