/*
 * Binds three composable contents, a text style and a start and end time, and renders them through
 * SlotLayout.render with the composer it is invoked with. The changed argument is only cast; the
 * flags passed on come from BitMaskUtil.changedFlags(1).
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ParamBoundInvoker implements Function2 {

   public final ComposableContent first;
   public final ComposableContent second;
   public final ComposableContent third;
   public final TextStyleSpec config;
   public final long startTime;
   public final long endTime;

   public ParamBoundInvoker(ComposableContent first, ComposableContent second, ComposableContent third, TextStyleSpec config, long startTime, long endTime, int unused) {
		this.first = first;
		this.second = second;
		this.third = third;
		this.config = config;
		this.startTime = startTime;
		this.endTime = endTime;
	}

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
		ComposeContext composer = (ComposeContext) composerArg;
		((Integer) changedArg).getClass();
		int changed = BitMaskUtil.changedFlags(1);
		SlotLayout.render(this.first, this.second, this.third, this.config, startTime, endTime, composer, changed);
		return Unit.INSTANCE;
	}
}
