/*
 * Creates a Composition for a View. First it picks a dispatcher context, using the main dispatcher
 * on the main looper and otherwise the current thread's own dispatcher, which must exist. That
 * context is extended with a paused frame clock when it carries a Job, and with a scale element,
 * creating a default one if none is present. The composition is marked running, and a coroutine
 * scope is built from the same context. The view's attach listener and a lifecycle observer then
 * receive the composition, the scope, the clock and the state holder.
 */
package unnamed;

import android.os.Looper;
import android.view.View;

import java.util.LinkedHashMap;

import kotlin.KotlinNothingValueException;
import kotlin.Unit;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class ViewCompositionFactory implements ViewCompositionStrategy {
    @Override
    public final Composition createComposition(View view) {
        LinkedHashMap map = ComposeViewUtils.contextScaleCache;
        CoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
        emptyContext.get(ContinuationInterceptor.Key);
        LazyValue<CoroutineContext> main = AndroidUiDispatcher.main;
        CoroutineContext dispatcherContext;
        // Any thread other than the main one must already have registered an AndroidUiDispatcher,
        // or creation fails with IllegalStateException.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatcherContext = AndroidUiDispatcher.main.getValue();
        } else {
            dispatcherContext = (CoroutineContext) AndroidUiDispatcher.currentThread.get();
            if (dispatcherContext == null) {
                throw new IllegalStateException("no AndroidUiDispatcher for this thread");
            }
        }
        CoroutineContext context = dispatcherContext.plus(emptyContext);
        Job job = context.get(Job.Key.instance);
        PausableMonotonicFrameClock pausableMonotonicFrameClock = null;
        // A clock is created only when the context holds a Job. Its listener queue is marked
        // inactive under the queue's lock, so the clock starts paused.
        if (job != null) {
            PausableMonotonicFrameClock clock = new PausableMonotonicFrameClock(job);
            ListenerQueue listenerQueue = clock.queue;
            synchronized (listenerQueue.lock) {
                listenerQueue.active = false;
                Unit unit = Unit.INSTANCE;
            }
            pausableMonotonicFrameClock = clock;
        }
        MutableStateHolder stateHolder = new MutableStateHolder<>();
        CoroutineScaleElement scale = context.get(CoroutineScaleElement.Key.instance);
        // stateHolder receives a value only when a default scale had to be created, and stays
        // unset when the context already supplied one.
        if (scale == null) {
            scale = new DefaultCoroutineScale();
            stateHolder.value = scale;
        }
        // In CoroutineContext.plus the right-hand elements replace same-key ones, so the clock and
        // scale added here override any earlier entries.
        CoroutineContext context2 = context.plus(pausableMonotonicFrameClock != null ? pausableMonotonicFrameClock : emptyContext).plus(scale);
        Composition composition = new Composition(context2);
        synchronized (composition.lock) {
            composition.running = true;
            Unit unit = Unit.INSTANCE;
        }
        CoroutineScope5 scope5 = CoroutineScopes2.createScope(context2);
        LifecycleCoroutineDispatcher dispatcher = null;
        StateProvider2 viewTreeOwner = ViewTreeOwners.find(view);
        if (viewTreeOwner != null) {
            dispatcher = viewTreeOwner.getState();
        }
        // Without a lifecycle dispatcher from the view tree owner, creation stops before either
        // the attach listener or the observer is registered.
        if (dispatcher == null) {
            Preconditions2.fail("ViewTreeLifecycleOwner not found from " + view);
            throw new KotlinNothingValueException();
        }
        view.addOnAttachStateChangeListener(new AttachListener(view, composition));
        dispatcher.addObserver(new LifecycleObserverImpl(scope5, pausableMonotonicFrameClock, composition, stateHolder, view));
        return composition;
    }
}
