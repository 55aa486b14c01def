/*
 * Sealed set of checks on a function's receivers, each naming itself by its requirement message.
 */
package unnamed

sealed class FunctionDescriptorCheck(
  private val message: String
) : FunctionNameProvider {
  /**
   * The message serves as the default name; the custom name just defers to the interface's
   * default.
   */
  override fun getCustomName(ct: FunctionInfo): String? = super.getCustomName(ct)
  override fun getDefaultName(): String = message

  /*
   * Checks on the receivers of a function, each with the message describing the requirement.
   */

  object MemberOrExtension : FunctionDescriptorCheck(
    message = "must be a member or an extension function"
  ) {
    override fun isSkipped(functionDescriptor: FunctionInfo): Boolean {
      // True when the function has a dispatch receiver, an extension receiver or both.
      return functionDescriptor.dispatchReceiver != null || functionDescriptor.extensionReceiver != null
    }
  }

  object MemberOnly : FunctionDescriptorCheck(
    message = "must be a member function"
  ) {
    override fun isSkipped(functionDescriptor: FunctionInfo): Boolean {
      // Only a dispatch receiver counts, so a pure extension function gives false here.
      return functionDescriptor.dispatchReceiver != null
    }
  }
}
