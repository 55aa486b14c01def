/*
 * Callable that loads supertypes for the owner's container and type arguments into a list.
 */
package unnamed

class SupertypeListProvider(val owner: TypeOwnerDescriptor, val typeArgs: TypeArgumentList) : () -> Any {
    override fun invoke(): Any =
        owner.context.components.supertypeLoader.load(owner.container, typeArgs).toList()
}
