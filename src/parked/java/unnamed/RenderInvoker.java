/*
 * Re-runs ComposeScreens.RenderDetailSection with the screen state, fragment, wrist selfie and
 * comment state captured at construction. It uses the first argument as the composer, ignores the
 * second and always returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RenderInvoker implements Function2 {
	public final ScreenState screenState;
	public final LooksDetailFragment looksDetailFragment;
	public final DomainWristSelfie wristSelfie;
	public final CommentReportState.Success commentState;
	public final int changedFlags;

	public RenderInvoker(ScreenState screenState, LooksDetailFragment looksDetailFragment, DomainWristSelfie wristSelfie,
	                     CommentReportState.Success commentState, int changedFlags) {
		this.screenState = screenState;
		this.looksDetailFragment = looksDetailFragment;
		this.wristSelfie = wristSelfie;
		this.commentState = commentState;
		this.changedFlags = changedFlags;
	}

	@Override
	public final Object invoke(Object object, Object object2) {
		ComposerHandle composer = (ComposerHandle) object;
		// The lowest bit is set before BitMaskUtil adjusts the flags; for example, captured flags
		// 6 become 7 first.
		int changed = BitMaskUtil.updateChangedFlags(changedFlags | 1);
		ComposeScreens.RenderDetailSection(screenState, looksDetailFragment, wristSelfie, commentState, composer, changed);
		return Unit.INSTANCE;
	}
}
