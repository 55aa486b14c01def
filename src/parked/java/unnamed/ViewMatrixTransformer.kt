/*
 * Builds the transform from a view to its window in fs. It starts from identity, then applies the
 * ancestors' transforms before the view's own. For each view it applies the negated scroll offset,
 * then its position: left and top within a parent View, or the window location at the root. Last
 * it applies the view's own matrix when that is not identity. The matrix field is a scratch array
 * overwritten at each of these steps.
 */
package unnamed

import android.view.View

class ViewMatrixTransformer(val matrix: FloatArray) : WindowTransformCalculator {
    val locationBuffer = IntArray(2)

    override fun calculateMatrix(view: View, fs: FloatArray) {
        Matrix42.setIdentity(fs)
        accumulateTransform(view, fs)
    }

    fun accumulateTransform(view: View, fs: FloatArray) {
        val parent = view.parent
        // Recursing first means every ancestor's transform is already in fs before this view's
        // steps are multiplied in.
        if (parent is View) {
            accumulateTransform(parent, fs)
            Matrix42.setIdentity(matrix)
            Matrix42.translate(matrix, -view.scrollX.toFloat(), -view.scrollY.toFloat())
            ViewMatrixUtils.multiplyMatrices(fs, matrix)
            Matrix42.setIdentity(matrix)
            Matrix42.translate(matrix, view.left.toFloat(), view.top.toFloat())
            ViewMatrixUtils.multiplyMatrices(fs, matrix)
        } else {
            // At the root, the location in the window takes the place of left and top.
            view.getLocationInWindow(locationBuffer)
            Matrix42.setIdentity(matrix)
            Matrix42.translate(matrix, -view.scrollX.toFloat(), -view.scrollY.toFloat())
            ViewMatrixUtils.multiplyMatrices(fs, matrix)
            Matrix42.setIdentity(matrix)
            Matrix42.translate(matrix, locationBuffer[0].toFloat(), locationBuffer[1].toFloat())
            ViewMatrixUtils.multiplyMatrices(fs, matrix)
        }

        val viewMatrix = view.matrix
        // An identity view matrix is skipped, since multiplying by it would change nothing.
        if (!viewMatrix.isIdentity) {
            MatrixConversions.copyToArray(viewMatrix, matrix)
            ViewMatrixUtils.multiplyMatrices(fs, matrix)
        }
    }
}
