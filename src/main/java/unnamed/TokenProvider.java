/*
 * Supplies an asynchronous token task and an asynchronous String ID task.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

public interface TokenProvider {

  @NonNull
  Task getToken();

  @NonNull
  Task<String> getId();
}
