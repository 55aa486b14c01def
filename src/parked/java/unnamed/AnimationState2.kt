package unnamed

/**
 * Holds the value, velocity, frame times and running flag of an animation in progress;
 * [finish] marks it stopped and notifies [onFinished].
 */
class RunningAnimation<T, V : MotionVector>(
    initialValue: T,
    @JvmField val typeConverter: PropertyMapping<T, V>,
    initialVelocityVector: V,
    lastFrameTimeNanos: Long,
    @JvmField val targetValue: T,
    @JvmField val startTimeNanos: Long,
    @JvmField val onFinished: () -> Unit,
) {
    /**
     * Current value of the animation.
     */
    @JvmField
    val value: MutableValue = StateFactory.of(initialValue)

    /**
     * Current velocity of the animation, copied from the initial velocity vector.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    var velocityVector: V = VectorOps.copyOf(initialVelocityVector) as V

    /**
     * Time of the last frame in nanoseconds, starting from the constructor value.
     */
    @JvmField
    var lastFrameTimeNanos: Long = lastFrameTimeNanos

    /**
     * Finished time of the animation in nanoseconds; [Long.MIN_VALUE] while not finished.
     */
    @JvmField
    var finishedTimeNanos: Long = Long.MIN_VALUE

    /**
     * Represents whether the animation is still running.
     */
    @JvmField
    val isRunning: MutableValue = StateFactory.of(true)

    /**
     * isRunning is false before onFinished runs, so the callback already sees the animation
     * stopped. Each call invokes onFinished again.
     */
    fun finish() {
        isRunning.setValue(false)
        onFinished()
    }
}
