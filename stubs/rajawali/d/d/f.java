// Stand-in for the 3D engine's compressed texture data (rajawali.d.d.f): the raw resource's bytes.
package rajawali.d.d;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class f {
	private final byte[] bytes;

	public f(int rawId) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = rajawali.k.g.context.getResources().openRawResource(rawId)) {
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		bytes = out.toByteArray();
	}

	public byte[] getBytes() {
		return bytes;
	}
}
