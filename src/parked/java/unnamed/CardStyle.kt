/*
 * Serializable card style: optional image and text colours, each defaulting to null.
 */
package unnamed

@SerializerAnnotation
class CardStyle(
    val image: String? = null,
    val titleTextColor: String? = null,
    val bodyTextColor: String? = null,
)
