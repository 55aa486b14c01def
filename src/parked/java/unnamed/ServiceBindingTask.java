/*
 * Runs once a binder arrives. It wraps the binder as the service interface in the shared
 * connection state, registers the death recipient, then runs and empties the tasks queued while
 * binding.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public final class ServiceBindingTask extends TaskRunnable2 {
  public final BoundServiceConnection owner;
  public final IBinder binder;
  public ServiceBindingTask(BoundServiceConnection owner, IBinder binder) {
    super();
    this.owner = owner;
    this.binder = binder;
  }

  @Override
  public final void runTask() {
    ServiceConnectionState state = owner.state;
    state.service = (IInterface) state.binderConverter.asInterface(binder);
    state.logger.log("linkToDeath");
    // A linkToDeath failure is only logged, so queued tasks still run against the service.
    try {
      state.service.asBinder().linkToDeath(state.deathRecipient, 0);
    } catch (RemoteException e) {
      Object[] args = new Object[0];
      state.logger.logError(e, "linkToDeath failed", args);
    }
    state.connected = false;
    // Run the tasks queued while the service was being bound.
    for (Runnable runnable : (ArrayList<Runnable>) state.pendingTasks) {
      runnable.run();
    }
    // The queue is emptied only after every task has run, so later work does not replay them.
    state.pendingTasks.clear();
  }
}
