/*
 * Checks Matrix3D's 90-degree rotations about each axis and that translate, mult, scale and
 * translate compose in the order they are called, comparing points within 1e-4.
 */
package com.mellabex.framework.swing.graph.network;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

class Matrix3DTest
{
	static void assertPoint(float x, float y, float z, float p[])
	{
		assertArrayEquals(new float[] {x, y, z}, p, 1e-4f);
	}

	@Test
	void rotationsTurnTheAxes()
	{
		Matrix3D m = new Matrix3D();
		m.xrot(90.0);
		assertPoint(0, 1, 0, m.transform(0, 0, 1));
		// Resetting to the identity means each rotation is checked on its own.
		m.unit();
		m.yrot(90.0);
		assertPoint(1, 0, 0, m.transform(0, 0, 1));
		m.unit();
		m.zrot(90.0);
		assertPoint(0, 1, 0, m.transform(1, 0, 0));
	}

	@Test
	void operationsApplyInTheOrderMade()
	{
		// translate, then turn, then scale: (1,0,0) -> (2,0,0) -> (0,2,0) -> (0,6,-2)
		Matrix3D turn = new Matrix3D();
		turn.zrot(90.0);
		Matrix3D m = new Matrix3D();
		m.translate(1, 0, 0);
		m.mult(turn);
		// z is scaled by 1, so only the final translate moves it, to -2.
		m.scale(3, 3, 1);
		m.translate(0, 0, -2);
		assertPoint(0, 6, -2, m.transform(1, 0, 0));
	}
}
