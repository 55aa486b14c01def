package unnamed

/** Strings of the app's resources by their names, for code that has no Context. */
interface StringResourceResolver {
    fun get(id: String): String

    fun getString2(id: String, vararg formatArgs: Any): String

    fun getQuantityString2(quantity: Int, id: String): String
}
