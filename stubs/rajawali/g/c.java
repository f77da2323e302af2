// Stand-in for the 3D engine's plane (rajawali.g.c): no mesh is generated.
package rajawali.g;

public class c extends rajawali.g_2 {
	/**
	 * All arguments are ignored and no mesh is built, unlike the engine's plane, which builds one
	 * from them.
	 */
	public c(float width, float height, int segmentsW, int segmentsH) {
	}
}
