package unnamed;

import android.opengl.Matrix;

public final class MatrixState {
	public final float[] rotationMatrix = new float[16];
	public final float[] tempMatrix = new float[16];
	public final TimestampedQueue<float[]> matrixQueue = new TimestampedQueue<>();
	public boolean dirty;

	// Builds a rotation about the Y axis from the X and Z components of the source matrix's third column.
	public static void computeRotationMatrix(float[] rotationMatrix, float[] tempMatrix) {
		Matrix.setIdentityM(rotationMatrix, 0);

		float length = (float) Math.sqrt(tempMatrix[8] * tempMatrix[8] + tempMatrix[10] * tempMatrix[10]);

		// Dividing by length normalizes the axis. Example: entries 0.6 and 0.8 give length 1, so
		// 0.8, 0.6, -0.6, 0.8. If both entries are zero, the results are NaN.
		rotationMatrix[0] = tempMatrix[10] / length;
		rotationMatrix[2] = tempMatrix[8] / length;
		rotationMatrix[8] = -tempMatrix[8] / length;
		rotationMatrix[10] = tempMatrix[10] / length;
	}
}
