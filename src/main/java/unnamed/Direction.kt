/*
 * Three directions whose toString returns the label given to each constant instead of its name.
 */
package unnamed

enum class Direction(private val presentation: String) {
    IN("in"),
    OUT("out"),
    INV(""),
    ;

    override fun toString(): String {
        return presentation
    }
}
