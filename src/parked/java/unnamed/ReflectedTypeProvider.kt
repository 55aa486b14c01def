package unnamed

/**
 * Converts the non-null type of [typeSource].
 */
class ReflectedTypeProvider(
    val typeSource: ProjectionType
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = typeSource.type().run {
        // Throws NullPointerException when typeSource reports no type.
        ReflectTypes.fromJavaType(this!!)
    }
}
