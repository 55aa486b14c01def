/*
 * Holds a SourcePair and implements SelfReturning by returning this wrapper.
 */
package unnamed

class ProviderWrapper(val provider: SourcePair) : SelfReturning {
  override fun self(): ProviderWrapper = this
}
