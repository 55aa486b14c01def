/*
 * A resumable state machine for one text-selection gesture. It waits for a pointer down, updates a
 * shared click counter, then hands the rest of the gesture to a mouse or touch handler. label
 * records where to resume: 0 is the start, 1 means the down event has arrived, and 2 to 4 mean a
 * handler call has finished. scope holds the pointer scope across the first suspension and is
 * cleared before each handler call. create copies the three collaborators into a fresh instance,
 * and invoke builds one and runs it from the start.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "androidx.compose.foundation.text.selection.SelectionGesturesKt$awaitSelectionGestures$2", f = "SelectionGestures.kt", l = {111,
        119, 122, 124}, m = "invokeSuspend", v = 1)
public final class SelectionGesturesCoroutine extends SuspendLambda implements Function2 {

    // The resume point. Any value outside 0 to 4 makes invokeSuspend throw IllegalStateException.
    public int label;

    // The pointer scope given to create. It is read at labels 0 and 1 and set to null once a
    // handler stage begins.
    public Object scope;

    // Shared across gestures. It holds the previous click and the running click count, which this
    // coroutine rewrites on every down.
    public final ClicksCounter clicksCounter;

    public final MouseSelectionObserver mouseSelectionObserver;

    public final TextDragObserver textDragObserver;

    public SelectionGesturesCoroutine(ClicksCounter clicksCounter, MouseSelectionObserver mouseSelectionObserver, TextDragObserver textDragObserver, Continuation<? super SelectionGesturesCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.clicksCounter = clicksCounter;
        this.mouseSelectionObserver = mouseSelectionObserver;
        this.textDragObserver = textDragObserver;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        MouseSelectionObserver mouseSelectionObserver = this.mouseSelectionObserver;
        TextDragObserver textDragObserver = this.textDragObserver;
        SelectionGesturesCoroutine coroutine = new SelectionGesturesCoroutine(clicksCounter, mouseSelectionObserver, textDragObserver, (Continuation) completion);
        coroutine.scope = value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Each call goes through create, so every invocation starts with a fresh instance at label
        // 0.
        return ((SelectionGesturesCoroutine) (Object) create((AwaitPointerScope) o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        AwaitPointerScope scope;
        Object downResult;
        if (label != 0) {
            if (label != 1) {
                // Labels 2 to 4 only check the result and return Unit, because each handler call
                // is the final step.
                if (label != 2 && label != 3 && label != 4) {
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
                }
                ResultUtils.throwOnFailure(result);
                return Unit.INSTANCE;
            }
            scope = (AwaitPointerScope) this.scope;
            ResultUtils.throwOnFailure(result);
            // When resuming at label 1, the incoming result is the down event that awaitDown
            // produced.
            downResult = result;
        } else {
            ResultUtils.throwOnFailure(result);
            scope = (AwaitPointerScope) this.scope;
            this.scope = scope;
            this.label = 1;
            downResult = SelectionGestures.awaitDown(scope, this);
            if (downResult == suspended) {
                return suspended;
            }
        }
        PointerEvent downEvent = (PointerEvent) downResult;
        ClicksCounter clicksCounter = this.clicksCounter;
        PointerInputChange previousClick = clicksCounter.previousClick;
        PointerInputChange firstChange = downEvent.changes.get(0);
        // Example with a 300 ms timeout: a previous click at 1000 ms and this down at 1200 ms,
        // within slop distance, raises clicks from 1 to 2. A longer gap, a larger distance, or no
        // previous click resets it to 1.
        if (previousClick != null) {
            long elapsed = firstChange.uptimeMillis - previousClick.uptimeMillis;
            ViewConfiguration viewConfiguration = clicksCounter.viewConfiguration;
            if (elapsed < viewConfiguration.doubleTapTimeoutMillis()) {
                float slop = GestureUtils.pointerSlop(viewConfiguration, previousClick.type);
                if (Offset.distance(Offset.minus(previousClick.position, firstChange.position)) < slop) {
                    clicksCounter.clicks++;
                } else {
                    clicksCounter.clicks = 1;
                }
            } else {
                clicksCounter.clicks = 1;
            }
        } else {
            clicksCounter.clicks = 1;
        }
        // Only the first change of the down event is stored, and it becomes the reference for the
        // next down.
        clicksCounter.previousClick = firstChange;
        boolean precise = PointerEvents.isPrecisePointer(downEvent);
        // primary button pressed
        if (precise && (downEvent.buttons & 0x21) != 0) {
            // The mouse handler runs only if no change in the event is consumed. A single consumed
            // change breaks out, and a precise pointer then skips the touch branch and ends with
            // Unit.
            List<PointerInputChange> changes = downEvent.changes;
            int size = changes.size();
            int i = 0;
            while (true) {
                if (i >= size) {
                    // scope is cleared before each handler call, since labels 2 to 4 never read it
                    // again.
                    this.scope = null;
                    this.label = 2;
                    if (SelectionGestures.mouseSelection(scope, mouseSelectionObserver, clicksCounter, downEvent, this) == suspended) {
                        return suspended;
                    }
                    return Unit.INSTANCE;
                }
                if (changes.get(i).isConsumed()) {
                    break;
                }
                i++;
            }
        }
        // A precise pointer that did not take the mouse path reaches the final Unit without
        // calling any handler.
        if (!precise) {
            int clicks = clicksCounter.clicks;
            TextDragObserver textDragObserver = this.textDragObserver;
            // A count of 1 starts a first-press touch selection. Any higher count, such as 2 or 3,
            // goes to the subsequent-press handler along with that count.
            if (clicks == 1) {
                this.scope = null;
                this.label = 3;
                if (SelectionGestures.touchSelectionFirstPress(scope, textDragObserver, downEvent, this) == suspended) {
                    return suspended;
                }
            } else {
                this.scope = null;
                this.label = 4;
                if (SelectionGestures.touchSelectionSubsequentPress(scope, textDragObserver, downEvent, clicks, this) == suspended) {
                    return suspended;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
