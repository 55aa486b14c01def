package unnamed

import java.lang.reflect.Constructor

public class NoArgExceptionConstructor(val exceptionConstructor: Constructor<*>) : (Throwable) -> Throwable? {
    // Creates a new exception with the given one as its cause, or null when that fails.
    override fun invoke(e: Throwable): Throwable? {
        // A failure in construction, the cast or initCause gives null instead of throwing.
        val throwable = runCatching {
            val throwable = exceptionConstructor.newInstance() as Throwable
            throwable.initCause(e)
            throwable
        }.getOrNull()

        return throwable
    }
}
