// Stand-in for the 3D engine's material manager (rajawali.d.c_2).
package rajawali.d;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
	private static final c_2 instance = new c_2();
	private final List<b_2> materials = new ArrayList<b_2>();

	public static c_2 b() {
		return instance;
	}

	public void a(b_2 material) {
		if (!materials.contains(material)) {
			materials.add(material);
		}
	}

	public void c(b_2 material) {
		materials.remove(material);
	}

	public List<b_2> getMaterials() {
		return materials;
	}
}
