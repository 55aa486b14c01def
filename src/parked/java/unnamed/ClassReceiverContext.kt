/*
 * Receiver context tied to a class descriptor, built on the receiver type with null as the second
 * base argument.
 */
package unnamed

/**
 * Receiver context bound to a class descriptor.
 */
class ClassReceiverContext(
    val classDescriptor: ClassDescriptor,
    receiverType: SimpleType,
    val extensionReceiver: Name?,
) : ReceiverContext(receiverType, null), FocusNodeProvider {
    /**
     * Null whenever no extension receiver was given.
     */
    override val focusNode: Name? get() = extensionReceiver

    override fun toString() = "$type: Ctx { $classDescriptor }"
}
