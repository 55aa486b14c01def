package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The thread pool on which the app runs its blocking work (server calls, files). */
public final class AppExecutors {

    private static final ExecutorService background = Executors.newCachedThreadPool();

    private AppExecutors() {
    }

    public static Executor background() {
        return background;
    }
}
