package unnamed

/**
 * Holds a response together with its expected type.
 *
 * @property expectedType expected type
 * @property response the response
 */
data class HttpResponseContainer(
    val expectedType: TypeInfo,
    val response: Any
)
