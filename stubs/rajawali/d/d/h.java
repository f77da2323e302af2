// Stand-in for the 3D engine's specular map texture (rajawali.d.d.h).
package rajawali.d.d;

public class h extends j {
	public h(String name, f data) {
		super(name, data);
	}
}
