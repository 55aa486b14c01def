package unnamed

class EditorState {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any two instances are equal, because the class holds no fields.
        return other is EditorState
    }

    // Hashing fails on the missing request
    override fun hashCode(): Int = throw NullPointerException()

    override fun toString(): String = "Editor(request=null)"
}
