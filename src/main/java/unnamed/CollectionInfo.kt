/*
 * Holds a row count and a column count with value semantics: equality, hashing and the string form
 * all depend on exactly these two fields.
 */
package unnamed

class CollectionInfo(
    val rowCount: Int,
    val columnCount: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CollectionInfo) return false

        if (rowCount != other.rowCount) return false
        if (columnCount != other.columnCount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = rowCount.hashCode()
        // Example: 2 rows and 3 columns hash to 31*2+3 = 65.
        result = 31 * result + columnCount.hashCode()
        return result
    }

    override fun toString(): String {
        return "CollectionInfo(rowCount=" + rowCount + ", columnCount=" + columnCount + ")"
    }
}
