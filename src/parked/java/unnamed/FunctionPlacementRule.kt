/*
 * Two placement rules share a message, which name() returns. MemberRule matches only descriptors
 * that have a dispatch receiver; MemberOrExtensionRule also accepts descriptors with an extension
 * receiver. Each rule has one shared preset instance carrying a fixed message.
 */
package unnamed

/** Common parent for rules about function placement: as a member or an extension. */
abstract class FunctionPlacementRule(@JvmField val message: String) : FunctionNameRule {
	class MemberRule(message: String) : FunctionPlacementRule(message) {

		override fun matches(functionDescriptor: FunctionDeclaration): Boolean =
				if (functionDescriptor.dispatchReceiver == null) false else true

		companion object {
			@JvmField
			val MEMBER: MemberRule = MemberRule("must be a member function")
		}
	}

	class MemberOrExtensionRule(
			message: String
	) : FunctionPlacementRule(message) {
		/**
		 * A top-level function with neither receiver is rejected.
		 */
		override fun matches(functionDescriptor: FunctionDeclaration): Boolean {
			return functionDescriptor.dispatchReceiver != null ||
					functionDescriptor.extensionReceiver != null
		}

		companion object {
			@JvmField
			val MEMBER_OR_EXTENSION: MemberOrExtensionRule =
					MemberOrExtensionRule("must be a member or an extension function")
		}
	}

	override fun name(): String = message
}
