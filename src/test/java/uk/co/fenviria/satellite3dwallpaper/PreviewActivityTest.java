/*
 * Starts PreviewActivity under Robolectric in three cases and checks what it starts and what it
 * shows. addChooser makes the package manager resolve the live wallpaper chooser intent. With a
 * chooser the activity asks to set this wallpaper directly, on SDK 15 it opens the chooser and
 * shows its toast, and without a chooser it shows only the toast. Each case ends with the activity
 * finishing.
 */
package uk.co.fenviria.satellite3dwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The README's launcher command: what the launcher starts or shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

	private static void addChooser() {
		ComponentName chooser = new ComponentName("android", "LiveWallpaperChooser");
		IntentFilter filter = new IntentFilter(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// The component is added before its filter so the filter has a known activity to attach
		// to. The DEFAULT category lets an implicit startActivity intent match it.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(chooser);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(chooser, filter);
	}

	@Test
	public void setsThisWallpaperDirectly() {
		addChooser();
		PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class).setup().get();
		Intent started = shadowOf(activity).getNextStartedActivity();
		System.out.println("Launcher started " + started + " for "
				+ started.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.getAction());
		assertEquals(new ComponentName(activity, Satellite3DWallpaper.class),
				started.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void beforeJellyBeanOpensTheChooserWithTheToast() {
		addChooser();
		int sdk = Build.VERSION.SDK_INT;
		// ACTION_CHANGE_LIVE_WALLPAPER arrived with API 16, so 15 selects the older path. SDK_INT
		// is a static that later tests also read, hence the restore in finally.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 15);
		try {
			PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class).setup().get();
			assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
			assertEquals(activity.getToastMessage(), ShadowToast.getTextOfLatestToast());
			assertTrue(activity.isFinishing());
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	@Test
	public void withoutAChooserOnlyShowsTheToast() {
		// addChooser is not called here, and each test gets a fresh package manager, so no
		// activity answers the chooser intent.
		PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class).setup().get();
		System.out.println("Launcher showed \"" + ShadowToast.getTextOfLatestToast() + "\"");
		assertEquals("Choose Satellite 3D Wallpaper from the list to set it as your wallpaper",
				ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}
}
