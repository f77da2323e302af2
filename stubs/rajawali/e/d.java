// Stand-in for the 3D engine's quaternion (rajawali.e.d): angles in degrees, matrices column-major.
package rajawali.e;

import rajawali.e.a.a_2;

public class d {
	public double w = 1;
	public double x;
	public double y;
	public double z;

	public static d d() {
		return new d();
	}

	/** Sets this from the rotation part of a matrix. */
	public d a(double[] m) {
		double trace = m[0] + m[5] + m[10];
		if (trace > 0) {
			double s = Math.sqrt(trace + 1) * 2;
			return set(s / 4, (m[6] - m[9]) / s, (m[8] - m[2]) / s, (m[1] - m[4]) / s);
		} else if (m[0] > m[5] && m[0] > m[10]) {
			double s = Math.sqrt(1 + m[0] - m[5] - m[10]) * 2;
			return set((m[6] - m[9]) / s, s / 4, (m[4] + m[1]) / s, (m[8] + m[2]) / s);
		} else if (m[5] > m[10]) {
			double s = Math.sqrt(1 + m[5] - m[0] - m[10]) * 2;
			return set((m[8] - m[2]) / s, (m[4] + m[1]) / s, s / 4, (m[9] + m[6]) / s);
		}
		double s = Math.sqrt(1 + m[10] - m[0] - m[5]) * 2;
		return set((m[1] - m[4]) / s, (m[8] + m[2]) / s, (m[9] + m[6]) / s, s / 4);
	}

	/** The inverse, as a new quaternion. */
	public d a() {
		double norm = w * w + x * x + y * y + z * z;
		return new d().set(w / norm, -x / norm, -y / norm, -z / norm);
	}

	public d e() {
		return new d().set(w, x, y, z);
	}

	/** The rotation matrix. */
	public b b() {
		return new b(new double[] {
				1 - 2 * (y * y + z * z), 2 * (x * y + w * z), 2 * (x * z - w * y), 0,
				2 * (x * y - w * z), 1 - 2 * (x * x + z * z), 2 * (y * z + w * x), 0,
				2 * (x * z + w * y), 2 * (y * z - w * x), 1 - 2 * (x * x + y * y), 0,
				0, 0, 0, 1 });
	}

	/** Sets this from an axis and an angle in degrees. */
	public d a(a_2 axis, double degrees) {
		double length = axis.b();
		double half = Math.toRadians(degrees) / 2;
		double s = length == 0 ? 0 : Math.sin(half) / length;
		return set(Math.cos(half), axis.a * s, axis.b * s, axis.c * s);
	}

	/** this = this x other. */
	public d b(d o) {
		return set(w * o.w - x * o.x - y * o.y - z * o.z,
				w * o.x + x * o.w + y * o.z - z * o.y,
				w * o.y - x * o.z + y * o.w + z * o.x,
				w * o.z + x * o.y - y * o.x + z * o.w);
	}

	public d set(double w, double x, double y, double z) {
		this.w = w;
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}
}
