// Stand-in for the 3D engine's camera (rajawali.c_2). Its position is kept in its own frame (z is the
// distance to the origin) and its orientation maps that frame into the world.
package rajawali;

import rajawali.e.a.a_2;
import rajawali.e.b;
import rajawali.e.d;

public class c_2 {
	private final a_2 position = new a_2();
	private final d orientation = new d();
	private double[] projection = new double[16];

	/** The live position vector. */
	public a_2 a() {
		return position;
	}

	public void a(double z) {
		position.c = z;
	}

	public double d() {
		return position.c;
	}

	public void a(d out) {
		out.set(orientation.w, orientation.x, orientation.y, orientation.z);
	}

	public void b(d q) {
		orientation.set(q.w, q.x, q.y, q.z);
	}

	/** Turns about an axis of the camera's own frame, in degrees. */
	public void a(a_2 axis, double degrees) {
		orientation.b(new d().a(axis, degrees));
	}

	/** View matrix: translate(-position) x rotation(orientation)^-1. */
	public b h() {
		double[] view = orientation.a().b().f();
		view[12] = -position.a;
		view[13] = -position.b;
		view[14] = -position.c;
		return new b(view);
	}

	public b j() {
		return new b(projection.clone());
	}

	/** Perspective of 45 degrees, near plane 1, far plane 100, for the surface's aspect. */
	public void setProjection(int width, int height) {
		double near = 1;
		double far = 100;
		double f = 1 / Math.tan(Math.toRadians(45) / 2);
		projection = new double[16];
		projection[0] = f * height / width;
		projection[5] = f;
		projection[10] = (far + near) / (near - far);
		projection[11] = -1;
		projection[14] = 2 * far * near / (near - far);
	}
}
