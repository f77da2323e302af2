// Stand-in for the 3D engine's scene (rajawali.i.a_2): its lights, objects and animations.
package rajawali.i;

import java.util.ArrayList;
import java.util.List;

import rajawali.a.b;
import rajawali.g_2;

public class a_2 {
	private final List<rajawali.c.c> lights = new ArrayList<rajawali.c.c>();
	private final List<g_2> objects = new ArrayList<g_2>();
	private final List<b> animations = new ArrayList<b>();

	public void a(rajawali.c.c light) {
		lights.add(light);
	}

	public void a(g_2 object) {
		objects.add(object);
	}

	public void a(b animation) {
		animations.add(animation);
	}

	public List<g_2> getObjects() {
		return objects;
	}

	/** Advances the playing animations by the time passed. */
	public void update(long deltaMillis) {
		for (b animation : new ArrayList<b>(animations)) {
			animation.update(deltaMillis);
		}
	}
}
