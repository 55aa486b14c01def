/*
 * A constructor descriptor that keeps its proto, name resolver, type table, version requirements
 * and container source, and exposes them through the DeserializedLax overrides: getState,
 * navigator, getPendingAction and screenConfig. Both copy hooks, createCopy and newCopyBuilder, go
 * through copy, which builds a new descriptor holding the same deserialized data and isSuspend
 * flag. isInfix, isOperator, isTailrec and isExternal each report false.
 */
package unnamed

/**
 * A null sourceToUse is passed to the superclass as SourceElement.NO_SOURCE.
 */
class DeserializedFunctionDescriptor(
    containingDeclaration: DispatcherExecutor,
    original: ConfigurableLayer?,
    annotations: Annotations,
    isSuspend: Boolean,
    kind: CallableMember.Kind,
    val proto: ConstructorProto,
    val nameResolver: NameResolver,
    val typeTable: TypeTable,
    val versionRequirementTable: VersionRequirementTable,
    val containerSource: DeserializedContainerSource?,
    sourceToUse: SourceElement?,
) : ConstructorDescriptorImpl(containingDeclaration, original, annotations, isSuspend, kind, sourceToUse ?: SourceElement.NO_SOURCE), DeserializedLax {

    override fun getState() =
        typeTable

    override val navigator: NameResolver
        get() = nameResolver

    override fun isExternal() =
        false

    override fun getPendingAction(): ContainerSource? =
        containerSource

    override fun createCopy(
        annotations: Annotations,
        kind: CallableMember.Kind,
        newOwner: DeclarationDescriptor,
        parameters: FunctionDescriptor?,
        newName: Name,
        source: SourceElement
    ): FunctionDescriptorImpl {
        return copy(newOwner, parameters, kind, annotations, source)
    }

    override fun newCopyBuilder(
        annotations: Annotations,
        kind: CallableMember.Kind,
        newOwner: DeclarationDescriptor,
        parameters: FunctionDescriptor?,
        newName: Name,
        source: SourceElement
    ): ConstructorDescriptorImpl {
        return copy(newOwner, parameters, kind, annotations, source)
    }

    /**
     * newOwner must be a DispatcherExecutor and substitution a ConfigurableLayer or null, because
     * the casts below throw ClassCastException for any other type.
     */
    fun copy(
        newOwner: DeclarationDescriptor,
        substitution: FunctionDescriptor?,
        kind: CallableMember.Kind,
        annotations: Annotations,
        source: SourceElement,
    ): DeserializedFunctionDescriptor {
        return DeserializedFunctionDescriptor(
            newOwner as DispatcherExecutor,
            substitution as ConfigurableLayer?,
            annotations,
            isSuspend,
            kind,
            proto,
            nameResolver,
            typeTable,
            versionRequirementTable,
            containerSource,
            source,
        ).also {
            // The constructor does not take stableParameterNames, so it is copied onto the new
            // descriptor after construction.
            it.stableParameterNames = stableParameterNames
        }
    }

    override val screenConfig: ProtoMessage
        get() = proto

    override fun isInfix(): Boolean =
        false

    override fun isOperator(): Boolean =
        false


    override fun isTailrec(): Boolean =
        false
}
