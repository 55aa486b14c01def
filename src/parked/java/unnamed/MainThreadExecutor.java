package unnamed;

import android.os.Handler;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * A convenience implementation of an Android platform main thread executor.
 */
public enum MainThreadExecutor implements Executor {
  /** The singleton executor instance. */
  INSTANCE;

  @Override
  public final void execute(@NonNull Runnable runnable) {
    Handler mainThreadHandler = MainHandlerProvider.getInstance().handler;
    // Always posts, even from the main thread, so the runnable runs later, never inline.
    mainThreadHandler.post(runnable);
  }
}
