/*
 * Callable that, when called, returns the result of ParseFile.f for its progress callback and
 * Integer count, on whatever executor the callable is submitted to.
 */
package unnamed;

import com.parse.ParseFile;
import com.parse.ProgressCallback;

import java.util.concurrent.Callable;

public final class ProgressCallableTask implements Callable {
    public final Integer count;
    public final ProgressCallback progressCallback;

    public ProgressCallableTask(ProgressCallback progressCallback, Integer num) {
        this.progressCallback = progressCallback;
        this.count = num;
    }

    @Override
    public final Object call() {
        return ParseFile.f(this.progressCallback, this.count);
    }
}
