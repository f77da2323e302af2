// Stand-in for the 3D engine's 4x4 matrix (rajawali.e.b), column-major.
package rajawali.e;

public class b {
	private final double[] values;

	public b(double[] values) {
		this.values = values;
	}

	public double[] f() {
		return values;
	}

	public b g() {
		return new b(values.clone());
	}
}
