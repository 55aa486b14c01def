/*
 * Wraps a string in a function object whose action depends on kind: 0 sets it as a semantic value
 * and returns Unit, and any other kind encodes it as a PostCommentBody with the given codec.
 */
package unnamed

import io.facer.kmm.data.datasources.network.WristSelfieApiImpl

class DispatchFunction2 constructor(private val value: String, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        when (this.kind) {
            0 -> {
                val semantics = input as SemanticsBuilder
                setSemanticValue(semantics, this.value)
                return Unit
            }

            else -> {
                val encoder = input as JsonCodec
                val body = WristSelfieApiImpl.PostCommentBody(this.value)
                val ser = WristSelfieApiImpl.PostCommentBody.serializer()
                return encoder.encode(ser, body)
            }
        }
    }
}
