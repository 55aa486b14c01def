/*
 * Combines each item of the main source with the latest value from a second flow through the
 * combiner and emits the result. subscribeActual wraps the downstream subscriber and gives it the
 * combining subscriber as its subscription. It then subscribes to the other flow before the main
 * source. Main items that arrive before any other value are dropped, and one more is requested in
 * their place. An error from either side cancels the other side and fails downstream, and
 * completion of the main source cancels the other flow.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class WithLatestFromOperator<T, U, R> extends UpstreamOperator<T, R> {
	public final CombineFunction other;
	public final SharedStateFlow otherFlow;

	public WithLatestFromOperator(SourceFlow source, CombineFunction combiner, SharedStateFlow otherFlow) {
		super(source);
		this.other = combiner;
		this.otherFlow = otherFlow;
	}

	@Override
	public final void subscribeActual(StreamSubscriber subscriber) {
		// Both the main path and the other flow's error path signal this one subscriber.
		SerializingSubscriber serialized = new SerializingSubscriber(subscriber);
		WithLatestSubscriber WithLatestSubscriber = new WithLatestSubscriber(serialized, other);
		serialized.onSubscribe(WithLatestSubscriber);
		OtherObserver otherObserver = new OtherObserver(WithLatestSubscriber);
		// Subscribing to the other flow first lets its value arrive before main items; any main
		// item received earlier is dropped.
		otherFlow.subscribe(otherObserver);
		source.subscribe(WithLatestSubscriber);
	}

	public final class OtherObserver implements StreamSubscriber<U> {
		public final WithLatestSubscriber<T, U, R> subscriber;

		public OtherObserver(WithLatestSubscriber withLatestSubscriber) {
			this.subscriber = withLatestSubscriber;
		}

		@Override
		public final void onNext(U obj) {
			// Overwrites any earlier value, so only the most recent one is combined.
			subscriber.lazySet(obj);
		}

		@Override
		public final void onComplete() {
		}

		@Override
		public final void onSubscribe(StreamSubscription subscription) {
			if (SubscriptionValidator.setOnce(subscriber.otherSubscription, subscription)) {
				// Unbounded demand, so every value of the other flow is received.
				subscription.request(Long.MAX_VALUE);
			}
		}

		@Override
		public final void onError(Throwable th) {
			WithLatestSubscriber withLatestSubscriber = subscriber;
			SubscriptionValidator.cancel(withLatestSubscriber.mainSubscription);
			withLatestSubscriber.downstream.onError(th);
		}
	}

	/**
	 * The latest other value is this object's own AtomicReference value, which stays null until
	 * the other flow first emits.
	 */
	public static final class WithLatestSubscriber<T, U, R> extends AtomicReference<U> implements ConditionalStreamSubscriber<T>, StreamSubscription {
		public final SerializingSubscriber downstream;
		public final CombineFunction combiner;
		public final AtomicReference<StreamSubscription> mainSubscription = new AtomicReference<>();
		public final AtomicLong requested = new AtomicLong();
		public final AtomicReference<StreamSubscription> otherSubscription = new AtomicReference<>();

		public WithLatestSubscriber(SerializingSubscriber downstream, CombineFunction combiner) {
			this.downstream = downstream;
			this.combiner = combiner;
		}

		@Override
		public final void onNext(T t) {
			// A false result means nothing was emitted for this item, so one replacement item is
			// requested to keep downstream demand met.
			if (!tryOnNext(t)) {
				mainSubscription.get().request(1L);
			}
		}

		@Override
		public final void onComplete() {
			SubscriptionValidator.cancel(otherSubscription);
			downstream.onComplete();
		}

		@Override
		public final void cancel() {
			SubscriptionValidator.cancel(mainSubscription);
			SubscriptionValidator.cancel(otherSubscription);
		}

		@Override
		public final void onSubscribe(StreamSubscription subscription) {
			SubscriptionValidator.deferredSetOnce(mainSubscription, requested, subscription);
		}

		@Override
		public final void onError(Throwable th) {
			SubscriptionValidator.cancel(otherSubscription);
			downstream.onError(th);
		}

		@Override
		public final void request(long n) {
			SubscriptionValidator.deferredRequest(mainSubscription, requested, n);
		}

		// Nothing is emitted until the other source has delivered a value.
		@Override
		public final boolean tryOnNext(T t) {
			SerializingSubscriber actual = downstream;
			U u = get();
			if (u == null) {
				return false;
			}
			Object result;
			try {
				result = combiner.apply(t, u);
			} catch (Throwable th) {
				FatalErrors.rethrowIfFatal(th);
				cancel();
				actual.onError(th);
				return false;
			}
			actual.onNext(result);
			return true;
		}
	}
}
