/*
 * Maps an EntryGroup.Section.Item to the string of its value; any other argument fails the cast.
 */
package unnamed

class ToStringMapper3 (arity: Int) : LambdaWithArity(arity), (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        val item : EntryGroup.Section.Item = p as EntryGroup.Section.Item
        return item.value.toString()
    }

    companion object {
        val instance: ToStringMapper3 = ToStringMapper3(1)
    }
}
