/*
 * Gives input readers shared defaults: close and end handling do nothing, reset always throws, and
 * mark support is reported only when the subclass is also a MarkableReader.Marker. ensureAvailable
 * throws IndexOutOfBoundsException when fewer than min units remain, e.g. remaining 3 with min 4.
 */
package unnamed;

public abstract class AbstractReader implements ReadableInput {
   public final void ensureAvailable(int min) {
      if (this.remaining() < min) {
         throw new IndexOutOfBoundsException();
      }
   }

   @Override
   public void close() {
   }

   @Override
   public void onEnd() {
   }

   @Override
   public boolean markSupported() {
      boolean supported;
      if (this instanceof MarkableReader.Marker) {
         supported = true;
      } else {
         supported = false;
      }

      return supported;
   }

   @Override
   public void reset() {
      throw new UnsupportedOperationException();
   }
}
