/*
 * Passes strings longer than one character to format with ';' and "L"; returns shorter ones
 * unchanged.
 */
package unnamed

public object DescriptorMapper2 : LambdaWithArity(1), Function1<String, String> {
  override fun invoke(it: String): String = when {
    it.length > 1 -> format(';', "L", it)
    else -> it
  }
}
