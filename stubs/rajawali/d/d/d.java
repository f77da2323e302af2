// Stand-in for the 3D engine's texture base (rajawali.d.d.d).
package rajawali.d.d;

public abstract class d {
	public enum a_2 {
		LINEAR
	}

	public enum d_2 {
		CLAMP
	}

	/** A texture that cannot be added. */
	public static class b extends Exception {
		public b(String message) {
			super(message);
		}
	}

	private final String name;

	protected d(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public abstract boolean hasData();
}
