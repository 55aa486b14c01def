/*
 * Kind 0 pairs value with a destructured name (null becomes ""); other kinds encode
 * TokenCatalogRequest(value) through vh1.c.
 */
package unnamed

class ValueMapper3(val value: String, val kind: Int) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        return when (kind) {
            0 -> (it as Destructured).let { (_, name) -> name as String? ?: "" }
                .let { value to it }
            else -> (it as vh1).c(TokenCatalogRequest.serializer(), TokenCatalogRequest(value))
        }
    }
}
