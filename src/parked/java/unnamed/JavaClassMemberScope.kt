/*
 * Indexes a JavaClass's members by name for lookup. Methods pass the nested filter, while fields
 * and record components pass memberFilter. Methods are grouped so overloads sharing a name come
 * back together, while fields and record components map one entry per name. The maps are built
 * once at construction, but getFunctionNames and getFieldNames rescan the class on each call.
 */
package unnamed

class JavaClassMemberScope(val jClass: JavaClass, val memberFilter: (MemberWithBase) -> Boolean) :
    MemberScope {
    private val nonTrivialFilter = NonTrivialMemberFilter()
    /**
     * groupBy keeps every overload under its name in encounter order.
     */
    val functionsByName = jClass.methods.asSequence().filter(nonTrivialFilter).groupBy { it.name }
    /**
     * associateBy keeps only the last field seen for a repeated name.
     */
    val fieldsByName = jClass.fields.asSequence().filter(memberFilter).associateBy { it.name }
    val propertiesByName = jClass.recordComponents.filter(memberFilter).associateBy { it.name }

    override fun getFunctions(name: Name): Collection<ScreenState> {
        // An unknown name gives an empty collection rather than null.
        return functionsByName[name].orEmpty()
    }

    override fun getProperty(name: Name): TypedField? {
        return propertiesByName[name]
    }

    override fun getField(name: Name): JavaProperty? {
        return fieldsByName[name]
    }

    override fun getFunctionNames(): Set<Name> {
        return jClass.methods.asSequence().filter(nonTrivialFilter).map { it.name }.toSet()
    }

    override fun getFieldNames(): Set<Name> {
        return jClass.fields.asSequence().filter(memberFilter).map { it.name }.toSet()
    }

    override fun getPropertyNames(): Set<Name> {
        // Reuses the map's key set rather than rebuilding it.
        return propertiesByName.keys
    }

    // Accepts members passing the filter, except interface methods that re-declare
    // java.lang.Object's equals, hashCode or toString.
    private inner class NonTrivialMemberFilter : (ScreenState) -> Boolean {
        /**
         * Non-interface members pass once memberFilter accepts them. For interface methods, a
         * zero-parameter hashCode or toString is rejected, and equals is rejected only when its
         * single parameter is java.lang.Object, so equals(String) or a two-parameter equals stays.
         */
        override fun invoke(m: ScreenState): Boolean {
            if (!memberFilter(m)) return false
            if (m.owner.klass.isInterface) {
                return when (m.name.asString()) {
                    "hashCode", "toString" -> m.valueParameters.isNotEmpty()
                    "equals" -> m.valueParameters.singleOrNull()?.type?.let { type ->
                        type is ValueType && type.classifier.let { t -> t is JavaClass && t.classId?.asString() == "java.lang.Object" }
                    } != true

                    else -> true
                }
            }
            return true
        }
    }
}
