package unnamed

/**
 * A parameter with its position, name, type, kind and two flags.
 */
interface Parameter : Vj1 {

    val index: Int

    /**
     * The name is nullable, so a parameter may have no name.
     */
    val name: String?

    val type: al1

    val kind: Kind

    val isVararg: Boolean

    val isDefault: Boolean

    /**
     * The kind of a [Parameter].
     */
    enum class Kind {
        INSTANCE,

        EXTENSION_RECEIVER,

        VALUE
    }
}
