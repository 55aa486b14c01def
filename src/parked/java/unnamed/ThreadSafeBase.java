package unnamed;

import javax.annotation.concurrent.ThreadSafe;

/**
 * Abstract CallContext subtype with the javax concurrency annotation and no members of its own.
 */
@ThreadSafe
public abstract class ThreadSafeBase extends CallContext {
}
