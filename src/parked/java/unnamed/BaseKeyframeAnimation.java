/*
 * Turns a progress value into an animated value of type A, using a list of keyframes. The
 * constructor picks one of three Keyframes strategies by list size: none, one, or many.
 * setProgress clamps its input to the span the keyframes cover and stores it. It notifies
 * listeners when the strategy says the value may have moved. getValue converts the stored progress
 * into a fraction within the current keyframe and eases it with that keyframe's interpolators. It
 * then hands the result to the subclass's getValueAtProgress, reusing cachedValue when neither
 * keyframe nor fraction changed since the last call.
 */
package unnamed;

import android.animation.TimeInterpolator;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseKeyframeAnimation<K, A> {
    /**
     * While non-null, getValue skips the cache and recomputes on every call.
     */
    public ValueCallback<A> valueCallback;
    public final Keyframes<K> keyframes;
    /**
     * Holds ProgressListener instances, called in insertion order by notifyListeners.
     */
    public final ArrayList listeners = new ArrayList(1);
    /**
     * While true, linear progress reads as 0, so the value is taken at the start of the current
     * keyframe.
     */
    public boolean paused = false;
    /**
     * Absolute progress, already clamped by setProgress; it starts at 0.
     */
    public float progress = 0.0f;
    public A cachedValue = null;
    /**
     * -1 means not yet read from the keyframes; setProgress fills it lazily, as getEndProgress
     * does for endProgress.
     */
    public float startProgress = -1.0f;
    public float endProgress = -1.0f;

    /**
     * In the implementations below, isFinished(f) returns true when listeners should be notified
     * for progress f. isProgressChanged(f) returns true when f, and the current keyframe, match
     * the previous call, which getValue treats as a cache hit.
     */
    public interface Keyframes<T> {
        Keyframe<T> getCurrentKeyframe();

        float getEndProgress();

        float getStartProgress();

        boolean isEmpty();

        boolean isFinished(float f);

        boolean isProgressChanged(float f);
    }

    public interface ProgressListener {
        void onValueChanged();
    }

    /**
     * Spans 0 to 1 and never asks for notification. getValue on an empty animation always throws
     * IllegalStateException, because both getCurrentKeyframe and isProgressChanged throw.
     * setProgress avoids them by returning early on isEmpty.
     */
    public static final class EmptyKeyframes<T> implements Keyframes<T> {
        @Override // BaseKeyframeAnimation.Keyframes
        public final Keyframe<T> getCurrentKeyframe() {
            throw new IllegalStateException("not implemented");
        }

        @Override // BaseKeyframeAnimation.Keyframes
        public final float getEndProgress() {
            return 1.0f;
        }

        @Override // BaseKeyframeAnimation.Keyframes
        public final float getStartProgress() {
            return 0.0f;
        }

        @Override // BaseKeyframeAnimation.Keyframes
        public final boolean isEmpty() {
            return true;
        }

        @Override // BaseKeyframeAnimation.Keyframes
        public final boolean isFinished(float f) {
            return false;
        }

        @Override // BaseKeyframeAnimation.Keyframes
        public final boolean isProgressChanged(float f) {
            throw new IllegalStateException("not implemented");
        }
    }

    /**
     * Used for two or more keyframes. currentKeyframe tracks the keyframe that contains the last
     * progress passed to isFinished, and the cached pair backs the getValue cache check.
     */
    public static final class KeyframeList<T> implements Keyframes<T> {
        public Keyframe<T> cachedKeyframe = null;
        public float cachedProgress = -1.0f;
        public final List<? extends Keyframe<T>> keyframes;
        @NonNull
        public Keyframe<T> currentKeyframe;

        public KeyframeList(List<? extends Keyframe<T>> list) {
            this.keyframes = list;
            // currentKeyframe is still null here, so findKeyframe excludes no entry while picking
            // the keyframe for progress 0.
            this.currentKeyframe = findKeyframe(0.0f);
        }

        @Override // BaseKeyframeAnimation.Keyframes
        @NonNull
        public final Keyframe<T> getCurrentKeyframe() {
            return this.currentKeyframe;
        }

        @Override // BaseKeyframeAnimation.Keyframes
        public final float getEndProgress() {
            List<? extends Keyframe<T>> list = this.keyframes;
            // Treats the list as ordered by progress, so the last entry's end is the end of the
            // whole animation.
            return list.get(list.size() - 1).getEndProgress();
        }

        @Override // BaseKeyframeAnimation.Keyframes
        public final float getStartProgress() {
            return this.keyframes.get(0).getStartProgress();
        }

        @Override // BaseKeyframeAnimation.Keyframes
        public final boolean isEmpty() {
            return false;
        }

        @Override // BaseKeyframeAnimation.Keyframes
        public final boolean isFinished(float f) {
            // Staying inside the current keyframe notifies only if that keyframe is not static.
            // Leaving it switches keyframes and always notifies. Example with [0,0.5) and [0.5,1),
            // current first: f=0.7 is out of range, findKeyframe returns the second, and the
            // result is true.
            if (f >= this.currentKeyframe.getStartProgress() && f < this.currentKeyframe.getEndProgress()) {
                return !this.currentKeyframe.isStatic();
            }
            this.currentKeyframe = findKeyframe(f);
            return true;
        }

        @Override // BaseKeyframeAnimation.Keyframes
        public final boolean isProgressChanged(float f) {
            // A repeat of the same keyframe and fraction reports true, a cache hit. Otherwise the
            // pair is recorded and the call reports false.
            if (this.cachedKeyframe == this.currentKeyframe && this.cachedProgress == f) {
                return true;
            }
            this.cachedKeyframe = this.currentKeyframe;
            this.cachedProgress = f;
            return false;
        }

        /**
         * Tries the last keyframe first. It then scans from the second-to-last down to index 1,
         * skipping the current one, and falls back to the first. Example with starts 0, 0.3 and
         * 0.6: f=0.4 picks index 1 ([0.3,0.6)), and f=0.1 falls through to index 0.
         */
        public final Keyframe<T> findKeyframe(float f) {
            List<? extends Keyframe<T>> list = this.keyframes;
            Keyframe<T> keyframe = list.get(list.size() - 1);
            if (f >= keyframe.getStartProgress()) {
                return keyframe;
            }
            for (int size = this.keyframes.size() - 2; size >= 1; size--) {
                Keyframe<T> keyframe2 = this.keyframes.get(size);
                if (this.currentKeyframe != keyframe2 && f >= keyframe2.getStartProgress() && f < keyframe2.getEndProgress()) {
                    return keyframe2;
                }
            }
            return this.keyframes.get(0);
        }
    }

    /**
     * The cache check depends on progress alone, since the keyframe never changes.
     */
    public static final class SingleKeyframe<T> implements Keyframes<T> {
        public float cachedProgress = -1.0f;
        @NonNull
        public final Keyframe<T> keyframe;

        public SingleKeyframe(List<? extends Keyframe<T>> list) {
            // Only the first element is used; the outer constructor passes this class lists of
            // exactly one.
            this.keyframe = list.get(0);
        }

        @Override // BaseKeyframeAnimation.Keyframes
        public final Keyframe<T> getCurrentKeyframe() {
            return this.keyframe;
        }

        @Override // BaseKeyframeAnimation.Keyframes
        public final float getEndProgress() {
            return this.keyframe.getEndProgress();
        }

        @Override // BaseKeyframeAnimation.Keyframes
        public final float getStartProgress() {
            return this.keyframe.getStartProgress();
        }

        @Override // BaseKeyframeAnimation.Keyframes
        public final boolean isEmpty() {
            return false;
        }

        @Override // BaseKeyframeAnimation.Keyframes
        public final boolean isFinished(float f) {
            // Requests notification on every progress change unless the keyframe is static.
            return !this.keyframe.isStatic();
        }

        @Override // BaseKeyframeAnimation.Keyframes
        public final boolean isProgressChanged(float f) {
            if (this.cachedProgress == f) {
                return true;
            }
            this.cachedProgress = f;
            return false;
        }
    }

    public BaseKeyframeAnimation(List<? extends Keyframe<K>> list) {
        // Chooses by size: 0 gives EmptyKeyframes, 1 gives SingleKeyframe, and more gives
        // KeyframeList.
        this.keyframes = list.isEmpty() ? new EmptyKeyframes<>() : list.size() == 1 ? new SingleKeyframe<>(list) : new KeyframeList<>(list);
    }

    public final void addListener(ProgressListener progressListener) {
        this.listeners.add(progressListener);
    }

    public final Keyframe<K> getCurrentKeyframe() {
        Keyframe<K> currentKeyframe;
        Tracer trace = Tracing.tracer;
        currentKeyframe = this.keyframes.getCurrentKeyframe();
        return currentKeyframe;
    }

    public float getEndProgress() {
        if (this.endProgress == -1.0f) {
            this.endProgress = this.keyframes.getEndProgress();
        }
        return this.endProgress;
    }

    public final float getInterpolatedProgress() {
        Keyframe<K> currentKeyframe = getCurrentKeyframe();
        // Yields 0 for a null, static or interpolator-less keyframe; otherwise it is the eased
        // linear progress.
        return (currentKeyframe == null || currentKeyframe.isStatic() || currentKeyframe.interpolator == null) ? 0.0f : currentKeyframe.interpolator.getInterpolation(getLinearProgress());
    }

    public final float getLinearProgress() {
        if (this.paused) {
            return 0.0f;
        }
        Keyframe<K> currentKeyframe = getCurrentKeyframe();
        if (currentKeyframe.isStatic()) {
            return 0.0f;
        }
        // Fraction of the way through the current keyframe. Example: a keyframe from 0.2 to 0.6 at
        // progress 0.5 gives 0.3 / 0.4 = 0.75.
        return (this.progress - currentKeyframe.getStartProgress()) / (currentKeyframe.getEndProgress() - currentKeyframe.getStartProgress());
    }

    public A getValue() {
        A singleKeyframe;
        TimeInterpolator timeInterpolator;
        float linearProgress = getLinearProgress();
        // The cache is used only with no valueCallback, an unchanged keyframe and fraction, and a
        // subclass that does not report a fixed value.
        if (this.valueCallback == null && this.keyframes.isProgressChanged(linearProgress) && !isValueFixed()) {
            singleKeyframe = this.cachedValue;
        } else {
            Keyframe<K> currentKeyframe = getCurrentKeyframe();
            TimeInterpolator timeInterpolator2 = currentKeyframe.xInterpolator;
            // The split path runs only when the keyframe has both x and y interpolators. With one
            // or neither, the value comes from the single eased progress.
            if (timeInterpolator2 == null || (timeInterpolator = currentKeyframe.yInterpolator) == null) {
                singleKeyframe = getValueAtProgress(currentKeyframe, getInterpolatedProgress());
            } else {
                // Passes the raw fraction plus separately eased x and y fractions to the subclass.
                singleKeyframe = getValueSplitDimensions(currentKeyframe, linearProgress, timeInterpolator2.getInterpolation(linearProgress), timeInterpolator.getInterpolation(linearProgress));
            }
        }
        // Every computed value replaces the cache, including values computed while a callback is
        // set.
        this.cachedValue = singleKeyframe;
        return singleKeyframe;
    }

    public abstract A getValueAtProgress(Keyframe<K> keyframe, float f);

    /**
     * Subclasses whose keyframes carry both x and y interpolators must override this, or getValue
     * throws.
     */
    public A getValueSplitDimensions(Keyframe<K> keyframe, float f, float f2, float f3) {
        throw new UnsupportedOperationException("This animation does not support split dimensions!");
    }

    /**
     * Returning true turns off the getValue cache.
     */
    public boolean isValueFixed() {
        return false;
    }

    public void notifyListeners() {
        Tracer trace = Tracing.tracer;
        // The size is re-read on every pass, so a listener added during notification is also
        // called.
        for (int i = 0; i < this.listeners.size(); i++) {
            ((ProgressListener) this.listeners.get(i)).onValueChanged();
        }
        Tracer trace2 = Tracing.tracer;
    }

    /**
     * Clamps to the keyframes' span: with a span of 0.2 to 0.8, f=0.1 becomes 0.2 and f=0.9
     * becomes 0.8. An unchanged value returns before isFinished, so the first call with 0 leaves
     * the constructor's keyframe in place.
     */
    public void setProgress(float f) {
        Tracer trace = Tracing.tracer;
        if (this.keyframes.isEmpty()) {
            return;
        }
        if (this.startProgress == -1.0f) {
            this.startProgress = this.keyframes.getStartProgress();
        }
        float f2 = this.startProgress;
        if (f < f2) {
            if (f2 == -1.0f) {
                this.startProgress = this.keyframes.getStartProgress();
            }
            f = this.startProgress;
        } else if (f > getEndProgress()) {
            f = getEndProgress();
        }
        if (f == this.progress) {
            return;
        }
        this.progress = f;
        if (this.keyframes.isFinished(f)) {
            // Listeners run only when the strategy reports a change, never for empty keyframes.
            notifyListeners();
        }
    }

    public final void setValueCallback(ValueCallback<A> callback) {
        ValueCallback<A> oldCallback = this.valueCallback;
        if (oldCallback != null) {
            oldCallback.getClass();
        }
        this.valueCallback = callback;
    }
}
