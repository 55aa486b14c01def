package unnamed

import android.view.View

fun BaseListener.requireView(): View {
	// Only an attached node has an owner, so detached access fails with a clear message.
	if (!node.isAttached) {
		throwIllegalStateException("Cannot get View because the Modifier node is not currently attached.")
	}
	return requireLayoutNode().requireOwner() as View
}
