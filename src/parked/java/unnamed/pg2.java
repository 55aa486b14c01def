/*
 * Wraps an upstream source so that each subscriber gets side-effect hooks. A consumer runs on
 * every value, another runs on the error, and an action runs on completion, each called before the
 * same signal is forwarded downstream. subscribeActual builds an a around the downstream observer
 * and subscribes it upstream. The a also stands in as the downstream's disposable, forwarding
 * dispose and isDisposed to upstream. A failing value or completion hook becomes onError, and a
 * failing error hook is combined with the original error.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;

public final class pg2<T> extends R0<T, T> {
   public final Acceptor<? super T> onNextConsumer;
   public final Acceptor<? super Throwable> onErrorConsumer;
   public final Task2 onCompleteAction;
   /**
    * The constructor fixes this to ErrorHandler3.NO_OP_ACTION; callers cannot supply their own.
    */
   public final ErrorHandler3.NoOpAction onAfterTerminate;

   public pg2(ObservableChain2 upstreamSource, Acceptor onNextConsumer, Acceptor onErrorConsumer, Task2 onCompleteAction) {
      super(upstreamSource);
      ErrorHandler3.NoOpAction afterTerminate = ErrorHandler3.NO_OP_ACTION;
      this.onNextConsumer = onNextConsumer;
      this.onErrorConsumer = onErrorConsumer;
      this.onCompleteAction = onCompleteAction;
      this.onAfterTerminate = afterTerminate;
   }

   @Override
   public final void subscribeActual(Og2<? super T> observer) {
      // Each subscription gets its own a, so done and upstream are tracked separately for every
      // subscriber.
      pg2.a parent = new pg2.a(observer, this.onNextConsumer, this.onErrorConsumer, this.onCompleteAction, this.onAfterTerminate);
      source.subscribe(parent);
   }

   public static final class a<T> implements Og2<T>, Disposable5 {
      public final Og2<? super T> downstream;
      public final Acceptor<? super T> onNextConsumer;
      public final Acceptor<? super Throwable> onErrorConsumer;
      public final Task2 onCompleteAction;
      public final ErrorHandler3.NoOpAction onAfterTerminate;
      /**
       * Set by onSubscribe. It must be present before dispose, isDisposed, or a failing onNext
       * consumer use it.
       */
      public Disposable5 upstream;
      /**
       * Becomes true on the first terminal signal and from then on blocks onNext and onComplete.
       */
      public boolean done;

      public a(Og2 downstream, Acceptor onNextConsumer, Acceptor onErrorConsumer, Task2 onCompleteAction, ErrorHandler3.NoOpAction onAfterTerminate) {
         this.downstream = downstream;
         this.onNextConsumer = onNextConsumer;
         this.onErrorConsumer = onErrorConsumer;
         this.onCompleteAction = onCompleteAction;
         this.onAfterTerminate = onAfterTerminate;
      }

      @Override
      public final void onNext(T value) {
         // If the consumer throws, the value is not forwarded. Instead upstream is disposed and
         // the failure becomes the stream's error, so no further values arrive.
         if(!this.done) {
            Throwable failure;
            try {
               this.onNextConsumer.accept(value);
            } catch (Throwable error) {
               failure = error;
               Rm3.rethrowIfFatal(failure);
               this.upstream.dispose();
               this.onError(failure);
               return;
            }

            this.downstream.onNext(value);
         }

      }

      @Override
      public final void onComplete() {
         if(!this.done) {
            Throwable failure;
            try {
               // The action runs before done is set. If it throws, onError still proceeds and
               // delivers that failure downstream in place of completion.
               this.onCompleteAction.run();
            } catch (Throwable error) {
               failure = error;
               Rm3.rethrowIfFatal(failure);
               this.onError(failure);
               return;
            }

            this.done = true;
            this.downstream.onComplete();

            try {
               this.onAfterTerminate.getClass();
            } catch (Throwable error) {
               failure = error;
               Rm3.rethrowIfFatal(failure);
               ErrorReporter.report(failure);
            }
         }

      }

      @Override
      public final void onSubscribe(Disposable5 disposable) {
         // DisposableChecks.validate decides whether this disposable is accepted. Only then is it
         // stored and this wrapper, rather than the upstream disposable, handed downstream, so
         // downstream dispose calls pass through dispose below.
         if(DisposableChecks.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            this.downstream.onSubscribe(this);
         }

      }

      @Override
      public final void dispose() {
         this.upstream.dispose();
      }

      @Override
      public final boolean isDisposed() {
         return this.upstream.isDisposed();
      }

      @Override
      public final void onError(Throwable error) {
         Throwable failure;
         // A late terminal signal never reaches downstream but goes to ErrorReporter.report, so
         // downstream sees at most one terminal event.
         if(this.done) {
            ErrorReporter.report(error);
         } else {
            this.done = true;

            try {
               // If the error consumer itself throws, downstream receives a CompositeException
               // holding both the original error and the consumer's failure.
               this.onErrorConsumer.accept(error);
            } catch (Throwable consumerError) {
               failure = consumerError;
               Rm3.rethrowIfFatal(failure);
               error = new CompositeException(error, failure);
            }

            this.downstream.onError(error);

            try {
               this.onAfterTerminate.getClass();
            } catch (Throwable afterError) {
               failure = afterError;
               Rm3.rethrowIfFatal(failure);
               ErrorReporter.report(failure);
            }
         }

      }
   }
}
