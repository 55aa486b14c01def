/*
 * A handler with one suspending call that takes a listener, request data and a continuation.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ScopedSuspendHandler extends BaseHandler {
    Object executeRequest(@NotNull BaseListener baseListener, @NotNull RequestData request, @NotNull ContinuationImpl continuation);
}
