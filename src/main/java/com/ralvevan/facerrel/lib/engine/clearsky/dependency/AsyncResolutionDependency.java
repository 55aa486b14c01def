/*
 * Keeps a value that is fetched once on a background thread instead of on the frame loop. The
 * first update that finds no value and no fetch in flight starts the operation on the RxJava io
 * scheduler. The result is stored in an atomic reference, and the dependency is invalidated, so
 * later reads return it without fetching again. A failed fetch clears the value, which makes the
 * next update try again.
 */
package com.ralvevan.facerrel.lib.engine.clearsky.dependency;

import android.util.Log;

import com.ralvevan.facerrel.lib.engine.dependency.BaseDependencyHost;
import com.ralvevan.facerrel.lib.sync.operations.Operation;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * An enhanced dependency variant which asynchronously fetches a
 * value on update while none is held and then returns that value on subsequent
 * requests.
 *
 */
public class AsyncResolutionDependency<T> extends BaseDependencyHost<T> {

    private final CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Written from the io thread by the observer callbacks and read by get on the caller's thread.
     */
    protected AtomicReference<T> valueRef = new AtomicReference<>();

    /**
     * Guards against starting a second fetch while one is still running; every completion path
     * resets it.
     */
    private AtomicBoolean isUpdating = new AtomicBoolean(false);
    private final Operation<Long, T> updateOperation;

    public AsyncResolutionDependency(Operation<Long, T> updateOperation) {
        this.updateOperation = updateOperation;
    }

    @Override
    protected synchronized void updateSelf(long frameTimeMillis) {

        // Start a new thread to resolve our new value...
        if (isUpdating.get() == false && valueRef.get() == null) {
            // Set before subscribing, so an update arriving during the fetch sees it and returns
            // at once.
            isUpdating.set(true);

            Log.d(AsyncResolutionDependency.class.getSimpleName(), "Fetching a new value instance.");

            Observable<T> observable = Observable.create(source -> {
                try {
                    // The operation receives the frame time of the update that started the fetch,
                    // not the time of delivery.
                    final T value = updateOperation.execute(frameTimeMillis);
                    // A null result emits nothing; onComplete then clears the flag, and because
                    // the value stays null the next update fetches again.
                    if (value != null) {
                        source.onNext(value);
                    }
                } catch (Throwable e) {
                    source.onError(e);
                } finally {
                    // Runs on the error path too, but an emitter that has signalled an error
                    // ignores this completion.
                    source.onComplete();
                }
            });

            // Without observeOn these callbacks run on the io thread that executed the operation.
            DisposableObserver<T> observer = new DisposableObserver<T>() {
                @Override
                public void onNext(T result) {
                    deliverUpdateResult(result);
                }

                @Override
                public void onError(Throwable error) {
                    disposable.delete(this);
                    onUpdateError(error);
                }

                @Override
                public void onComplete() {
                    disposable.delete(this);
                    onUpdateComplete();
                }
            };
            // Tracked so dispose cancels a fetch still in flight; each terminal callback removes
            // the observer again.
            disposable.add(observer);
            observable
                    .subscribeOn(Schedulers.io())
                    .subscribe(observer);
        }
    }

    /**
     * The value is stored before invalidate, so anything reacting to the invalidation reads the
     * new value.
     */
    protected void deliverUpdateResult(T result) {
        isUpdating.set(false);
        valueRef.set(result);
        invalidate();
    }

    /**
     * Clearing the value makes the next update start another fetch.
     */
    protected void onUpdateError(Throwable error) {
        Log.w(AsyncResolutionDependency.class.getSimpleName(),
                "Encountered an exception while attempting to update data; data reset to null.",
                error);
        isUpdating.set(false);
        valueRef.set(null);
        invalidate();
    }

    protected void onUpdateComplete() {
        isUpdating.set(false);
        invalidate();
    }

    @Override
    public synchronized T get() {
        return valueRef.get();
    }

    @Override
    public boolean isDisposed() {
        // Reports disposed only once both the pending fetches and the base host are disposed.
        return disposable.isDisposed() && super.isDisposed();
    }

    @Override
    public void dispose() {
        disposable.dispose();
        super.dispose();
    }
}
