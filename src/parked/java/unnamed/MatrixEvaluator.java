/*
 * Animation evaluator that blends two 3x3 matrices entry by entry for a given fraction.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public final class MatrixEvaluator implements TypeEvaluator {
    /**
     * The scratch arrays and resultMatrix are reused by every call, so the returned Matrix is
     * overwritten by the next evaluate; a caller that keeps a result must copy it.
     */
    public final float[] startValues = new float[9];
    public final float[] endValues = new float[9];
    public final Matrix resultMatrix = new Matrix();

    @Override // android.animation.TypeEvaluator
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        Matrix startMatrix = (Matrix) startValue;
        Matrix endMatrix = (Matrix) endValue;
        float[] start = this.startValues;
        startMatrix.getValues(start);
        float[] end = this.endValues;
        endMatrix.getValues(end);
        int i = 0;
        while (i < 9) {
            float endEntry = end[i];
            float startEntry = start[i];
            // Each of the nine entries comes from FloatOps.interpolate applied to the end value,
            // the start value and the fraction, and is written back into the end array.
            end[i] = FloatOps.interpolate(endEntry, startEntry, fraction, startEntry);
            i++;
        }
        this.resultMatrix.setValues(end);
        return this.resultMatrix;
    }
}
