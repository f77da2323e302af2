/*
 * Opens SettingsActivity beside a running WallpaperHost and checks that choices made in its
 * dialogs reach the renderer within a short run. Both use the default shared preferences, which
 * last through a test but not between tests. A second host made in the same test therefore reads
 * what the earlier settings left.
 */
package uk.co.fenviria.satellite3dwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;


@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWallpaperEngine.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class SettingsActivityTest {

	/** Taps the settings screen's row, then returns the dialog it opens. */
	private static AlertDialog open(SettingsActivity settings, int row) {
		// idle() runs the work the click posted to the main looper, so the dialog exists before
		// the latest dialog is read.
		settings.getListView().performItemClick(null, row, row);
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void choosingCategoriesChangesTheSatellitesShown() {
		WallpaperHost host = new WallpaperHost(1080, 1920);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// Navigation: GPS and Galileo
		AlertDialog dialog = open(settings, 2);
		// In a multi-choice list each click toggles one row, and nothing is saved until the
		// positive button is pressed.
		dialog.getListView().performItemClick(null, 0, 0);
		dialog.getListView().performItemClick(null, 2, 2);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The short run lets a frame apply the changed categories.
		host.run(10);
		List<SceneHolder> satellites = WallpaperHost.field(host.renderer, "satellites");
		// 5 space stations plus 3 from each of the two navigation choices.
		assertEquals(5 + 3 + 3, satellites.size());
		// Space stations: neither
		dialog = open(settings, 4);
		dialog.getListView().performItemClick(null, 0, 0);
		dialog.getListView().performItemClick(null, 1, 1);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.run(10);
		satellites = WallpaperHost.field(host.renderer, "satellites");
		assertEquals(3 + 3, satellites.size());
	}

	@Test
	public void gesturesOffIgnoresTouchUnlessInPreview() {
		WallpaperHost host = new WallpaperHost(1080, 1920);
		host.run(200);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// Row 10 is a single-choice list, so a click on item 1 saves the choice and closes the
		// dialog with no button.
		open(settings, 10).getListView().performItemClick(null, 1, 1);
		host.run(10);
		host.drag(960);
		assertEquals(1, host.orientation().w, 1e-12);
		// A wallpaper made again reads the setting at its start.
		WallpaperHost again = new WallpaperHost(1080, 1920);
		again.run(200);
		again.drag(960);
		assertEquals(1, again.orientation().w, 1e-12);

		// Set only after both hosts exist, because each WallpaperHost constructor resets preview
		// to false.
		ShadowWallpaperEngine.preview = true;
		host.drag(960);
		assertNotEquals(1, host.orientation().w, 1e-6);
	}

	@Test
	public void sizeScaleAndAnimationChoicesApplyAtOnce() {
		WallpaperHost host = new WallpaperHost(1080, 1920);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		open(settings, 6).getListView().performItemClick(null, 2, 2);
		host.run(10);
		List<SceneHolder> satellites = WallpaperHost.field(host.renderer, "satellites");
		// Size 2 at the fixed scale of 4
		assertEquals(8.0, (double) WallpaperHost.field(satellites.get(0).getSatellite(), "scale"), 1e-9);
		// c().a(3.0) comes before the scale choice: the expected 6 is size 2 × 3.
		host.renderer.c().a(3.0);
		open(settings, 7).getListView().performItemClick(null, 0, 0);
		host.run(10);
		// Size 2 at the camera's distance
		assertEquals(6.0, (double) WallpaperHost.field(satellites.get(0).getSatellite(), "scale"), 1e-9);
		open(settings, 9).getListView().performItemClick(null, 5, 5);
		host.run(10);
		assertEquals(30, host.renderer.j());
	}
}
