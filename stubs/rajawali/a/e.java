// Stand-in for the 3D engine's axis animation (rajawali.a.e): turns its target about a world axis.
package rajawali.a;

import rajawali.e.a.a_2;
import rajawali.e.d;

public class e extends b {
	private final a_2 axis;
	private final double degrees;
	private final d start = new d();

	public e(a_2 axis, double degrees) {
		this.axis = axis.d();
		this.degrees = degrees;
	}

	@Override
	protected void begin() {
		target.a(start);
	}

	@Override
	protected void apply(double fraction) {
		target.b(new d().a(axis, degrees * fraction).b(start));
	}
}
