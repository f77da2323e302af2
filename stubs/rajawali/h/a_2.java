// Stand-in for the 3D engine's frame task (rajawali.h.a_2).
package rajawali.h;

public abstract class a_2 {
	public enum b {
		COLOR_PICKER
	}

	/** The task's type. */
	public abstract b k();
}
