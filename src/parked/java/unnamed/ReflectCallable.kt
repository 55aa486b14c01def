package unnamed

/**
 * A callable entity with a name, parameters and a return type.
 *
 * @param R the return type of this callable.
 */
interface ReflectCallable<out R> : Annotated {
    /**
     * Name of this callable.
     */
    val name: String

    /**
     * Parameters of this callable.
     */
    val parameters: List<Parameter>

    /**
     * Return type of this callable.
     */
    val returnType: TypeRef

    /**
     * Whether this callable is a suspend function.
     */
    val isSuspend: Boolean

    /**
     * Calls this callable with the specified arguments and returns the result.
     */
    fun call(vararg args: Any?): R

    /**
     * Calls this callable with the specified argument map and returns the result.
     */
    fun callBy(args: ArgumentMap): Any?
}
