/*
 * Holds the ten arguments captured for a call to UpdateStateContent.render and replays that call,
 * returning Unit, whenever it is invoked with a composer. The second invoke argument is unboxed
 * but otherwise ignored. The changed mask that is passed on comes from the stored flags instead.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class UpdateStateAction implements Function2 {
   public final Modifier2 db;
   public final cY first;
   public final cY second;
   public final ContentShape scope;
   public final long startTime;
   public final long endTime;
   public final long timeout;
   public final long period;
   public final cY callback;
   public final int flags;

   public UpdateStateAction(Modifier2 db, cY first, cY second, ContentShape scope, long startTime, long endTime, long timeout, long period, cY callback, int flags) {
      this.db = db;
      this.first = first;
      this.second = second;
      this.scope = scope;
      this.startTime = startTime;
      this.endTime = endTime;
      this.timeout = timeout;
      this.period = period;
      this.callback = callback;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerObj, Object changedObj) {
      uZ composer = (uZ)composerObj;
      ((Integer)changedObj).intValue();
      // Sets the lowest bit of the stored flags before BitMaskUtil.updateChangedFlags turns them
      // into the mask that render receives.
      int changed = BitMaskUtil.updateChangedFlags(this.flags | 1);
      Modifier2 db = this.db;
      cY first = this.first;
      cY second = this.second;
      ContentShape scope = this.scope;
      long startTime = this.startTime;
      long endTime = this.endTime;
      long timeout = this.timeout;
      long period = this.period;
      cY callback = this.callback;
      UpdateStateContent.render(db, first, second, scope, startTime, endTime, timeout, period, callback, composer, changed);
      return Unit.INSTANCE;
   }
}
