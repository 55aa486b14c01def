/*
 * Wraps text as a value whose content is always the raw body, while toString passes it through
 * cm3.a when it is marked escaped.
 */
package unnamed

class FormattedBody(body: String, val escaped: Boolean) :
    Value() {
    val body: String = body.toString()

    override fun getContent(): String {
        return body
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // Requires the exact same class, so a subclass instance never equals a FormattedBody.
        if (o == null || javaClass != o.javaClass) return false
        val that = o as FormattedBody
        if (escaped != that.escaped) return false
        return body == that.body
    }

    override fun hashCode(): Int {
        var result: Int = escaped.hashCode()
        result = 31 * result + body.hashCode()
        return result
    }

    override fun toString(): String {
        if (escaped) {
            val ret = StringBuilder()
            cm3.a(body, ret)
            return ret.toString()
        }
        return body
    }
}
