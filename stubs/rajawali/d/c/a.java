// Stand-in for the 3D engine's shader base, common to rajawali.d.c.c and rajawali.d.c.e.
package rajawali.d.c;

import android.opengl.GLES20;

public abstract class a {
	/** The GLSL source. */
	protected String f;
	protected int program;
	private boolean flag = true;

	/** Initialises the shader; subclasses set f here. */
	public void a() {
	}

	/** Looks up the locations in a built program. */
	public void a(int programHandle) {
		program = programHandle;
	}

	/** Applies the parameters before a draw. */
	public void b() {
	}

	protected int a(int programHandle, String name) {
		return GLES20.glGetUniformLocation(programHandle, name);
	}

	public void a(boolean value) {
		flag = value;
	}
}
