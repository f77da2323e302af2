/*
 * Checks two static forms of b.a. The first takes window x, y and z, model and projection
 * matrices, a viewport and an output array, each followed by an offset. The second takes a single
 * GL error code.
 */
package rajawali.k;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.opengl.GLES20;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnprojectTest {
	private static final double[] IDENTITY = { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1 };
	// Perspective, near plane 1, far plane 3, column-major
	private static final double[] PROJECTION = { 2, 0, 0, 0, 0, 2, 0, 0, 0, 0, -2, -1, 0, 0, -3, 0 };
	private static final int[] VIEWPORT = { 0, 0, 800, 480 };

	@Test
	public void unprojectsScreenPointsOntoTheNearPlane() {
		double[] position = new double[4];
		// Worked example: (400, 240) is the viewport's centre, so x and y map to 0, and window z 0
		// maps to -1. Inverting PROJECTION then gives eye z -1 with w 1, the near plane. At (800,
		// 480), x and y map to 1; with clip w = -z = 1 and x scaled by 2, eye x and y come out at
		// 0.5.
		assertEquals(GLES20.GL_TRUE, b.a(400, 240, 0, IDENTITY, 0, PROJECTION, 0, VIEWPORT, 0, position, 0));
		assertArrayEquals(new double[] { 0, 0, -1, 1 }, position, 1e-12);
		b.a(800, 480, 0, IDENTITY, 0, PROJECTION, 0, VIEWPORT, 0, position, 0);
		assertArrayEquals(new double[] { 0.5, 0.5, -1, 1 }, position, 1e-12);

		double[] untouched = { 7, 7, 7, 7 };
		// An all-zero projection has no inverse, so 0 is expected and the output array must stay
		// as it was.
		assertEquals(0, b.a(400, 240, 0, IDENTITY, 0, new double[16], 0, VIEWPORT, 0, untouched, 0));
		assertArrayEquals(new double[] { 7, 7, 7, 7 }, untouched, 0);
	}

	@Test
	public void namesGlErrors() {
		assertEquals("invalid enum", b.a(GLES20.GL_INVALID_ENUM));
		assertEquals("out of memory", b.a(GLES20.GL_OUT_OF_MEMORY));
		assertNull(b.a(12345));
	}
}
