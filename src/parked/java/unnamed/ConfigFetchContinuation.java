/*
 * Continuation run after a task succeeds: it stores a completed task holding the fetched configs
 * in the holder's cached task field, then returns another completed task with the same configs so
 * the chain continues with them.
 */
package unnamed;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ConfigFetchContinuation implements SuccessContinuation {
   public final ConfigTaskHolder holder;
   public final com.google.firebase.remoteconfig.internal.b fetchedConfigs;

   public ConfigFetchContinuation(ConfigTaskHolder holder, com.google.firebase.remoteconfig.internal.b fetchedConfigs) {
      this.holder = holder;
      this.fetchedConfigs = fetchedConfigs;
   }

   @Override
   public final Task then(Object o) {
      ConfigTaskHolder holder = this.holder;
      com.google.firebase.remoteconfig.internal.b configs = fetchedConfigs;
      Void unused = (Void) o;
      // Writes under the holder's monitor, so code that reads the cached task while synchronized
      // on the same holder sees the new task.
      synchronized (holder) {
         holder.cachedTask = Tasks.forResult(configs);
      }

      return Tasks.forResult(configs);
   }
}
