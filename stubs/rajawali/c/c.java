// Stand-in for the 3D engine's point light (rajawali.c.c).
package rajawali.c;

import rajawali.e.a.a_2;

public class c {
	private final a_2 position = new a_2();
	private float power = 1;

	public a_2 a() {
		return position;
	}

	public void a(double x, double y, double z) {
		position.a(x, y, z);
	}

	public void a(float value) {
		power = value;
	}
}
