/*
 * Holds the constructor inputs as public properties. All of them are read-only except attributes,
 * which can be reassigned after construction.
 */
package unnamed

public class BindingRequest(
    factory: Factory<Any>,
    argument: Any?,
    scope: SessionController2,
    type: TypeDescriptor,
    options: BindingOptions,
    attributes: List<Pair<ComposeRecomposeScope, *>>,
    descriptor: Ow2,
    extras: ArrayList<*>?,
) {
    public val factory: Factory<Any> = factory

    public val argument: Any? = argument

    public val scope: SessionController2 = scope

    public val type: TypeDescriptor = type

    public val options: BindingOptions = options

    /**
     * This is the only var. Reassigning it swaps the whole list reference, because the List type
     * itself offers no mutation.
     */
    public var attributes: List<Pair<ComposeRecomposeScope, *>> = attributes

    public val descriptor: Ow2 = descriptor

    public val extras: ArrayList<*>? = extras
}
