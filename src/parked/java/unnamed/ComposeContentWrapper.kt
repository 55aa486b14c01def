/*
 * If the low two bits of p2 equal 2 and p1.i() is true, it only calls p1.F(). Otherwise, unless
 * skipContent is set, it hands dt1.a a back button built from onDismiss and a toolbar built from
 * state and theme.
 */
package unnamed

class ComposeContentWrapper(
	val skipContent: Boolean,
	val onDismiss: () -> Unit,
	val state: SelectionListener,
	val theme: MessageListener
) : (o30, Int) -> Unit {
	override fun invoke(
		p1: o30, p2: Int
	) {
		if ((p2 and 3) == 2 && p1.i()) {
			p1.F()
		} else if (!skipContent) {
			dt1.a(
				null,
				IY.i,
				0,
				null,
				P10.b(-1995119629, AiCreationBackButton(onDismiss), p1),
				P10.b(-469209252, AiFeedbackToolbarContent(state, theme), p1),
				p1,
				221616,
				9,
			)
		}
	}
}
