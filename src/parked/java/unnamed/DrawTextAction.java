/*
 * Draw callback that tells the received frame listener about the frame, then draws the captured
 * layer at the captured offset and size with the captured paint through a defaults helper. onFrame
 * runs before the draw call, so the listener is told first.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DrawTextAction implements Function1 {
   public final Layer2 $layer;
   public final long $offset;
   public final long $size;
   public final Paint2 $paint;

   public DrawTextAction(Layer2 layer, long offset, long size, Paint2 paint) {
      this.$layer = layer;
      this.$offset = offset;
      this.$size = size;
      this.$paint = paint;
   }

   @Override
   public final Object invoke(Object p1) {
      FrameListener2 listener = (FrameListener2) p1;
      listener.onFrame();
      Paint2 paint = this.$paint;
      DrawScopeWrapper.drawImageDefaults(listener, this.$layer, this.$offset, this.$size, 0.0F, paint, 104);
      return Unit.a;
   }
}
