/*
 * Observer that forwards items, errors and completion to three callbacks, and stores its upstream
 * Disposable5 in itself as an AtomicReference. A terminal signal swaps in DISPOSED before its
 * callback runs. Later items are then dropped, and a late error goes to RxPlugins instead of the
 * callback. A non-fatal throw from a callback is reported to RxPlugins, and fatal ones are
 * rethrown.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackObserver<T> extends AtomicReference<Disposable5> implements Observer<T>, Disposable5 {
    public final Acceptor<? super T> onNextAction;
    public final Acceptor<? super Throwable> onErrorAction;
    public final Task2 onCompleteAction;
    public final ErrorHandler3.Worker onSubscribeAction;

    public CallbackObserver(Acceptor onSuccess, Acceptor onError, Task2 onComplete) {
        super();
        ErrorHandler3.Worker worker = ErrorHandler3.DEFAULT;
        this.onNextAction = onSuccess;
        this.onErrorAction = onError;
        this.onCompleteAction = onComplete;
        this.onSubscribeAction = worker;
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void onComplete() {
        if (!isDisposed()) {
            // Marking disposed before the callback runs means a repeated or reentrant terminal
            // signal finds the observer disposed and is not delivered twice.
            lazySet(DisposableHelper.DISPOSED);
            try {
                this.onCompleteAction.run();
            } catch (Throwable ex) {
                StructuralEqualityPolicy.rethrowIfFatal(ex);
                RxPlugins.onError(ex);
            }
        }
    }

    @Override
    public final void onError(Throwable ex) {
        if (!isDisposed()) {
            lazySet(DisposableHelper.DISPOSED);
            try {
                this.onErrorAction.accept(ex);
            } catch (Throwable e) {
                StructuralEqualityPolicy.rethrowIfFatal(e);
                // Both the original error and the callback's own failure are reported together.
                RxPlugins.onError(new CompositeException(ex, e));
            }
        } else {
            // An error after termination is still surfaced through the global handler, not
            // silently dropped.
            RxPlugins.onError(ex);
        }
    }

    @Override
    public final void onNext(T t) {
        if (!isDisposed()) {
            try {
                this.onNextAction.accept(t);
            } catch (Throwable th) {
                StructuralEqualityPolicy.rethrowIfFatal(th);
                ((Disposable5) get()).dispose();
                onError(th);
            }
        }
    }

    @Override
    public final void onSubscribe(Disposable5 d) {
        // Only the first subscription is accepted; setOnce decides what happens to a second one.
        if (DisposableHelper.setOnce(this, d)) {
            try {
                this.onSubscribeAction.getClass();
            } catch (Throwable th) {
                StructuralEqualityPolicy.rethrowIfFatal(th);
                d.dispose();
                onError(th);
            }
        }
    }
}
