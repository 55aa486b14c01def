/**
 * Supplies a name for functions that are not skipped.
 */
interface FunctionNameProvider {

  /**
   * One name is shared by every function that is not skipped.
   */
  val customDataUnitName: String

  /**
   * Returns [customDataUnitName] unless [functionDescriptor] is skipped, else null.
   */
  fun customFunctionName(functionDescriptor: FunctionDescriptor): String? {
    if (isSkipped(functionDescriptor)) return null
    return customDataUnitName
  }

  fun isSkipped(functionDescriptor: FunctionDescriptor): Boolean
}
