/*
 * Reactive single that turns the outcome of a completion-style source into a Boolean. Subscribing
 * wraps the downstream observer in a BooleanSingleObserver and subscribes it to the source. That
 * observer maps emitTrue to true and onSuccess to false, passes errors through, and tracks the
 * upstream disposable so the downstream can dispose it. toObservable builds an observable over the
 * same source.
 */
package unnamed;

public final class BooleanSingle<T> extends SingleBase<Boolean> implements ObservableConvertible<Boolean> {

    public final BooleanSource source;

    public BooleanSingle(BooleanSource source) {
        this.source = source;
    }

    @Override
    public final void subscribeActual(ResultObserver<? super Boolean> observer) {
        // A new observer is created per subscription, so separate subscribers never share upstream
        // state.
        BooleanSingleObserver<? super T> booleanSingleObserver = new BooleanSingleObserver<>(observer);
        source.subscribe(booleanSingleObserver);
    }


    @Override
    public final BooleanObservable toObservable() {
        return new BooleanObservable<>(source);
    }

    public static final class BooleanSingleObserver<T> implements CompletionObserver<T>, DisposableResource {
        public final ResultObserver<? super Boolean> downstream;
        public DisposableResource upstream;

        public BooleanSingleObserver(ResultObserver<? super Boolean> s) {
            this.downstream = s;
        }

        @Override
        public final void emitTrue() {
            // Upstream is marked disposed before signalling, so isDisposed reports true once a
            // terminal event has been delivered.
            upstream = DisposalState.DISPOSED;
            downstream.onSuccess(Boolean.valueOf(true));
        }

        @Override
        public final void onError(Throwable e) {
            upstream = DisposalState.DISPOSED;
            downstream.onError(e);
        }

        @Override
        public final void onSuccess(T t) {
            // The success value itself is discarded; any success maps to false.
            upstream = DisposalState.DISPOSED;
            downstream.onSuccess(Boolean.valueOf(false));
        }

        @Override
        public final void onSubscribe(DisposableResource d) {
            // The observer hands itself to the downstream as its disposable only when validate
            // accepts the new upstream.
            if (DisposalState.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public final boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public final void dispose() {
            upstream.dispose();
            // After disposing, upstream is replaced with the disposed marker so later isDisposed
            // calls report true.
            upstream = DisposalState.DISPOSED;
        }
    }

}
