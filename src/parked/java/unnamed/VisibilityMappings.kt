/*
 * Maps ProtoVisibility and CallableKind values to DescriptorVisibilities and
 * CallableMemberDescriptor.Kind members with the same names.
 */
package unnamed

fun ProtoVisibility?.toDescriptorVisibility(): DescriptorVisibility = when (this) {
	ProtoVisibility.INTERNAL -> DescriptorVisibilities.INTERNAL
	ProtoVisibility.PRIVATE -> DescriptorVisibilities.PRIVATE
	ProtoVisibility.PRIVATE_TO_THIS -> DescriptorVisibilities.PRIVATE_TO_THIS
	ProtoVisibility.PROTECTED -> DescriptorVisibilities.PROTECTED
	ProtoVisibility.PUBLIC -> DescriptorVisibilities.PUBLIC
	ProtoVisibility.LOCAL -> DescriptorVisibilities.LOCAL
	else -> DescriptorVisibilities.PRIVATE
}

fun CallableKind?.toKind(): CallableMemberDescriptor.Kind = when (this) {
	CallableKind.DECLARATION -> CallableMemberDescriptor.Kind.DECLARATION
	CallableKind.FAKE_OVERRIDE -> CallableMemberDescriptor.Kind.FAKE_OVERRIDE
	CallableKind.DELEGATION -> CallableMemberDescriptor.Kind.DELEGATION
	CallableKind.SYNTHESIZED -> CallableMemberDescriptor.Kind.SYNTHESIZED
	else -> CallableMemberDescriptor.Kind.DECLARATION
}
