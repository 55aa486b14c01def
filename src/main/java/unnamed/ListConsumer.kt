package unnamed

/**
 * A stateless singleton that accepts any list, including an empty one.
 */
object ListConsumer : Function1<List<*>, Unit> {

    override fun invoke(list: List<*>) {
        // The list is ignored.
    }

}
