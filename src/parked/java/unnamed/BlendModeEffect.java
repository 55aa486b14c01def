/*
 * Shape effect that adds one blend-mode operation for its layer index to the operation list and
 * supplies no hit-test filter.
 */
package unnamed;

import android.graphics.PorterDuff;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class BlendModeEffect extends BaseShape {
	public static final PorterDuff.Mode DEFAULT_BLEND_MODE = PorterDuff.Mode.MULTIPLY;
	/**
	 * Stays -1 until other code sets it, and is passed unchanged into the operation.
	 */
	public int layerIndex = -1;
	public final PorterDuff.Mode blendMode = DEFAULT_BLEND_MODE;

	@Override
	public final HitTester getFilter() {
		return null;
	}

	@Override
	public final void appendOperations(@NonNull ArrayList ops, @NonNull DrawContext context) {
		if (blendMode != null) {
			ops.add(new BlendModeOperation(layerIndex, blendMode));
		}
	}
}
