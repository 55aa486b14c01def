/*
 * Composable lambda body that passes its stored settings and the incoming inner content to
 * TextFieldDecoration.decorate, or skips the group when the composer says nothing changed.
 */
package unnamed

public class ContentWrapper(
	@JvmField val label: String,
	@JvmField val enabled: Boolean,
	@JvmField val selected: Boolean,
	@JvmField val colors: FlowFactory,
	@JvmField val shape: InteractionCallback,
	@JvmField val onClick: ComposableLambda,
	@JvmField val onLongClick: ComposableLambda,
	@JvmField val onHover: ComposableLambda,
	@JvmField val border: ContentShape,
	@JvmField val content: TextStyleHolder,
) : ContentFunction {
	public override fun invoke(
		innerContent: Any?,
		composer: Any?,
		changed: Any?,
	): Any? {
		val function = innerContent as Function2<*, *, *>
		val currentComposer = composer as Composer
		var flags = (changed as Number).toInt()
		// Neither bit 2 nor bit 4 is set, so the composer is asked: 4 means the function changed,
		// 2 means it is the same.
		if ((flags and 6) == 0) {
			flags = flags or (if (currentComposer.changed(function)) 4 else 2)
		}
		// With flags 18 (0x12), (flags and 0x13) equals 18, so the composer may skip; setting bit
		// 4 (0x14) forces execution.
		if (currentComposer.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
			TextFieldDecoration.decorate(
				label,
				function,
				enabled,
				selected,
				colors,
				shape,
				onClick,
				onLongClick,
				onHover,
				border,
				content,
				null,
				null,
				currentComposer,
				(flags shl 3) and 0x70,
			)
		} else {
			currentComposer.skipToGroupEnd()
		}
		return Unit
	}
}
