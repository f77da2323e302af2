package uk.co.fenviria.satellite3dwallpaper.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import orbit.Tle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.fenviria.satellite3dwallpaper.Satellite3DWallpaper;

@RunWith(RobolectricTestRunner.class)
public class ElementSetDbAdapterTest {

	@Test
	public void serviceFillsTheTableFromEveryAssetAndAnswersByType() {
		Satellite3DWallpaper service = Robolectric.buildService(Satellite3DWallpaper.class).create().get();
		ElementSetDbAdapter adapter = ElementSetDbAdapter.getInstance(service);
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
}
