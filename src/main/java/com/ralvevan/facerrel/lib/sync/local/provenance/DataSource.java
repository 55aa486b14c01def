package com.ralvevan.facerrel.lib.sync.local.provenance;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ralvevan.facerrel.lib.sync.local.provenance.state.State;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A source of data that faces show (weather, steps, heart rate, wifi...): it keeps its latest
 * state in a {@link State}, fetches a new one in {@link #update(boolean)} on a background thread,
 * retries a fetch that gave nothing as its {@link Options} say, and tells its listeners (on the
 * main thread) when an update is done.
 */
public abstract class DataSource<T> {

    /** Told, on the main thread, when an update is done. */
    public interface OnUpdateCompleteListener<T> {
        void onUpdateComplete(T state, boolean wasForced);
    }

    /** How a source treats the results of its updates. */
    public static final class Options {

        /** OVERWRITE keeps whatever an update returns; IGNORE_NULL keeps the old state over a null. */
        public enum UpdateMode {
            OVERWRITE, IGNORE_NULL
        }

        /** How long to wait before retrying an update that gave nothing: not, evenly, or growing. */
        public enum UpdateRetryMode {
            NONE, LINEAR, QUADRATIC
        }

        private final UpdateMode updateMode;
        private final UpdateRetryMode updateRetryMode;
        private final long retryCount;
        private final long retryIntervalMillis;

        private Options(Builder builder) {
            this.updateMode = builder.updateMode;
            this.updateRetryMode = builder.updateRetryMode;
            this.retryCount = builder.retryCount;
            this.retryIntervalMillis = builder.retryIntervalMillis;
        }

        public UpdateMode getUpdateMode() { return updateMode; }

        public UpdateRetryMode getUpdateRetryMode() { return updateRetryMode; }

        public long getRetryCount() { return retryCount; }

        /** The wait before retry number {@code attempt} (1 for the first retry). */
        long retryDelayMillis(int attempt) {
            switch (updateRetryMode) {
                case LINEAR:
                    return retryIntervalMillis * attempt;
                case QUADRATIC:
                    return retryIntervalMillis * attempt * attempt;
                default:
                    return 0;
            }
        }

        public static final class Builder {
            private UpdateMode updateMode = UpdateMode.OVERWRITE;
            private UpdateRetryMode updateRetryMode = UpdateRetryMode.NONE;
            private long retryCount = 0;
            private long retryIntervalMillis = 0;

            public Builder setUpdateMode(@NonNull UpdateMode updateMode) {
                this.updateMode = updateMode;
                return this;
            }

            public Builder setUpdateRetryMode(@NonNull UpdateRetryMode updateRetryMode) {
                this.updateRetryMode = updateRetryMode;
                return this;
            }

            public Builder setRetryCount(long retryCount) {
                this.retryCount = retryCount;
                return this;
            }

            public Builder setRetryInterval(@NonNull TimeUnit timeUnit, long interval) {
                this.retryIntervalMillis = timeUnit.toMillis(interval);
                return this;
            }

            public Options build() {
                return new Options(this);
            }
        }
    }

    private static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);

    private final State<T> state;
    private final Options options;
    private final List<OnUpdateCompleteListener<T>> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    protected DataSource(@NonNull State<T> state, @NonNull Options options) {
        this.state = state;
        this.options = options;
    }

    /** A source with the default options. */
    protected DataSource(@NonNull State<T> state) {
        this(state, new Options.Builder().build());
    }

    /**
     * Fetches a new state (on a background thread); null when nothing could be fetched.
     */
    protected abstract T update(boolean force);

    public T getState() {
        return state.get();
    }

    public void setState(T newState) {
        state.set(newState);
    }

    /**
     * Sets the state from outside an update (a sensor reading, say) and tells the listeners, as a
     * finished update would.
     */
    public void overrideState(T newState) {
        setState(newState);
        notifyListeners(false);
    }

    public void addListener(@NonNull OnUpdateCompleteListener<T> listener) {
        listeners.add(listener);
    }

    public void removeListener(@NonNull OnUpdateCompleteListener<T> listener) {
        listeners.remove(listener);
    }

    public void updateAsync() {
        updateAsync(false);
    }

    /** Starts an update in the background; {@code force} asks the source to skip its own limits. */
    public void updateAsync(final boolean force) {
        schedule(force, 0, 0);
    }

    private void schedule(final boolean force, final int attempt, long delayMillis) {
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                runUpdate(force, attempt);
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }

    private void runUpdate(final boolean force, int attempt) {
        T result = null;
        try {
            result = update(force);
        } catch (Exception e) {
            Log.w(getClass().getSimpleName(), "Update failed.", e);
        }
        if (result == null && attempt < options.getRetryCount()
                && options.getUpdateRetryMode() != Options.UpdateRetryMode.NONE) {
            schedule(force, attempt + 1, options.retryDelayMillis(attempt + 1));
            return;
        }
        if (result != null || options.getUpdateMode() == Options.UpdateMode.OVERWRITE) {
            setState(result);
        }
        notifyListeners(force);
    }

    private void notifyListeners(final boolean force) {
        final T current = getState();
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                for (OnUpdateCompleteListener<T> listener : listeners) {
                    listener.onUpdateComplete(current, force);
                }
            }
        });
    }
}
