package unnamed

class BoundsSelector : Function1<gb0, Any?> {
    /**
     * The input is never read, so the result cannot depend on it.
     */
    override fun invoke(input: gb0): Any? {
        // No entry is ever available here, so reading from it always throws.
        val entry: Rk0.a? = null
        return (entry as Rk0.a).b
    }
}
