// Stand-in for the 3D engine's texture manager: the textures that materials hold.
package rajawali.d.d;

import java.util.ArrayList;
import java.util.List;

public class i {
	private static final i instance = new i();
	private final List<d> textures = new ArrayList<d>();

	public static i b() {
		return instance;
	}

	public void a(d texture) {
		if (!textures.contains(texture)) {
			textures.add(texture);
		}
	}

	public void d(d texture) {
		textures.remove(texture);
	}

	public List<d> getTextures() {
		return textures;
	}
}
