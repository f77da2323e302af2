/*
 * Checks ElementSetDbAdapter after the service has filled its table from the asset files, and
 * checks that an import cut short is done again on the next open. The second test clears the
 * private static instance through reflection, so getInstance builds a fresh adapter around the
 * context it is given.
 */
package uk.co.fenviria.satellite3dwallpaper.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import java.lang.reflect.Field;
import java.util.List;

import orbit.Tle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.fenviria.satellite3dwallpaper.Satellite3DWallpaper;

@RunWith(RobolectricTestRunner.class)
public class ElementSetDbAdapterTest {

	@Test
	public void serviceFillsTheTableFromEveryAssetAndAnswersByType() {
		Satellite3DWallpaper service = Robolectric.buildService(Satellite3DWallpaper.class).create().get();
		ElementSetDbAdapter adapter = ElementSetDbAdapter.getInstance(service);
		// Types 1, 2, 6 and 7 are absent from this list; type 1 is expected below to give an empty
		// list, not null or an error.
		int[] types = { 3, 4, 5, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29,
				30, 31, 32 };
		for (int type : types) {
			List<Tle> elementSets = adapter.getElementSets(type);
			assertFalse("type " + type, elementSets.isEmpty());
			for (Tle tle : elementSets) {
				assertTrue(tle.hasValidChecksums());
			}
		}
		List<Tle> stations = adapter.getElementSets(31);
		assertEquals("ISS (ZARYA)", stations.get(0).getName());
		assertEquals(51.6, stations.get(0).getInclination(), 0.1);
		assertTrue(adapter.getElementSets(1).isEmpty());
	}

	@Test
	public void aFirstFillCutShortIsDoneAgainOnTheNextStart() throws Exception {
		Context application = RuntimeEnvironment.getApplication();
		// The import stops at the fifth asset file.
		Context stopping = new ContextWrapper(application) {
			int opened;

			// Returning the wrapper itself means an adapter that asks for the application context
			// still reaches the failing getAssets; the first four calls succeed.
			@Override
			public Context getApplicationContext() {
				return this;
			}

			@Override
			public AssetManager getAssets() {
				if (++opened == 5) {
					throw new IllegalStateException("stopped");
				}
				return super.getAssets();
			}
		};
		Field instance = ElementSetDbAdapter.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		try {
			ElementSetDbAdapter.getInstance(stopping).open();
			fail();
		} catch (IllegalStateException expected) {
		} finally {
			// Cleared again so the next getInstance builds a fresh adapter on the real application
			// context.
			instance.set(null, null);
		}
		ElementSetDbAdapter adapter = ElementSetDbAdapter.getInstance(application);
		adapter.open();
		// Two sets of type 31 means the full import ran again over the database the broken import
		// left behind.
		assertEquals(2, adapter.getElementSets(31).size());
	}
}
