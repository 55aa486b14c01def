/*
 * Pending task that, when run, calls setValue on its LottieDrawableWrapper target with the float
 * captured at construction.
 */
package unnamed;

public final class DeferredFloatSetter implements LottieDrawableWrapper.PendingTask {
    public final LottieDrawableWrapper target;
    public final float value;

    public DeferredFloatSetter(LottieDrawableWrapper target, float value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        this.target.setValue(this.value);
    }
}
