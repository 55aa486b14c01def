/*
 * Builds one object through mapper from columns 0 and 1 read as strings and column 2 read through
 * a.
 */
package unnamed

class CursorRowMapper(
    val mapper: RowFactory,
) : (Any?) -> Any? {
    override fun invoke(cursor: Any?): Any? {
        cursor as wi3

        // The !! on each column makes a null value throw NullPointerException.
        val fontFamilyName = cursor.getString(0)!!
        val variationString = cursor.getString(1)!!
        val fontId = cursor.a(2)!!
        return mapper.create(fontFamilyName, variationString, fontId)
    }
}
