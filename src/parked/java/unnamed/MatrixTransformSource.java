/*
 * An interface for objects that expose an Android graphics Matrix. Its default method turns that
 * 3x3 matrix into a transposed 4x4 float array for OpenGL and ignores the long argument.
 */
package unnamed;

import android.graphics.Matrix;

public interface MatrixTransformSource extends Transformable {
    Matrix getMatrix();

    @Override
    default float[] getTransposedMatrix(long j) {
        Matrix matrix = getMatrix();
        float[] fArr = new float[9];
        matrix.getValues(fArr);
        // Expand the 3x3 matrix into a 4x4 one, keeping the z axis as identity
        float[] expanded = new float[16];
        expanded[10] = 1.0f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                // Row and column 2 of the 3x3 matrix map to index 3, so translation moves into the
                // fourth column. For example, fArr[2], the x translation, lands at expanded[3].
                expanded[(row == 2 ? 3 : row) * 4 + (column == 2 ? 3 : column)] = fArr[row * 3 + column];
            }
        }
        float[] fArr2 = new float[16];
        // Matrix.getValues gives row-major order, and transposing the row-major 4x4 produces the
        // column-major layout that OpenGL matrices use.
        android.opengl.Matrix.transposeM(fArr2, 0, expanded, 0);
        return fArr2;
    }
}
