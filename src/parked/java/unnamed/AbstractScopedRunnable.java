package unnamed;

/**
 * A scoped runnable. Its run method should not be overridden, only its execute method needs to be
 * implemented.
 */
public abstract class AbstractScopedRunnable implements Runnable {

    public final ExecutionScope scope;

    public AbstractScopedRunnable(ExecutionScope scope) {
        this.scope = scope;
    }

    @Override
    final public void run() {
        final ExecutionScope scope = this.scope;
        // Throws NullPointerException for a null scope before anything is attached.
        scope.getClass();
        // Attach this scope for the duration of execute and restore the previous one afterwards.
        final ExecutionScope current = ExecutionScope.Storage.instance.attach(scope);

        // With no previously attached scope, ROOT is restored, so detach never receives null.
        ExecutionScope previousHandler = current == null ? ExecutionScope.ROOT : current;
        try {
            this.execute();
        } finally {
            scope.detach(previousHandler);
        }
    }

    public abstract void execute();
}
