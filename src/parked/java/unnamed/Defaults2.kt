/*
 * Holds two ts0 values built by a40.c, one from DefaultColorProvider and one from q7(1).
 */
package unnamed

object Defaults2 {

    val defaultColorLazy: ts0 = a40.c(DefaultColorProvider)

    val defaultTypographyLazy: ts0 = a40.c(
        q7(1)
    )

    object DefaultColorProvider : Function0<IY> {

        override fun invoke(): IY {
            val d = tY2.d(1308617531)
            return IY(d)
        }

    }

}
