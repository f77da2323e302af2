/*
 * Replaces WallpaperService.Engine.isPreview() in Robolectric runs with one static flag shared by
 * every engine. Robolectric does not reset shadow statics, so WallpaperHost sets the flag to false
 * on each construction.
 */
package uk.co.fenviria.satellite3dwallpaper;

import android.service.wallpaper.WallpaperService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's answer to isPreview(): Robolectric does not attach wallpaper engines, so the run sets
 * whether the wallpaper is shown in the picker's preview.
 */
@Implements(WallpaperService.Engine.class)
public class ShadowWallpaperEngine {
	public static boolean preview;

	@Implementation
	protected boolean isPreview() {
		return preview;
	}
}
