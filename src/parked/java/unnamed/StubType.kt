package unnamed

/**
 * A stub type whose constructor and member scope are always null.
 */
internal class StubType(isMarkedNullable: Boolean) : StubTypeBase(isMarkedNullable) {
    override val constructor: ProtoTypeTableFactory?
        get() = null

    override fun makeNullableAs(isMarkedNullable: Boolean): StubType {
        // The original type variable is always missing, so no copy can be made
        throw NullPointerException("originalTypeVariable")
    }

    override val memberScope: NameScope?
        get() = null

    /**
     * A question mark is appended only when the type is marked nullable.
     */
    override fun toString(): String =
        "Stub (BI): null${if (isMarkedNullable) "?" else ""}"
}
