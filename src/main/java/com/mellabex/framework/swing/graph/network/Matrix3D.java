package com.mellabex.framework.swing.graph.network;

/**
 * A 4x4 transform of points (x, y, z, 1). Each operation is applied after
 * the ones already in the matrix.
 */
public class Matrix3D {

	/** The elements, row by row; a point is a column. */
	float m[][] = new float[4][4];

	public Matrix3D() {
		unit();
	}

	/** Resets to the identity. */
	public void unit() {
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				m[i][j] = (i == j) ? 1.0f : 0.0f;
			}
		}
	}

	/** Applies rhs after this transform. */
	public void mult(Matrix3D rhs) {
		follow(rhs.m);
	}

	/** Rotates about the x axis by theta degrees, turning the z axis toward y. */
	public void xrot(double theta) {
		rotate(theta, 1, 2);
	}

	/** Rotates about the y axis by theta degrees, turning the z axis toward x. */
	public void yrot(double theta) {
		rotate(theta, 0, 2);
	}

	/** Rotates about the z axis by theta degrees, turning the x axis toward y. */
	public void zrot(double theta) {
		rotate(theta, 1, 0);
	}

	public void scale(float x, float y, float z) {
		follow(new float[][] {{x, 0, 0, 0}, {0, y, 0, 0}, {0, 0, z, 0}, {0, 0, 0, 1}});
	}

	public void translate(float x, float y, float z) {
		follow(new float[][] {{1, 0, 0, x}, {0, 1, 0, y}, {0, 0, 1, z}, {0, 0, 0, 1}});
	}

	/** Returns the transformed point {x, y, z}. */
	public float[] transform(float x, float y, float z) {
		float retval[] = new float[3];
		for (int i = 0; i < 3; i++) {
			retval[i] = m[i][0] * x + m[i][1] * y + m[i][2] * z + m[i][3];
		}
		return retval;
	}

	/** Rotates by theta degrees in the plane of axes i and j, turning j toward i. */
	private void rotate(double theta, int i, int j) {
		float a[][] = new float[4][4];
		for (int k = 0; k < 4; k++) {
			a[k][k] = 1.0f;
		}
		a[i][i] = a[j][j] = (float) Math.cos(Math.toRadians(theta));
		a[i][j] = (float) Math.sin(Math.toRadians(theta));
		a[j][i] = -a[i][j];
		follow(a);
	}

	/** Sets this matrix to a times this matrix. */
	private void follow(float a[][]) {
		float product[][] = new float[4][4];
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				for (int k = 0; k < 4; k++) {
					product[i][j] += a[i][k] * m[k][j];
				}
			}
		}
		m = product;
	}
}
