package unnamed

/** The adapter that a [ShuffleSection] builds in createView: it loads the section's items. */
abstract class SectionAdapter {

    /** The section's items, read off the main thread. */
    @Throws(Exception::class)
    abstract fun fetch(): List<*>
}
