// Stand-in for the 3D engine's texture (rajawali.d.d.j): an image decoded from a drawable, or compressed data.
package rajawali.d.d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class j extends d {
	private Bitmap bitmap;
	private f data;

	public j(String name, int drawableId) {
		super(name);
		bitmap = BitmapFactory.decodeResource(rajawali.k.g.context.getResources(), drawableId);
	}

	public j(String name, f data) {
		super(name);
		this.data = data;
	}

	public Bitmap b() {
		return bitmap;
	}

	@Override
	public boolean hasData() {
		return bitmap != null ? !bitmap.isRecycled() : data != null && data.getBytes().length > 0;
	}
}
