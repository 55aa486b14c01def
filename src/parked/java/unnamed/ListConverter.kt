/*
 * Implements several conversion interfaces with unchecked casts, each converting one value
 * directly.
 */
package unnamed

class ListConverter() : RemoteActivityResolver, ValueMapper, ValueTransformer {
  constructor(owner: ConverterOwner) : this()

  override fun apply(p0: Any): Any? {
    // A result that is not a Float throws ClassCastException.
    return GameOrientationYGetter.instance.invoke(p0) as Float
  }

  override fun asList(value: Any?): Any? {
    // Null passes through unchanged.
    return value as List<*>?
  }

  override fun toValue(result: RemoteActivityResult): Nothing {
    throw NullPointerException()
  }
}
