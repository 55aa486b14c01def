package unnamed

/**
 * [MemberScopeImpl] for a Java class: its methods, fields and nested classes indexed by name.
 *
 * @param [memberFilter] returns `false` if the given member should be ignored (i.e. filter it out)
 */
internal class LazyJavaClassScope(
    val jClass: MemberDescriptor,
    private val memberFilter: (ClassMember) -> Boolean
) : MemberScopeImpl {
    /** Filter functions to skip java.lang.Object methods in interfaces */
    private val interfaceFilter: (ExpandableNode) -> Boolean = {
        memberFilter(it) && !(it.declaringClass.klass.isInterface && isInterfaceObjectMethod(it))
    }

    /** Preindex by name for functions */
    private val methodsByName: LinkedHashMap<Name, ArrayList<ExpandableNode>>

    /** Preindex by name for variables (fields) */
    private val fieldsByName: LinkedHashMap<Name, JavaField>

    /** Preindex by name for classifiers (nested classes) */
    private val nestedClassesByName: LinkedHashMap<Name, TypedItem>

    init {
        /** Index functions by name */
        methodsByName = LinkedHashMap()
        // Methods sharing a name are kept together in one list, so overloads stay grouped and the
        // map keeps declaration order.
        jClass.methods
            .asSequence()
            .filter(interfaceFilter)
            .forEach {
                // Only methods that pass interfaceFilter are indexed, so equals/hashCode/toString
                // of interfaces never reach getContributedFunctions.
                methodsByName.getOrPut(it.name) { ArrayList() }.add(it)
            }

        /** Index fields by name */
        fieldsByName = jClass.fields
            .asSequence()
            .filter(memberFilter)
            .associateByTo(LinkedHashMap()) { it.name }

        /** Index nested classes by name */
        nestedClassesByName = jClass.nestedClasses.filter(memberFilter)
            .associateByTo(LinkedHashMap()) { it.name }
    }

    /** @return true if [jMethod] is `equals`, `hashCode` or `toString` from [Object] */
    private fun isInterfaceObjectMethod(jMethod: ExpandableNode) = when (jMethod.name.asString()) {
        "equals" -> jMethod.children.singleOrNull()?.type.let {
            // A missing or extra parameter makes singleOrNull null, so the check is false;
            // equals(String) is not treated as the Object method.
            it is ClassType && (it.classifier as? MemberDescriptor)
                ?.fqName?.asString() == "java.lang.Object"
        }
        "hashCode", "toString" -> jMethod.children.isEmpty()
        else -> false
    }

    override fun getFunctionNames(): Set<Name> =
        jClass.methods.asSequence().filter(interfaceFilter).map { it.name }.toSet()

    override fun getContributedVariable(name: Name): JavaField? = fieldsByName[name]

    override fun getVariableNames(): Set<Name> = fieldsByName.keys

    override fun getClassifierNames(): Set<Name> =
        nestedClassesByName.keys

    override fun getContributedClassifier(name: Name): TypedItem? = nestedClassesByName[name]

    /**
     * An unknown name gives an empty collection, never null.
     */
    override fun getContributedFunctions(name: Name): Collection<ExpandableNode> =
        methodsByName[name].orEmpty()
}
