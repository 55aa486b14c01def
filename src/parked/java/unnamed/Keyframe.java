/*
 * Holds one animation keyframe: start and end values, optional interpolators, and start and end
 * frames, with start and end progress within an owning composition computed lazily. Progress
 * caches start at Float.MIN_VALUE, which the getters treat as not yet computed; without a
 * composition start is 0 and end is 1. A keyframe with none of its three interpolators set counts
 * as static.
 */
package unnamed;

import android.graphics.PointF;
import android.view.animation.BaseInterpolator;

public class Keyframe<T> {
   public final Composition composition;
   public float startProgress;
   public float endProgress;
   public final T startValue;
   public T endValue;
   public final BaseInterpolator interpolator;
   public final BaseInterpolator xInterpolator;
   public final BaseInterpolator yInterpolator;
   public final float startFrame;
   public Float endFrame;
   public float startValueFloat;
   public float endValueFloat;
   public int startValueInt;
   public int endValueInt;
   public PointF pathStart;
   public PointF pathEnd;

   public Keyframe(Composition composition, Object startValue, Object endValue, BaseInterpolator interpolator, BaseInterpolator xInterpolator, BaseInterpolator yInterpolator, float startFrame, Float endFrame) {
      this.startValueFloat = -3987645.8F;
      this.endValueFloat = -3987645.8F;
      this.startValueInt = 784923401;
      this.endValueInt = 784923401;
      this.startProgress = Float.MIN_VALUE;
      this.endProgress = Float.MIN_VALUE;
      this.pathStart = null;
      this.pathEnd = null;
      this.composition = composition;
      this.startValue = (T) startValue;
      this.endValue = (T) endValue;
      this.interpolator = interpolator;
      this.xInterpolator = xInterpolator;
      this.yInterpolator = yInterpolator;
      this.startFrame = startFrame;
      this.endFrame = endFrame;
   }

   /**
    * Single-interpolator keyframe; the x and y interpolators stay null.
    */
   public Keyframe(Composition composition, Object startValue, Object endValue, BaseInterpolator interpolator, float startFrame, Float endFrame) {
      this(composition, startValue, endValue, interpolator, (BaseInterpolator)null, (BaseInterpolator)null, startFrame, endFrame);
   }

   /**
    * Split x and y keyframe with no end frame, so getEndProgress yields 1.0 when a composition is
    * given.
    */
   public Keyframe(Composition composition, Object startValue, Object endValue, BaseInterpolator xInterpolator, BaseInterpolator yInterpolator, float startFrame) {
      this(composition, startValue, endValue, (BaseInterpolator)null, xInterpolator, yInterpolator, startFrame, (Float)null);
   }

   /**
    * Constant keyframe with no composition: start and end value are the same, no interpolator is
    * set, so isStatic is true and progress runs from 0 to 1.
    */
   public Keyframe(T startValue) {
      this((Composition)null, startValue, startValue, (BaseInterpolator)null, (BaseInterpolator)null, (BaseInterpolator)null, Float.MIN_VALUE, Float.MAX_VALUE);
   }

   /**
    * Like the single-value form but with separate start and end points.
    */
   public Keyframe(PointValue pointValue, PointValue pointValue2) {
      this((Composition)null, pointValue, pointValue2, (BaseInterpolator)null, (BaseInterpolator)null, (BaseInterpolator)null, Float.MIN_VALUE, Float.MAX_VALUE);
   }

   /**
    * Maps startFrame onto the composition's frame span and caches it; e.g. frames 10 to 110 with
    * startFrame 35 give (35 - 10) / 100 = 0.25. Equal composition start and end frames divide by
    * zero, giving infinity or NaN.
    */
   public final float getStartProgress() {
      Composition composition = this.composition;
      if (composition == null) {
         return 0.0F;
      } else {
         if (this.startProgress == Float.MIN_VALUE) {
            float compositionStartFrame = composition.startFrame;
            this.startProgress = (this.startFrame - compositionStartFrame) / (composition.endFrame - compositionStartFrame);
         }

         return this.startProgress;
      }
   }

   /**
    * Adds the keyframe's length as a fraction of the span to the start progress; e.g. span 10 to
    * 110, startFrame 35 and endFrame 60 give 0.25 + 25 / 100 = 0.5. A null endFrame means 1.0.
    */
   public final float getEndProgress() {
      Composition composition = this.composition;
      if (composition == null) {
         return 1.0F;
      } else {
         if (this.endProgress == Float.MIN_VALUE) {
            if (this.endFrame == null) {
               this.endProgress = 1.0F;
            } else {
               // The sum is done in double and only then narrowed back to float.
               this.endProgress = (float)((double)this.getStartProgress() + (double)(this.endFrame - this.startFrame) / (composition.endFrame - composition.startFrame));
            }
         }

         return this.endProgress;
      }
   }

   /**
    * True only when all three interpolators are null, as with the single-value and point-pair
    * constructors.
    */
   public final boolean isStatic() {
      return this.interpolator == null && this.xInterpolator == null && this.yInterpolator == null;
   }

   @Override
   public final String toString() {
      return "Keyframe{startValue=" + this.startValue + ", endValue=" + this.endValue + ", startFrame=" + this.startFrame + ", endFrame=" + this.endFrame + ", interpolator=" + this.interpolator + '}';
   }
}
