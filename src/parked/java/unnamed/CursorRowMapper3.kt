/*
 * Turns one Cursor2 row into an item by reading its first four columns as strings and passing them
 * in order to create; a null column throws.
 */
package unnamed

class CursorRowMapper3(val cursor: CommentItemFactory) : (Any?) -> Any? {
    override fun `invoke`(
        row: Any?,
    ): Any? {
        row as Cursor2
        val str1 = row.getString(0)!!
        val str2 = row.getString(1)!!
        val str3 = row.getString(2)!!
        val str = row.getString(3)!!
        val result = cursor.create(str1, str2, str3, str)
        return result
    }
}
