// Stand-in for the 3D engine's material (rajawali.d.b_2): keeps its shaders, settings and textures.
package rajawali.d;

import java.util.ArrayList;
import java.util.List;

import rajawali.d.d.d;
import rajawali.d.d.i;

public class b_2 {
	private final rajawali.d.c.e vertexShader;
	private final rajawali.d.c.c fragmentShader;
	private final List<d> textures = new ArrayList<d>();
	private int colour;
	private float colourInfluence;
	private boolean lighting;
	private rajawali.d.a.a_2.b diffuseMethod;
	private rajawali.d.a.d.a_2 specularMethod;
	private boolean programBuilt;

	public b_2() {
		this(null, null);
	}

	public b_2(rajawali.d.c.e vertex, rajawali.d.c.c fragment) {
		vertexShader = vertex;
		fragmentShader = fragment;
	}

	public void a(int argb) {
		colour = argb;
	}

	public void a(float influence) {
		colourInfluence = influence;
	}

	public void a(boolean value) {
		lighting = value;
	}

	public void a(rajawali.d.a.a_2.b method) {
		diffuseMethod = method;
	}

	public void a(rajawali.d.a.d.a_2 method) {
		specularMethod = method;
	}

	public void a(d texture) throws d.b {
		if (!texture.hasData()) {
			throw new d.b("Texture " + texture.getName() + " has no data");
		}
		textures.add(texture);
		i.b().a(texture);
	}

	public void b(d texture) {
		textures.remove(texture);
	}

	/** Builds the program the first time, as a draw would, then applies the shaders' parameters. */
	public void draw() {
		if (vertexShader == null || fragmentShader == null) {
			return;
		}
		if (!programBuilt) {
			programBuilt = true;
			// This stub only creates an empty program and hands it to the shaders; it compiles,
			// attaches and links nothing, whereas the engine's material builds a linked program.
			int program = android.opengl.GLES20.glCreateProgram();
			vertexShader.a(program);
			fragmentShader.a(program);
			c_2.b().a(this);
		}
		vertexShader.b();
		fragmentShader.b();
	}
}
