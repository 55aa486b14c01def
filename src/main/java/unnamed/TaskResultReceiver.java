/*
 * Bridges a ResultReceiver callback into a Task: any result, whatever its code or data, completes
 * taskSource with a null value.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskResultReceiver extends ResultReceiver {

  public final TaskCompletionSource<Void> taskSource;

  public TaskResultReceiver(Handler handler, TaskCompletionSource<Void> taskSource) {
    super(handler);
    this.taskSource = taskSource;
  }

  @Override
  public final void onReceiveResult(int resultCode, Bundle resultData) {
    // trySetResult is used so that a result arriving after the task is already complete is ignored
    // instead of throwing.
    taskSource.trySetResult(null);
  }
}
