/*
 * Holds an enabled flag whose setter returns at once when the value is unchanged, plus a nested
 * holder for one Context.
 */
package unnamed;

import android.content.Context;

public final class ToggleState {
	public static final class ContextHolder {
		public final Context context;

		public ContextHolder(Context context) {
			this.context = context;
		}
	}
	public boolean enabled;

	public final void setEnabled(boolean enabled) {
		if (this.enabled == enabled) {
			return;
		}
		this.enabled = enabled;
	}
}
