/*
 * Contract for suspending encoding of content with a given charset and type info, returning an
 * untyped result.
 */
package unnamed

import java.nio.charset.Charset

public interface TextEncoder {
    public suspend fun encode(charset: Charset, typeInfo: nI3, content: ContentConverterTarget): Any?
}
