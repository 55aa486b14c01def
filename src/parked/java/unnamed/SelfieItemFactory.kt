/*
 * Builds a SelfieItem from three values: a String id and two nullable Longs.
 */
package unnamed

class SelfieItemFactory : RowMapper {
    override fun map(param1: Any?, param2: Any?, param3: Any?): Any? {
        val selfieId = param1 as String
        val second = param2 as Long?
        val third = param3 as Long?
        return SelfieItem(selfieId, second, third)
    }
}
