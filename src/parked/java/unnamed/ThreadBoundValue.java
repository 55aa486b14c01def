/*
 * Holds a current value and notifies a listener with the old and new values whenever setValue
 * stores an unequal one. It also builds two handlers from a ClockSource, one for each looper;
 * runOnWorkThread posts to the first.
 */
package unnamed;

import android.os.Looper;

public final class ThreadBoundValue<T> {
    public final LooperHandler workHandler;

    public final ChangeListener<T> listener;

    public T value;

    public T lastValue;

    public int count;

    public final LooperHandler callbackHandler;

    public interface ChangeListener<T> {
        void onChanged(T oldValue, T newValue);
    }

    @SuppressWarnings("unchecked")
    public ThreadBoundValue(Object obj, Looper looper, Looper looper2, ClockSource clockSource, ChangeListener changeListener) {
        this.workHandler = clockSource.createHandler(looper, null);
        this.callbackHandler = clockSource.createHandler(looper2, null);
        this.value = (T) obj;
        this.lastValue = (T) obj;
        this.listener = changeListener;
    }

    public final void runOnWorkThread(Runnable runnable) {
        LooperHandler handler = this.workHandler;
        // The runnable is dropped silently when the work looper's thread is no longer alive.
        if (handler.looper().getThread().isAlive()) {
            handler.post(runnable);
        }
    }

    public final void setValue(T t) {
        T t2 = this.value;
        this.value = t;
        // The new value is stored before the check, and the old value's equals decides whether to
        // notify, so a null old value throws NullPointerException.
        if (t2.equals(t)) {
            return;
        }
        this.listener.onChanged(t2, t);
    }
}
