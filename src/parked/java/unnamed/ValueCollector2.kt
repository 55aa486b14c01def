/*
 * Records bound values in call order and ignores the index. Nulls are kept as entries, and binding
 * the same index twice adds two entries.
 */
package unnamed

import java.util.ArrayList

class ValueCollector2 : StatementBinder {
    @JvmField
    val values: ArrayList<Any?> = ArrayList()

    override fun bindString(
        index: Int,
        value: String?,
    ) {
        values += value
    }

    override fun bindLong(
        index: Int,
        value: Long?,
    ) {
        values += value
    }

    override fun bindBoolean(
        index: Int,
        value: Boolean?,
    ) {
        values += value
    }
}
