/*
 * Adapts one of two composable calls to a two-argument function. A switchId of 0 renders a
 * notification preview from a list and a preview config, and any other id renders a content box
 * from a modifier and content. In both cases the composer passed in is used, and the result is
 * Unit.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GroupedInvoker implements Function2 {
	public final int switchId;
	public final Object arg0;
	public final Object arg1;

	public GroupedInvoker(Object arg0, int unused, int switchId, Object arg1) {
		this.switchId = switchId;
		this.arg0 = arg0;
		this.arg1 = arg1;
	}

	@Override
	public final Object invoke(Object $composer, Object $changed) {
		int switchId = this.switchId;
		ComposeContext composer = (ComposeContext) $composer;
		((Integer) $changed).getClass();
		switch (switchId) {
			case 0: {
				int changed = BitMaskUtil.changedFlags(1);
				NotificationScreenTestAPI.NotificationPreview((List) arg0, (NotificationPreviewConfig) arg1, composer, changed);
				return Unit.INSTANCE;
			}
			default: {
				int changed = BitMaskUtil.changedFlags(49);
				ComposableContent content = (ComposableContent) arg1;
				WatchfaceMediaGallery.ContentBox((Modifier2) arg0, content, composer, changed);
				return Unit.INSTANCE;
			}
		}
	}
}
