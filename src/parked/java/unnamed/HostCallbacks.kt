/*
 * Declares settings an implementation takes from its host: switches that hide parts or turn on
 * verbose and debug output, policy setters, and a qualified-name set that can be read and
 * replaced.
 */
package unnamed

interface HostCallbacks {
    fun hideDefinedIn()

    fun setModifiers(modifiers: Set<out RenderModifier>)

    fun useShortNames()

    fun setArgumentsPolicy(policy: ArgumentsPolicy)

    fun enableVerbose()

    fun hideSuperTypes()

    fun setClassifierPolicy(policy: ClassifierPolicy)

    fun setParameterNamePolicy(policy: ParameterNamePolicy)

    fun hideReturnType()

    fun getQualifiedNames(): Set<QualifiedName>

    fun setQualifiedNames(names: Set<QualifiedName>)

    fun enableDebugMode()

    fun hideTypeParameters()

}
