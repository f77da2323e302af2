// Stand-in for the 3D engine's animation listener (rajawali.a.c).
package rajawali.a;

public interface c {
	/** The animation ended. */
	void a(a_2 animation);

	/** The animation advanced to the interpolated fraction. */
	void a(a_2 animation, double fraction);

	/** The animation repeated. */
	void b(a_2 animation);

	/** The animation started. */
	void c(a_2 animation);
}
