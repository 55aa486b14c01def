/*
 * A one-argument function that prefixes a tag with "(raw) ", shared through one static instance.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class RawPrefixLambda(arity: Int) : Lambda<String>(arity), Function1<String, String> {
  override fun invoke(tag: String): String = "(raw) $tag"

  companion object {
    @JvmField val instance: RawPrefixLambda = RawPrefixLambda(1)
  }
}
