/*
 * Answers whether any item from an upstream source matches a predicate, as a single Boolean. Each
 * subscriber gets an AnyObserver subscribed to source. On the first match it emits true and
 * disposes upstream; a completion without a match emits false; and an error is passed on. The done
 * flag makes the first outcome final. toObservable offers the same check as an AnySource.
 */
package unnamed;

public final class SingleAnyOperator<T> extends SingleSource<Boolean> implements SingleOperator<Boolean> {
    public final UpstreamSource source;
    public final ErrorHandlers.PredicateHolder predicateHolder;

    public SingleAnyOperator(UpstreamSource source, ErrorHandlers.PredicateHolder predicateHolder) {
        this.source = source;
        this.predicateHolder = predicateHolder;
    }

    @Override
    public final void subscribeActual(SingleObserver<? super Boolean> downstream) {
        AnyObserver<T> observer = new AnyObserver<>(downstream, predicateHolder);
        source.subscribe(observer);
    }

    @Override
    public final Observable<Boolean> toObservable() {
        return new AnySource<>(source, predicateHolder);
    }

    public static final class AnyObserver<T> implements Observer<T>, DisposableHandle2 {

        public DisposableHandle2 upstream;
        public boolean done;
        public final SingleObserver<? super Boolean> downstream;
        public final ErrorHandlers.PredicateHolder predicate;

        public AnyObserver(SingleObserver downstream, ErrorHandlers.PredicateHolder predicate) {
            this.downstream = downstream;
            this.predicate = predicate;
        }

        @Override
        public final void onSubscribe(DisposableHandle2 d) {
            // Only a handle accepted by Disposables.validate is kept. Downstream gets this
            // observer as its handle, so disposing it disposes upstream.
            if (Disposables.validate(upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(T value) {
            if (done) {
                return;
            }
            boolean b;

            // A throwing predicate is handled as a failure: the error goes through throwIfFatal,
            // then upstream is cancelled and onError fails downstream and sets done.
            try {
                b = PredicateEvaluator.matches(value, predicate.value);
            } catch (Throwable e) {
                ErrorReporter.throwIfFatal(e);
                upstream.dispose();
                onError(e);
                return;
            }
            if (b) {
                // done is set before disposing, so signals that arrive afterwards are ignored.
                done = true;
                upstream.dispose();
                downstream.onSuccess(true);
            }
        }

        @Override
        public final void onError(Throwable t) {
            // An error after a terminal event cannot reach downstream, so it goes to
            // UncaughtErrorReporter instead.
            if (done) {
                UncaughtErrorReporter.report(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public final void onComplete() {
            if (done) {
                return;
            }
            done = true;
            // Reached only when nothing matched, since a match sets done first.
            downstream.onSuccess(false);
        }

        @Override
        public final void dispose() {
            upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
