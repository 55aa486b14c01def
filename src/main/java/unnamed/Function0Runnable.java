/*
 * Adapts a Kotlin no-argument function to a Runnable, calling it on each run and discarding its
 * result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class Function0Runnable implements Runnable {
    public final Function0 function;

    public Function0Runnable(Function0 function0) {
        this.function = function0;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.function.invoke();
    }
}
