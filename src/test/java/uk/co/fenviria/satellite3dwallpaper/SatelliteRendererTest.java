/*
 * Drives SatelliteRenderer through WallpaperHost: simulated time, SGP4 placement of satellites and
 * the sun, drag and fling, pinch, twist, shove, and losing and regaining the surface. Private
 * renderer state is read by field name, so renaming such a field breaks these tests. Each host
 * runs 100 or 200 ms first, so frames have built the scene before anything is measured.
 */
package uk.co.fenviria.satellite3dwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import orbit.GroundSite;
import orbit.Sgp4Propagator;
import orbit.Tle;
import orbit.Vector3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rajawali.e.a.a_2;
import rajawali.e.d;
import uk.co.fenviria.satellite3dwallpaper.database.ElementSetDbAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWallpaperEngine.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class SatelliteRendererTest {
	/**
	 * The pointer index sits above ACTION_POINTER_INDEX_SHIFT, so these two constants are the down
	 * and up of the second finger, index 1.
	 */
	private static final int POINTER_2_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
	private static final int POINTER_2_UP = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

	@Test
	public void framesAdvanceTimeAndPlaceSatellitesBySgp4() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("animation", "3").commit();
		WallpaperHost host = new WallpaperHost(1080, 1920);
		assertEquals(20, host.renderer.j());
		host.run(100);
		double before = WallpaperHost.field(host.renderer, "simulationTime");
		host.run(1000);
		// Worked example: the 1000 ms run gives 20 frames of 6 simulated seconds each, 120 s or
		// 120/86400 days. The 6.1 s tolerance allows one frame more or less.
		double simulationTime = WallpaperHost.field(host.renderer, "simulationTime");
		// 20 frames a second, each 4 s x 30 / 20 of simulated time
		assertEquals(120.0 / 86400, simulationTime - before, 6.1 / 86400);

		// The sun lamp 25 units along the sun's direction at the shown time
		SunPositionCalculator sun = new SunPositionCalculator();
		sun.setJulianDate(simulationTime);
		rajawali.c.c lamp = WallpaperHost.field(host.renderer, "sunLamp");
		assertEquals(0, lamp.a().d().c(sun.getPosition().a(25)).b(), 1e-9);
		// The sky shader lit by the lamp, seen from the camera at distance 4, so height squared 16
		float[] skyLight = WallpaperHost.field(WallpaperHost.field(host.renderer, "skyFromSpaceShader"), "lightPos");
		assertEquals(lamp.a().a, skyLight[0], 1e-4);
		assertEquals(16, (float) WallpaperHost.field(WallpaperHost.field(host.renderer, "skyFromSpaceShader"), "cameraHeight"), 1e-4);

		// Types 31 and 32 are the default categories. The renderer's list is expected in the same
		// order, index by index, with type 31's sets first.
		List<Tle> elementSets = new ArrayList<>(ElementSetDbAdapter.getInstance(host.service).getElementSets(31));
		elementSets.addAll(ElementSetDbAdapter.getInstance(host.service).getElementSets(32));
		List<SceneHolder> satellites = WallpaperHost.field(host.renderer, "satellites");
		assertEquals(elementSets.size(), satellites.size());
		double sidereal = new GroundSite(0, 0, 0).gmstAt(simulationTime);
		for (int i = 0; i < satellites.size(); i++) {
			Vector3[] states = new Vector3[2];
			new Sgp4Propagator(elementSets.get(i)).propagate(simulationTime, states);
			// The expected place is rebuilt from the same propagation at the same simulationTime:
			// the position is taken as y, z, x, then passed through a(0.5), c(-π/2) and
			// c(-sidereal). Any change in how the renderer maps SGP4 output into the scene must be
			// matched here.
			a_2 expected = new a_2(states[0].getY(), states[0].getZ(), states[0].getX()).a(0.5)
					.c(-Math.PI / 2).c(-sidereal);
			a_2 shown = satellites.get(i).getSatellite().a();
			assertEquals(0, shown.d().c(expected).b(), 1e-9);
		}
	}

	@Test
	public void dragTurnsAndFlingSpinsUntilItSlowsToAStop() {
		WallpaperHost host = new WallpaperHost(1080, 1920);
		host.run(200);
		// drag leaves the finger down, so the move and release below continue the same gesture and
		// end it as a fling.
		host.drag(960);
		d dragged = host.orientation();
		assertNotEquals(1, dragged.w, 1e-6);
		assertEquals(0, dragged.z, 1e-9);

		host.touch(MotionEvent.ACTION_MOVE, 570, 960);
		host.touch(MotionEvent.ACTION_UP, 570, 960);
		// j() is expected to rise to 30 while the fling spins and to drop back to 15 once it has
		// stopped, 4.2 s after release.
		assertEquals(30, host.renderer.j());
		d flung = host.orientation();
		host.run(1000);
		d spinning = host.orientation();
		assertNotEquals(flung.w, spinning.w, 1e-6);
		host.run(3200);
		assertEquals(15, host.renderer.j());
		d stopped = host.orientation();
		host.run(500);
		assertEquals(stopped.w, host.orientation().w, 1e-12);
	}

	/** Two fingers on the screen's diagonal, their span going from one length to another. */
	private static void pinch(WallpaperHost host, float fromSpan, float toSpan) {
		float[] points = new float[4];
		// Step 0 puts both fingers down and steps 1 to 10 move them. From 700 to 1800, step 5
		// gives half = (700 + 550) / 2 = 625. (0.49, 0.87) is nearly unit length, so the fingers
		// stay about the span apart around the screen's centre.
		for (int step = 0; step <= 10; step++) {
			float half = (fromSpan + (toSpan - fromSpan) * step / 10) / 2;
			points = new float[] { 540 - 0.49f * half, 960 - 0.87f * half, 540 + 0.49f * half, 960 + 0.87f * half };
			if (step == 0) {
				host.touch(MotionEvent.ACTION_DOWN, points[0], points[1]);
				host.touch(POINTER_2_DOWN, points);
			} else {
				host.touch(MotionEvent.ACTION_MOVE, points);
			}
		}
		host.touch(POINTER_2_UP, points);
		host.touch(MotionEvent.ACTION_UP, points[0], points[1]);
	}

	@Test
	public void pinchZoomsWithinItsLimits() {
		WallpaperHost host = new WallpaperHost(1080, 1920);
		host.run(200);
		// Each pinch spreads the fingers about 2.6 times; the second must meet the
		// closest-distance limit and stop there rather than pass it.
		pinch(host, 700, 1800);
		assertTrue(host.renderer.c().d() < 2);
		pinch(host, 700, 1800);
		// The camera stops short of 1.5 from the earth's centre.
		assertTrue(host.renderer.c().d() >= 1.5);
		assertTrue(host.renderer.c().d() < 1.7);
		for (int i = 0; i < 4; i++) {
			pinch(host, 1800, 700);
		}
		// The earth, one unit across, stops shrinking at a tenth of the screen's width.
		double pixelsPerUnit = WallpaperHost.field(host.renderer, "pixelsPerUnit");
		assertTrue(pixelsPerUnit >= 108);
		assertTrue(pixelsPerUnit < 125);
	}

	@Test
	public void twistRollsAndShovePansWithTheGlobeStillDraggableWhereItShows() {
		WallpaperHost host = new WallpaperHost(1080, 1920);
		host.run(200);
		// The fingers start 400 px apart on a vertical line through the centre. Each move turns
		// the pair 6 degrees about (540, 960) at radius 200, so five steps give 30 degrees.
		host.touch(MotionEvent.ACTION_DOWN, 540, 760);
		host.touch(POINTER_2_DOWN, 540, 760, 540, 1160);
		for (int step = 1; step <= 5; step++) {
			double angle = Math.toRadians(6 * step);
			float dx = (float) (200 * Math.sin(angle));
			float dy = (float) (200 * Math.cos(angle));
			host.touch(MotionEvent.ACTION_MOVE, 540 + dx, 960 - dy, 540 - dx, 960 + dy);
		}
		// These are the fifth step's points: 540 + 200 sin 30 = 640 and 960 - 200 cos 30 ≈ 787.
		host.touch(POINTER_2_UP, 640, 787, 440, 1133);
		host.touch(MotionEvent.ACTION_UP, 640, 787);
		d rolled = host.orientation();
		// A twist in the screen's plane is expected to show only in z; 2 asin |z| gives the turn,
		// 30 degrees within 1.
		assertEquals(0, rolled.x, 1e-9);
		assertEquals(0, rolled.y, 1e-9);
		assertEquals(30, Math.toDegrees(2 * Math.asin(Math.abs(rolled.z))), 1);

		// Shoved 360 px down: the globe now shows 360 px below the centre.
		host.touch(MotionEvent.ACTION_DOWN, 340, 900);
		host.touch(POINTER_2_DOWN, 340, 900, 740, 920);
		// Both fingers move down together and keep their spacing, so this is a shove and not a
		// pinch or twist.
		for (int step = 1; step <= 6; step++) {
			host.touch(MotionEvent.ACTION_MOVE, 340, 900 + 60 * step, 740, 920 + 60 * step);
		}
		host.touch(POINTER_2_UP, 340, 1260, 740, 1280);
		host.touch(MotionEvent.ACTION_UP, 340, 1260);
		double pixelsPerUnit = WallpaperHost.field(host.renderer, "pixelsPerUnit");
		assertEquals(360 / pixelsPerUnit, host.renderer.c().a().b, 1e-3);
		assertEquals(0, host.renderer.c().a().a, 1e-3);
		assertEquals(rolled.w, host.orientation().w, 1e-12);

		// 1320 is 960 + 360, where the globe's centre now shows, so a drag there must still turn
		// it.
		host.drag(1320);
		assertNotEquals(rolled.w, host.orientation().w, 1e-6);
	}

	@Test
	public void destroyedSurfaceReleasesTexturesAndANewSurfaceRebuilds() {
		WallpaperHost host = new WallpaperHost(1080, 1920);
		host.run(200);
		rajawali.d.d.j glare = WallpaperHost.field(host.renderer, "glareTexture");
		rajawali.g_2 earth = WallpaperHost.field(host.renderer, "earthObject");
		// The list fetched here is read again after the surface goes, so the test expects
		// getTextures() to give the live list rather than a copy.
		List<rajawali.d.d.d> textures = rajawali.d.d.i.b().getTextures();
		assertTrue(textures.contains(glare));

		host.engine.onSurfaceDestroyed(host.engine.getSurfaceHolder());
		assertTrue(glare.b().isRecycled());
		assertFalse(textures.contains(glare));
		assertFalse(rajawali.d.c_2.b().getMaterials().contains(WallpaperHost.field(host.renderer, "earthMaterial")));

		host.engine.onSurfaceChanged(host.engine.getSurfaceHolder(), 0, 1080, 1920);
		host.run(200);
		assertNotSame(earth, WallpaperHost.field(host.renderer, "earthObject"));
		assertTrue(host.renderer.a().getObjects().contains(WallpaperHost.field(host.renderer, "earthObject")));
		assertTrue(textures.contains(WallpaperHost.field(host.renderer, "glareTexture")));
	}
}
