// Stand-in for the 3D engine's render target (rajawali.h.d): keeps its settings; nothing is rendered.
package rajawali.h;

import android.graphics.Bitmap;

public class d {
	private final String name;
	private final int width;
	private final int height;

	/**
	 * Only name and size are kept; the engine's render target keeps every setting.
	 */
	public d(String name, int width, int height, int offsetX, int offsetY, boolean stencil, boolean mipmaps,
			int glTarget, Bitmap.Config config, rajawali.d.d.d.a_2 filter, rajawali.d.d.d.d_2 wrap) {
		this.name = name;
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}
}
