/*
 * Function2 that calls AiCreationActionButton again with a captured holder, dispose callback and
 * content for a given composer. The boxed entry point unboxes the integer and calls the int
 * overload.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RenderAction implements Function2<ComposerContext, Integer, Unit> {

	public RenderAction(RenderState holder, Function0<Unit> onDispose, Modifier2 content, int flags) {
		this.holder = holder;
		this.onDispose = onDispose;
		this.content = content;
	}

	@Override
	public final Unit invoke(ComposerContext composer, Integer integer) {
		this.invoke(composer, integer.intValue());
		return Unit.INSTANCE;

	}

	/**
	 * The int argument is not used, and the changed-flags value is always derived from 1, whatever
	 * flags was passed to the constructor.
	 */
	public final void invoke(ComposerContext composer, int i) {
		AiCreationActionButtonKt.AiCreationActionButton(this.holder,
														this.onDispose,
														this.content,
														composer,
														ConstantsUtils.updateChangedFlags(1));

	}

	public final RenderState holder;
	public final Function0<Unit> onDispose;
	public final Modifier2 content;
}
