/*
 * Sealed base for values serialized via the custom SerializerImpl serializer.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable(with = SerializerImpl::class)
sealed class SerializableValue protected constructor() {

}
