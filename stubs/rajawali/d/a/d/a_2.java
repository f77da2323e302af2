// Stand-in for the 3D engine's Phong specular method (rajawali.d.a.d.a_2).
package rajawali.d.a.d;

public class a_2 {
	private final int colour;
	private final float shininess;

	public a_2(int colour, float shininess) {
		this.colour = colour;
		this.shininess = shininess;
	}
}
