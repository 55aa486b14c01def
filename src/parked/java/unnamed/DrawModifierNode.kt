/*
 * Draws with drawAction first and then draws the content over it. drawAction must be assigned
 * before the first draw.
 */
package unnamed

internal class DrawModifierNode : Modifier.Node(), DrawModifier {
    lateinit var drawAction: (DrawScopeWrapper) -> Unit

    override fun ContentDrawScope.draw() {
        drawAction(this)
        drawContent()
    }
}
