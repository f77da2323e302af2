// Stand-in for the 3D engine's sphere (rajawali.g.d): no mesh is generated.
package rajawali.g;

public class d extends rajawali.g_2 {
	/**
	 * All arguments are ignored and no mesh is built, unlike the engine's sphere, which builds one
	 * from them.
	 */
	public d(float radius, int segmentsW, int segmentsH) {
	}
}
