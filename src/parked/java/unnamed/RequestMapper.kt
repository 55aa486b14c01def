package unnamed

/**
 * Builds a [Request] of type [R] from the arguments held by a [TypeSubstitutor].
 */
fun interface RequestMapper<out R : Request> {
    /**
     * Maps the given [TypeSubstitutor] arguments to construct the [Request].
     *
     * @param substitutor of arguments to map.
     * @return the mapped [Request].
     */
    fun build(substitutor: TypeSubstitutor): R
}
