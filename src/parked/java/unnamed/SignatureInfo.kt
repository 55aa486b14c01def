/*
 * Return type and parameter types of a signature; the defaults are null and empty.
 */
package unnamed

class SignatureInfo(
    val returnType: id3? = null,
    val parametersInfo: List<id3> = emptyList()
)
