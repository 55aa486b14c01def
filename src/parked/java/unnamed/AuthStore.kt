/*
 * Combines both decoder interfaces and exposes session and credentials holders.
 */
package unnamed

interface AuthStore : DecodingDecoder, ElementDecoder {
  val session: JsonPolymorphicBase
  val credentials: DescriptorHolder
}
