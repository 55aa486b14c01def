/*
 * Collects every item from a flowable source into a fresh collection per subscriber and delivers
 * it as one success when the source completes. Each subscription calls the supplier and then
 * subscribes a CollectionSubscriber. That subscriber requests everything, adds each item, and
 * hands over either the collection on completion or the error on failure.
 */
package unnamed;

import java.util.Collection;
import java.util.concurrent.Callable;

public final class ToCollectionObservable<T, U extends Collection<? super T>> extends SingleBase<U> implements FlowFusable<U> {
  public final Callable<U> collectionSupplier;
  public final FlowableSource source;

  public ToCollectionObservable(FlowableSource source) {
    super();
    this.source = source;
    this.collectionSupplier = DefaultCollectionSupplier.asCallable();
  }

  @Override
  public FlowSource<U> createCollectionOperator() {
    return new ToCollectionFlow<>(source, collectionSupplier);
  }

  @Override
  public void subscribeActual(ResultObserver2<? super U> resultObserver2) {
    Collection call;
    try {
      // A supplier that throws or returns null ends here: the throwable goes through
      // rethrowIfFatal and then to the observer's error path, and the source is never subscribed.
      Object supplied = this.collectionSupplier.call();
      Checks.requireNonNull(supplied, "The collectionSupplier returned a null collection. Null values are generally not allowed in 2.x operators and sources.");
      call = (Collection) supplied;
    } catch (Throwable th) {
      StructuralEqualityPolicy.rethrowIfFatal(th);
      ErrorSignals.error(th, resultObserver2);
      return;
    }
    this.source.subscribe(new CollectionSubscriber(resultObserver2, call));
  }

  public static final class CollectionSubscriber<T, U extends Collection<? super T>> implements FlowSubscriber<T>, Disposable5 {
    public U collection;
    public final ResultObserver2<? super U> downstream;
    public UpstreamSubscription upstream;

    public CollectionSubscriber(ResultObserver2<? super U> observer, U collection) {
      this.downstream = observer;
      this.collection = collection;
    }

    @Override

    public void dispose() {
      this.upstream.cancel();
      this.upstream = SubscriptionValidator.CANCELLED;
    }

    @Override

    public boolean isDisposed() {
      // Also true after completion or error, since both set the same marker.
      return this.upstream == SubscriptionValidator.CANCELLED;
    }

    @Override

    public void onComplete() {
      this.upstream = SubscriptionValidator.CANCELLED;
      this.downstream.onSuccess(this.collection);
    }

    @Override

    public void onError(Throwable th) {
      // Drops the partial collection so the downstream never receives an incomplete result.
      this.collection = null;
      this.upstream = SubscriptionValidator.CANCELLED;
      this.downstream.onError(th);
    }

    @Override

    public void accumulate(T t) {
      this.collection.add(t);
    }

    @Override
    public void onSubscribe(UpstreamSubscription subscription) {
      if (SubscriptionValidator.validate(this.upstream, subscription)) {
        this.upstream = subscription;
        this.downstream.onSubscribe(this);
        // Demand is unbounded because the single result exists only once every item has arrived.
        subscription.request(Long.MAX_VALUE);
      }
    }
  }
}
