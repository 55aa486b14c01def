/*
 * Abstracts looking up a nullable value by field name, plus an enabled check.
 */
package unnamed

interface LookupSource {

    fun lookupValue(field: String): Any?

    fun isEnabled(): Boolean
}
