/*
 * Builds the wallpaper through WallpaperHost at 1080 by 1920 and checks the scene the renderer
 * made before any frame runs. Satellites hang under the earth object rather than in the scene's
 * top-level list, so that list holds only the earth and the flares. The test then counts the
 * frames drawn during the run.
 */
package uk.co.fenviria.satellite3dwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rajawali.wallpaper.Wallpaper;

/**
 * The README's start command: the wallpaper started in its host on a phone-sized surface, shown for
 * five seconds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWallpaperEngine.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class Satellite3DWallpaperTest {

	@Test
	public void startsBuildsTheSceneAndDrawsFrames() {
		WallpaperHost host = new WallpaperHost(1080, 1920);
		assertTrue(host.engine instanceof Wallpaper.WallpaperEngine);
		assertEquals(host.engine, host.renderer.h);
		List<rajawali.g_2> objects = host.renderer.a().getObjects();
		// The earth and seven flares
		assertEquals(8, objects.size());
		assertTrue(objects.contains(WallpaperHost.field(host.renderer, "earthObject")));
		List<SceneHolder> satellites = WallpaperHost.field(host.renderer, "satellites");
		// The default categories: the space stations
		assertEquals(5, satellites.size());
		rajawali.g_2 earth = WallpaperHost.field(host.renderer, "earthObject");
		assertTrue(earth.getChildren().contains(satellites.get(0).getSatellite()));
		assertEquals(4, host.renderer.c().d(), 0);
		assertEquals(15, host.renderer.j());

		host.run(5000);
		long frames = WallpaperHost.field(host.renderer, "frameCount");
		System.out.println("Drew " + frames + " frames in 5 s; " + satellites.size() + " satellites shown");
		// 75 frames is 5 s at 15 a second, the value j() gives above; the tolerance of 1 allows
		// one frame more or less at the edges of the run.
		assertEquals(75, frames, 1);
	}
}
