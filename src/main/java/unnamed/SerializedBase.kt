/*
 * Empty abstract base type marked @Serializable for kotlinx.serialization subclasses.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
abstract class SerializedBase
