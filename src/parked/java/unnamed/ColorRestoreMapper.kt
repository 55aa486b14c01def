/*
 * Restores a saved color: false becomes Color2.Unspecified, and any other value is cast to Int and
 * passed through toColorLong.
 */
package unnamed

object ColorRestoreMapper : Function1<Any?, Color2> {
    override fun invoke(value: Any?): Color2 {
        if (value == false) {
            return Color2(Color2.Unspecified)
        } else {
            return Color2(toColorLong(value as Int))
        }
    }
}
