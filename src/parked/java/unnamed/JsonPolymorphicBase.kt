/*
 * Abstract root whose serialization is handled by JsonPolymorphicBaseSerializer.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable(with = JsonPolymorphicBaseSerializer::class)
abstract class JsonPolymorphicBase
