package unnamed

/**
 * Ignores its argument. This shared instance serves wherever a list callback is required.
 */
object NoOpListConsumer : LambdaWithArity(1), (List<*>) -> Unit {
    override fun invoke(list: List<*>) {
    }
}
