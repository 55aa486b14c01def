/*
 * A ViewUtilsBase implementation in which every method delegates to one static helper per
 * operation: getting and setting transition alpha, transition visibility, view bounds, and
 * converting a matrix between a view's local and global coordinates.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;

public final class ViewUtilsImpl extends ViewUtilsBase {
    @Override // unnamed.ViewUtilsBase
    public final float getTransitionAlpha(View view) {
        return TransitionAlphaReader.getTransitionAlpha(view);
    }

    @Override // unnamed.ViewUtilsBase
    public final void setTransitionAlpha(View view, float alpha) {
        TransitionAlphaWriter.setTransitionAlpha(view, alpha);
    }

    @Override // unnamed.ViewUtilsBase
    public final void setVisibility(int visibility, View view) {
        // The argument order is visibility first, then view, matching the helper.
        TransitionVisibilityWriter.setTransitionVisibility(visibility, view);
    }

    @Override // unnamed.ViewUtilsBase
    public final void transformMatrixToGlobal(View view, Matrix matrix) {
        GlobalMatrixTransformer.transformMatrixToGlobal(view, matrix);
    }

    @Override // unnamed.ViewUtilsBase
    public final void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        ViewBoundsWriter.setLeftTopRightBottom(view, left, top, right, bottom);
    }

    @Override // unnamed.ViewUtilsBase
    public final void transformMatrixToLocal(View view, Matrix matrix) {
        LocalMatrixTransformer.transformMatrixToLocal(view, matrix);
    }

    @Override // unnamed.ViewUtilsBase
    public final void transformMatrixToGlobal2(View view, Matrix matrix) {
        // Despite its name, this method calls ViewMatrixApplier.apply rather than
        // GlobalMatrixTransformer.
        ViewMatrixApplier.apply(view, matrix);
    }
}
