/*
 * Holds the default page index, zero; its init block calls yO1 with 0.
 */
package unnamed

object PageDefaults {
    const val DEFAULT_PAGE = 0

    init {
        yO1<Any>(0)
    }
}
