/*
 * Function reference that forwards each string to its receiver's accept, requiring the receiver to
 * be a SettingsBuilder.ElementScope.
 */
package unnamed

@Suppress("MemberVisibilityCanBePrivate", "unused")
class StringFunctionReference(
  arity: Int,
  receiver: Any?,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int,
) : FunctionReferenceBase(arity, receiver, owner, name, signature, flags), Function1<String, Unit> {

  override fun invoke(value: String) {
    (receiver as SettingsBuilder.ElementScope).accept(value)
  }
}
