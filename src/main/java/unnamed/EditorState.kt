/*
 * Holds no fields, so any two EditorState instances are equal, and toString always prints the same
 * text.
 */
package unnamed

class EditorState {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is EditorState
    }

    // All instances hash alike, matching equals
    override fun hashCode(): Int = javaClass.hashCode()

    override fun toString(): String = "Editor(request=null)"
}
