/*
 * Live wallpaper service that opens the element-set database when it starts. Each new engine gets
 * a new SatelliteRenderer, wrapped in a WallpaperEngine.
 */
package uk.co.fenviria.satellite3dwallpaper;

import rajawali.wallpaper.Wallpaper;
import uk.co.fenviria.satellite3dwallpaper.database.ElementSetDbAdapter;

public class Satellite3DWallpaper extends Wallpaper {
	
	private SatelliteRenderer renderer;
	public Engine engine;

	@Override
	public void onCreate() {
		super.onCreate();


        // On first run, opening the database creates and fills the element-set table.
        ElementSetDbAdapter dbAdapter = ElementSetDbAdapter.getInstance(this);
        dbAdapter.open();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}
	
	@Override
	public Engine onCreateEngine() {
		renderer = new SatelliteRenderer(this);
        engine = new Wallpaper.WallpaperEngine(getSharedPreferences("rajawalisharedprefs", MODE_PRIVATE), getBaseContext(), renderer, false);
		return engine;
	}
}
