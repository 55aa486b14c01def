/*
 * Adapts an indexed header list to a case-insensitive header view. Lookups and the emptiness check
 * go straight to the delegate, while entries() builds a grouped map on every call.
 */
package unnamed

import java.util.Locale
import java.util.TreeMap

class CaseInsensitiveHeaders(
    val delegate: HeaderList,
) : HeaderValues {

    override fun entries(): Set<Map.Entry<String, List<String>>> {
        val result = TreeMap<String, MutableList<String>>(String.CASE_INSENSITIVE_ORDER)

        for (i in 0 until delegate.size()) {
            // Names are lowercased with Locale.US and kept in a case-insensitive TreeMap, so
            // headers "Accept: v1" and "accept: v2" share one key, giving accept=[v1, v2] in
            // delegate order.
            val key = delegate.name(i).lowercase(Locale.US)
            var values = result[key]

            if (values == null) {
                values = ArrayList(2)
                result[key] = values
            }
            values.add(delegate.value(i))
        }

        return result.entries
    }

    override fun isEmpty(): Boolean = delegate.size() == 0

    override fun isCaseInsensitive(): Boolean = true

    override fun forEach(body: (String, List<String>) -> Unit) {
        HeaderValuesDefaults.forEach(this, body)
    }

    override fun get(name: String): String? = getAll(name)?.firstOrNull()

    /**
     * An empty result from the delegate becomes null, so both getAll and get return null for a
     * missing name.
     */
    override fun getAll(name: String): List<String>? = delegate.values(name).ifEmpty { null }
}
