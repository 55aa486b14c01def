/*
 * Builds a pool of four background-priority threads and pairs it with the executor from
 * ExecutorsRegistrar.d in a SchedulerService. The StrictMode policy handed to each thread flags
 * network access, resource mismatches and unbuffered I/O.
 */
package unnamed;

import android.os.Process;
import android.os.StrictMode;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class BackgroundExecutorProvider implements InstanceProvider {
    @Override
    public final Object get() {
        Lazy<ScheduledExecutorService> lazyScheduler = ExecutorsRegistrar.a;
        StrictMode.ThreadPolicy.Builder builder = new StrictMode.ThreadPolicy.Builder().detectNetwork();
        builder.detectResourceMismatches();
        builder.detectUnbufferedIo();
        // penaltyLog only logs violations, so offending work is reported but not interrupted.
        StrictMode.ThreadPolicy policy = builder.penaltyLog().build();
        ExecutorService service = Executors.newFixedThreadPool(4, new BackgroundThreadFactory("Firebase Background", Process.THREAD_PRIORITY_BACKGROUND, policy));
        return new SchedulerService(service, ExecutorsRegistrar.d.get());
    }
}
