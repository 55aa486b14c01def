/*
 * Defers subscribing to the upstream into a task handed to the ThemeValue's schedule method.
 * subscribeActual wraps the downstream in SubscribeOnObserver, gives that wrapper to the
 * downstream through onSubscribe before anything is scheduled, then schedules a SubscribeTask and
 * keeps the returned handle in the wrapper's task slot. When the task runs, the upstream
 * subscribes with that same wrapper, which keeps the upstream's Disposable5 in its own reference
 * and forwards every signal to the downstream unchanged. Disposing the wrapper disposes both the
 * upstream reference and the scheduled task.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleSubscribeOn<T> extends UpstreamOperator<T, T> {
    
    public final ThemeValue source;

    public SingleSubscribeOn(AbstractSingle upstreamSource, ThemeValue themeValue) {
        super(upstreamSource);
        this.source = themeValue;
    }

    @Override
    public final void subscribeActual(SingleObserver<? super T> singleObserver) {
        final SubscribeOnObserver subscribeOnObserver = new SubscribeOnObserver(singleObserver);
        // The downstream receives the wrapper first, so it can dispose even before the scheduled
        // task has run.
        singleObserver.onSubscribe(subscribeOnObserver);
        // The handle returned by schedule goes into task, which dispose releases along with the
        // upstream.
        DisposableRefs.replace(subscribeOnObserver.task, this.source.schedule(new SubscribeTask(subscribeOnObserver, this.upstream)));
    }

    public static final class SubscribeOnObserver<T> extends AtomicReference<Disposable5> implements SingleObserver<T>, Disposable5 {
        
        public final SingleObserver<? super T> downstream;

        /**
         * Holds the scheduled task's handle, apart from the upstream Disposable5 this object keeps
         * as its own AtomicReference value.
         */
        public final DisposableSlot task = new DisposableSlot();

        public SubscribeOnObserver(SingleObserver<? super T> singleObserver) {
            this.downstream = singleObserver;
        }

        @Override
        public final void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public final void onSubscribe(Disposable5 disposable5) {
            // Stores the upstream's disposable in this object's own reference, the one dispose and
            // isDisposed consult.
            DisposableRefs.setOnce(this, disposable5);
        }

        @Override
        public final void dispose() {
            DisposableRefs.dispose(this);
            DisposableRefs.dispose(this.task);
        }

        @Override
        public final boolean isDisposed() {
            // Only the upstream reference is checked here, not the task slot.
            return DisposableRefs.isDisposed(get());
        }

        @Override
        public final void onError(Throwable th) {
            this.downstream.onError(th);
        }

        @Override
        public final void onSuccess(T t) {
            this.downstream.onSuccess(t);
        }
    }

    public static final class SubscribeTask<T> implements Runnable {
        
        public final SubscribeOnObserver<T> parent;
        
        public final SingleSource<T> sink;

        public SubscribeTask(SubscribeOnObserver<T> subscribeOnObserver, SingleSource<T> singleSource) {
            this.parent = subscribeOnObserver;
            this.sink = singleSource;
        }

        @Override
        public final void run() {
            // Subscribes the upstream with parent, so its signals arrive through parent's
            // forwarding methods.
            this.sink.subscribe(this.parent);
        }
    }
}
