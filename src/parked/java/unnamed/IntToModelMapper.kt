/*
 * Function object that wraps an Int code into a FontStyle.
 */
package unnamed

class IntToModelMapper : (Int) -> FontStyle {
    override fun invoke(p1: Int): FontStyle = FontStyle(p1)
}
