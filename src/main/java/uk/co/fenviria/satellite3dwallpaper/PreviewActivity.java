/*
 * Short activity that sends the user to set this app's live wallpaper and then closes itself.
 * onCreate chooses among three paths. If no activity handles the live-wallpaper chooser action, it
 * only shows the toast. Below Jelly Bean, it shows the toast and opens the general chooser. From
 * Jelly Bean on, it asks the system to show this package's wallpaper service directly.
 */
package uk.co.fenviria.satellite3dwallpaper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

public class PreviewActivity extends Activity {
	
	private boolean isChooserAvailable() {
		Intent intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		return intent.resolveActivity(getPackageManager()) != null;
	}
	
	private void openWallpaperChooser() {
		Toast.makeText(this.getApplicationContext(), getToastMessage(), Toast.LENGTH_LONG).show();
		
		Intent intent = new Intent();
		intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		startActivity(intent);
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void setLiveWallpaper() {
		String packageName = getPackageName();
		// The service class name is built from the package name, so it must match the
		// Satellite3DWallpaper class in this same package.
		String wallpaperLocation = packageName + "." + "Satellite3DWallpaper";
		ComponentName component = new ComponentName(packageName, wallpaperLocation);
		
		Intent intent = new Intent();
		intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component);
		startActivity(intent);
	}
	
	public String getToastMessage() {
		Resources resources = getResources();
		return resources.getString(R.string.picker_toast_prefix) +
				resources.getString(R.string.app_name) +
				resources.getString(R.string.picker_toast_suffix);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// When the chooser can't be resolved, startActivity is never called, so no
		// missing-activity error can occur.
		if(!isChooserAvailable()) {
			Toast.makeText(this.getApplicationContext(), getToastMessage(), Toast.LENGTH_LONG).show();
		} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			openWallpaperChooser();
		} else {
			setLiveWallpaper();
		}
		
		// Runs on every path, so this activity never stays on screen.
		finish();
	}

}
