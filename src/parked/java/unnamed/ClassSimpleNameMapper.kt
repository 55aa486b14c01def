package unnamed

/** Maps a class to a [Name] built from its simple name, or null if that is no valid identifier. */
public class ClassSimpleNameMapper(arity: Int) : ArityLambda(arity), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Any argument that is not a Class fails this cast.
        var simpleName: String? = (p1 as Class<*>).simpleName
        // An invalid simple name yields null rather than an exception.
        if (!Name.isValidIdentifier(simpleName)) {
            simpleName = null
        }
        if (simpleName != null) {
            return Name.identifier(simpleName)
        }
        return null
    }

    public companion object {
        @JvmField
        public val INSTANCE: ClassSimpleNameMapper = ClassSimpleNameMapper(1)
    }
}
