/*
 * Calls target.onStateChanged(set) at most once, and only when the set holds at least one element
 * that is not a FlagsHolder or that has flag 4 set; otherwise nothing happens. Sets of type J03
 * are scanned directly through their slot storage, and any other set through its iterator. The
 * second argument is cast to SetParams but not used otherwise, and Unit is returned in every case.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AllowedSetFilter implements Function2 {
   public final ChannelImpl target;

   public AllowedSetFilter(ChannelImpl target) {
      this.target = target;
   }

   @Override
   public final Object invoke(Object setObj, Object paramsObj) {
      Set set = (Set)setObj;
      SetParams params = (SetParams)paramsObj;
      // Each metadata long packs eight one-byte slot markers. A slot's element sits at
      // elements[group * 8 + slot] and is examined only when its marker byte is below 128.
      if(set instanceof J03) {
         ArraySetStorage storage = ((J03)set).storage;
         Object[] elements = storage.elements;
         long[] metadata = storage.metadata;
         int lastGroup = metadata.length - 2;
         if(lastGroup >= 0) {
            int group = 0;

            while(true) {
               long slots = metadata[group];
               // skip groups in which no slot is occupied
               if((~slots << 7 & slots & 0x8080808080808080L) != 0x8080808080808080L) {
                  // Every group before lastGroup gets 8 slots and lastGroup gets 7. With group 2
                  // and lastGroup 5, ~(-3) is 2, which shifts to 0, giving 8; with group 5, ~0 is
                  // -1, which shifts to 1, giving 7.
                  int slotCount = 8 - (~(group - lastGroup) >>> 31);

                  for(int slot = 0; slot < slotCount; slot++) {
                     if((0xFFL & slots) < 128L) {
                        Object element = elements[(group << 3) + slot];
                        if(!(element instanceof FlagsHolder) || ((FlagsHolder)element).hasFlag(4)) {
                           this.target.onStateChanged(set);
                           return Unit.INSTANCE;
                        }
                     }

                     // Moves the next slot's marker byte into the low position.
                     slots >>= 8;
                  }

                  // A short count only happens on lastGroup, so the scan ends there.
                  if(slotCount != 8) {
                     break;
                  }
               }

               if(group == lastGroup) {
                  break;
               }

               ++group;
            }
         }

         return Unit.INSTANCE;
      }

      Iterable iterable = (Iterable)set;
      // An empty collection returns early, before any iterator is created.
      if(iterable instanceof Collection && ((Collection)iterable).isEmpty()) {
         return Unit.INSTANCE;
      }

      Iterator iterator = iterable.iterator();
      while(iterator.hasNext()) {
         Object element = iterator.next();
         if(element instanceof FlagsHolder && !((FlagsHolder)element).hasFlag(4)) {
            continue;
         }
         this.target.onStateChanged(set);
         return Unit.INSTANCE;
      }

      return Unit.INSTANCE;
   }
}
