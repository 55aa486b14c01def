/*
 * Suspension frame for JsonTreeReader.readObject that keeps the reader, the field map, the current
 * key and the last element between resumptions.
 */
package unnamed

import java.util.LinkedHashMap

class JsonTreeReaderObjectState(
    val owner: JsonTreeReader,
    completion: ReadContinuation?
) : ContinuationBase(completion) {

    var result: kotlin.Any? = null

    var label: kotlin.Int = 0

    var reader: JsonTreeReader? = null

    var lastElement: GenericStateFactory? = null
    var fields: LinkedHashMap<*, *>? = null // JsonTreeReader.readObject

    var currentKey: kotlin.String? = null // JsonTreeReader.readObject
    /**
     * Each resumption records the result, sets the sign bit of label and calls readObject again
     * with this frame.
     */
    override fun invokeSuspend(result: kotlin.Any): kotlin.Any? {
        this.result = result
        label = label or kotlin.Int.MIN_VALUE
        return JsonTreeReader.readObject(owner, null, this)
    }
}
