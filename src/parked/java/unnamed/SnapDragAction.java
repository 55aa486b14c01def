/*
 * Runs one step of a drag animation that scrolls a pager toward a target item. Each call scrolls
 * by how far the animated value moved since the last call, tracked in the shared previousValue,
 * and may jump nearer when the target is far off. It calls finish when a scroll falls short, the
 * value passes threshold, or the target is passed, and throws AnimationCancellationException once
 * the target is reached.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SnapDragAction implements Function1 {
    public final PageCounter pager;
    public final int targetIndex;
    public final float targetValue;
    /**
     * Shared across calls so each step scrolls only the new part of the movement.
     */
    public final FloatWrapper previousValue;
    public final ConsumeFlag flag;
    public final boolean forward;
    public final float threshold;
    public final IntWrapper stepCount;
    public final int maxDistance;
    public final MutableStateHolder stateHolder;

    public SnapDragAction(PageCounter pageCounter, int targetIndex, float targetValue, FloatWrapper floatWrapper, ConsumeFlag consumeFlag, boolean forward, float threshold, IntWrapper stepCount, int maxDistance, MutableStateHolder mutableStateHolder) {
        this.pager = pageCounter;
        this.targetIndex = targetIndex;
        this.targetValue = targetValue;
        this.previousValue = floatWrapper;
        this.flag = consumeFlag;
        this.forward = forward;
        this.threshold = threshold;
        this.stepCount = stepCount;
        this.maxDistance = maxDistance;
        this.stateHolder = mutableStateHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        DragAnimationScope scope = (DragAnimationScope) obj;
        PageCounter pager = this.pager;
        int targetIndex = this.targetIndex;
        // If already reached at entry, scrolling is skipped and only the end checks run.
        boolean reached = SnapChecks.isTargetReached(pager, targetIndex);
        ConsumeFlag flag = this.flag;
        boolean forward = this.forward;
        if (!reached) {
            // the value is clamped so that it never goes beyond the target value
            float target = this.targetValue;
            float current;
            // Example: targetValue 300 with current 350 uses 300, with current 120 uses 120; for
            // -300, current -350 uses -300.
            if (target > 0.0F) {
                current = ((Number) scope.valueState.getValue()).floatValue();
                if (!(current > target)) {
                    target = current;
                }
            } else {
                current = ((Number) scope.valueState.getValue()).floatValue();
                if (!(current < target)) {
                    target = current;
                }
            }
            FloatWrapper previous = this.previousValue;
            // Example: previous 100 and target 150 give delta 50; after a full scroll previous
            // becomes 150.
            float delta = target - previous.value;
            float consumed = pager.scrollBy(delta);
            if (!SnapChecks.isTargetReached(pager, targetIndex) && !SnapChecks.hasPassedTarget(forward, pager, targetIndex)) {
                // If scrollBy consumes less than asked, the animation finishes and the flag is
                // cleared; the floats are compared exactly.
                if (delta != consumed) {
                    scope.finish();
                    flag.value = false;
                    return Unit.INSTANCE;
                }
                previous.value += delta;
                float threshold = this.threshold;
                // Crossing threshold calls finish but does not return, so the jump and end checks
                // still run.
                if (forward) {
                    if (((Number) scope.valueState.getValue()).floatValue() > threshold) {
                        scope.finish();
                    }
                } else if (((Number) scope.valueState.getValue()).floatValue() < -threshold) {
                    scope.finish();
                }
                IntWrapper steps = this.stepCount;
                int distance = this.maxDistance;
                if (forward) {
                    // stepCount is only read here. Example: target 40, first visible 10,
                    // maxDistance 5: 30 > 5, so the pager jumps to item 35.
                    if (steps.value >= 2 && targetIndex - pager.firstVisibleIndex() > distance) {
                        pager.scrollToIndex(targetIndex - distance);
                    }
                } else if (steps.value >= 2 && pager.lastVisibleIndex() - targetIndex > distance) {
                    pager.scrollToIndex(distance + targetIndex);
                }
            }
        }
        // Checked before reached, so overshooting snaps to the target index and stops.
        if (SnapChecks.hasPassedTarget(forward, pager, targetIndex)) {
            pager.scrollToIndex(targetIndex);
            flag.value = false;
            scope.finish();
            return Unit.INSTANCE;
        }
        if (SnapChecks.isTargetReached(pager, targetIndex)) {
            int offset = pager.offsetOf(targetIndex);
            throw new AnimationCancellationException(offset, (DragAnimationState) this.stateHolder.value);
        }
        return Unit.INSTANCE;
    }
}
