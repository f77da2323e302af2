// Stand-in for the 3D engine's shader source loader (rajawali.k.g); it also holds the context the
// renderer was made with, from which textures read their resources.
package rajawali.k;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class g {
	public static Context context;

	/** The raw resource's text. */
	public static String a(int rawId) {
		try (InputStream in = context.getResources().openRawResource(rawId);
				Scanner scanner = new Scanner(in, "UTF-8")) {
			return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
