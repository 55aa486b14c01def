/*
 * Maps a Boolean to a boolean user app state value stored under the key didUseChimePreviewButton.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ChimePreviewFlagMapper implements Function1 {
	@Override
	public final Object invoke(Object obj) {
		return new UserAppState.Value.BooleanUserAppStateValue("didUseChimePreviewButton", ((Boolean) obj).booleanValue());
	}
}
