/*
 * Gives every implementer one constant, built by k.a.a from the Executor class and an option id
 * string.
 */
package unnamed;

import androidx.camera.core.impl.c;
import androidx.camera.core.impl.k;
import androidx.camera.core.impl.v;

import java.util.concurrent.Executor;

public interface IoExecutorConfig extends v {
    public static final c ioExecutor = k.a.a(Executor.class, "camerax.core.io.ioExecutor");
}
