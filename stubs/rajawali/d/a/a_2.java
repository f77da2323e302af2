// Stand-in for the 3D engine's diffuse methods (rajawali.d.a.a_2); b is Lambert.
package rajawali.d.a;

public class a_2 {
	public static class b {
	}
}
