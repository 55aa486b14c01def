/*
 * Maps its argument according to kind. Kind 0 sets a semantics description and returns Unit, and
 * kind 1 pairs the name with an entry's value, using an empty string for null. Any other kind
 * encodes the name as a text request body.
 */
package unnamed

class TextValueLambda(val name: String, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        when (kind) {
            0 -> {
                SemanticsSetters.setDescription(p0 as DestructureConfig, name)
                return Unit
            }
            1 -> {
                val entry = p0 as ParameterList.Entry
                val value = entry.value as String?
                val text = value ?: ""
                return Pair(name, text)
            }
            else -> {
                val encoder = p0 as PayloadEncoder
                val body = RequestBodies.TextBody(name)
                return encoder.encode(RequestBodies.TextBody.serializer(), body)
            }
        }
    }
}
