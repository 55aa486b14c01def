/*
 * Serves two roles depending on what target holds. As an Acceptor it reacts to a PowerState on a
 * LayoutHolder, and as a remote-activity callback it shuts down a CameraRuntime. Target is cast on
 * each call, so a target of the other type fails with ClassCastException.
 */
package unnamed;

import java.util.Iterator;

/**
 * Refreshes a layout on power state changes and runs the shutdown of a {@link CameraRuntime}.
 */
public final class CameraShutdownCallback implements AutoExposure.RemoteActivityCallback, Acceptor {
   public final Object target;

   public CameraShutdownCallback(Object target) {
      this.target = target;
   }

   @Override
   public void accept(Object outcome) {
      // Ordinal 0 refreshes the controller, ordinal 1 only dereferences it, and any other ordinal
      // does nothing.
      switch (((PowerState) outcome).ordinal()) {
         case 0:
            ((LayoutHolder) target).controller.refresh();
            break;
         case 1:
            ((LayoutHolder) target).controller.getClass();
            break;
      }
   }

   @Override
   public Object attachCompleter(AutoExposure.RemoteActivityResult completer) {
      CameraRuntime runtime = (CameraRuntime) target;
      runtime.shutdownState.markShuttingDown();
      CameraRegistry accumulator = runtime.cameraRegistry;
      ListenableResult listenableFuture;
      synchronized (accumulator.lock) {
         // With no cameras left, this reuses a deinit future from an earlier shutdown, or else an
         // already-completed empty result.
         if (accumulator.cameras.isEmpty()) {
            listenableFuture = accumulator.deinitFuture;
            if (listenableFuture == null) {
               listenableFuture = CompletedResults.EMPTY.result;
            }
         } else {
            AutoExposure.ListenableValue listenableFuture2 = accumulator.deinitFuture;
            // Created at most once and stored, so repeated shutdowns share one future.
            if (listenableFuture2 == null) {
               listenableFuture2 = AutoExposure.newFuture(new RegistryDeinitResolver(accumulator));
               accumulator.deinitFuture = listenableFuture2;
            }
            // Cameras are copied into releasingCameras before any release starts; each release
            // listener runs on the direct executor.
            accumulator.releasingCameras.addAll(accumulator.cameras.values());
            Iterator it = accumulator.cameras.values().iterator();
            while (it.hasNext()) {
               CameraHandle cameraInfoInternal = (CameraHandle) it.next();
               cameraInfoInternal.release().addListener(new CameraReleaseListener(accumulator, cameraInfoInternal), DirectExecutors.directExecutor());
            }
            // Clearing under the lock means a later shutdown sees no cameras and takes the reuse
            // branch.
            accumulator.cameras.clear();
            listenableFuture = listenableFuture2;
         }
      }
      // Completion runs on the runtime executor once the chosen future finishes, and it receives
      // the completer.
      listenableFuture.addListener(new ShutdownCompleteTask(0, runtime, completer), runtime.executor);
      return "CameraX shutdownInternal";
   }
}
