/*
 * Decides whether a fetched remote config must be stored, using the captured fetch and activate
 * tasks rather than the task passed to then.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class RemoteConfigContinuation implements Continuation {
    public final RemoteConfigRepository config;
    public final Task fetchTask;
    public final Task activateTask;

    public RemoteConfigContinuation(RemoteConfigRepository remoteConfigRepository, Task task, Task task2) {
        this.config = remoteConfigRepository;
        this.fetchTask = task;
        this.activateTask = task2;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        RemoteConfigRepository remoteConfigRepository = this.config;
        remoteConfigRepository.getClass();
        // A failed fetch, or one with a null result, gives a completed task holding false, and
        // nothing is saved.
        if (!this.fetchTask.isSuccessful() || this.fetchTask.getResult() == null) {
            return Tasks.forResult(Boolean.FALSE);
        }
        com.google.firebase.remoteconfig.internal.b bVar = (com.google.firebase.remoteconfig.internal.b) this.fetchTask.getResult();
        // If the activate task succeeded and its result has a field c equal to the fetched one,
        // the result is false and nothing is saved. A failed activation does not block the save.
        if (this.activateTask.isSuccessful()) {
            com.google.firebase.remoteconfig.internal.b bVar2 = (com.google.firebase.remoteconfig.internal.b) this.activateTask.getResult();
            if (bVar2 != null && bVar.c.equals(bVar2.c)) {
                return Tasks.forResult(Boolean.FALSE);
            }
        }
        // Otherwise the fetched result is saved through storage, and ConfigFallbackContinuation
        // runs on the repository executor after the save completes.
        return remoteConfigRepository.storage.saveConfig(bVar).continueWith(remoteConfigRepository.executor, new ConfigFallbackContinuation(remoteConfigRepository));
    }
}
