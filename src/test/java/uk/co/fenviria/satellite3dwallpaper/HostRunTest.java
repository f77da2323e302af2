package uk.co.fenviria.satellite3dwallpaper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import orbit.Astro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The README's start commands: the wallpaper started in its host, and the launcher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWallpaperEngine.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class HostRunTest {

	@Test
	public void wallpaper() {
		WallpaperHost host = new WallpaperHost(1080, 1920);
		host.run(5000);
		List<SceneHolder> satellites = WallpaperHost.field(host.renderer, "satellites");
		System.out.println("now " + Astro.nowJulianDate() + " sim " + WallpaperHost.field(host.renderer, "simulationTime"));
		for (SceneHolder s : satellites) System.out.println(s.getTracker() + " " + s.getScene().a().a + "," + s.getScene().a().b + "," + s.getScene().a().c);
		assertFalse(satellites.isEmpty());
	}
}
