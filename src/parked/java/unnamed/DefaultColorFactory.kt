/*
 * Creates a new XT on each call from gU.b applied to a fixed number.
 */
package unnamed

object DefaultColorFactory : Function0<XT> {
    override fun invoke(): XT {
        val color = gU.b(1308617531)
        return XT(color)
    }
}
