/*
 * Draw modifier node that forwards each dispatch to onChanged, which must be assigned first.
 */
package unnamed

public class CallbackModifierNode : Modifier2.ModifierNode, DrawModifier {
    public lateinit var onChanged: (FrameListener2) -> Unit

    public constructor() : super() {
        throw NullPointerException()
    }

    public constructor(i: Int) : super()

    public override fun dispatch(e: DrawScopeDelegate) {
        onChanged.invoke(e)
    }
}
