// Stand-in for the 3D engine's 3-vector (rajawali.e.a.a_2): the members the project calls, computed for real.
package rajawali.e.a;

public class a_2 {
	public double a;
	public double b;
	public double c;

	public a_2() {
	}

	public a_2(double x, double y, double z) {
		a(x, y, z);
	}

	public a_2 a(double x, double y, double z) {
		a = x;
		b = y;
		c = z;
		return this;
	}

	/** Scales in place. */
	public a_2 a(double s) {
		return a(a * s, b * s, c * s);
	}

	/** Multiplies by a matrix with w = 1. */
	public a_2 a(rajawali.e.b matrix) {
		double[] m = matrix.f();
		return a(m[0] * a + m[4] * b + m[8] * c + m[12],
				m[1] * a + m[5] * b + m[9] * c + m[13],
				m[2] * a + m[6] * b + m[10] * c + m[14]);
	}

	/** Normalises in place; a zero vector stays zero. */
	public void a() {
		double length = b();
		if (length != 0) {
			a(1 / length);
		}
	}

	public double b() {
		return Math.sqrt(c());
	}

	public double c() {
		return a * a + b * b + c * c;
	}

	public a_2 b(a_2 other) {
		return a(a + other.a, b + other.b, c + other.c);
	}

	/** Multiplies by a projection matrix, dividing by w. */
	public a_2 b(rajawali.e.b matrix) {
		double[] m = matrix.f();
		double w = m[3] * a + m[7] * b + m[11] * c + m[15];
		a(matrix);
		return a(1 / w);
	}

	public a_2 c(a_2 other) {
		return a(a - other.a, b - other.b, c - other.c);
	}

	/** Turns about the y axis by radians. */
	public a_2 c(double angle) {
		double cos = Math.cos(angle);
		double sin = Math.sin(angle);
		return a(a * cos + c * sin, b, -a * sin + c * cos);
	}

	public a_2 d() {
		return new a_2(a, b, c);
	}

	public double f(a_2 other) {
		return a * other.a + b * other.b + c * other.c;
	}
}
