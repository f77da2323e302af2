/*
 * Runs the picker c on a WallpaperHost renderer of 480 by 800, with two g_2 objects and a callback
 * that collects what it reports. After picker.a(), b() is expected to be 800 wide and c() to be
 * among the registered materials. A pick at (100, 200) must then report the first object, once.
 */
package rajawali.k;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rajawali.g_2;
import uk.co.fenviria.satellite3dwallpaper.ShadowWallpaperEngine;
import uk.co.fenviria.satellite3dwallpaper.WallpaperHost;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWallpaperEngine.class)
public class ColourPickerTest {

	@Test
	public void picksTheObjectWhoseIndexThePixelGives() {
		WallpaperHost host = new WallpaperHost(480, 800);
		c picker = new c(host.renderer);
		g_2 first = new g_2();
		picker.a(first);
		picker.a(new g_2());
		List<g_2> picked = new ArrayList<>();
		picker.a(picked::add);
		picker.a();
		assertEquals(800, picker.b().getWidth());
		assertTrue(rajawali.d.c_2.b().getMaterials().contains(picker.c()));

		// GLES20 here reads every pixel as 0, 0, 0, 0: index 0
		c.a(picker.new a_2(100, 200));
		assertEquals(1, picked.size());
		assertSame(first, picked.get(0));
	}
}
