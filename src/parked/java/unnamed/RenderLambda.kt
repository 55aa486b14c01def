/*
 * Captures render arguments so the call can run again with a given composer. invoke ORs 1 into
 * changedFlags, passes the result through BitUtil.updateFlags, and forwards everything to
 * FrameProvider.render.
 */
package unnamed

internal class RenderLambda(
  val enabled: Boolean,
  val modifier: Modifier2,
  val style: ButtonStyle,
  val content: ConstantProvider,
  val label: String,
  val interactionSource: Callbacks2,
  val changedFlags: Int,
  val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    val pressFocused = interactionSource
    val repeat = BitUtil.updateFlags(changedFlags or 1)
    FrameProvider.render(enabled, modifier, style, content, label, pressFocused, composer, repeat, defaultFlags)
  }
}
