// Stand-in for the 3D engine's wallpaper service base (rajawali.wallpaper.Wallpaper). Its engine passes
// Android's callbacks on to the renderer and, while visible and surfaced, draws frames on the main
// looper at the renderer's frame rate.
package rajawali.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public abstract class Wallpaper extends WallpaperService {

	public class WallpaperEngine extends Engine {
		private final rajawali.h.c renderer;
		private final Handler handler = new Handler(Looper.getMainLooper());
		private boolean visible;
		private boolean surfaced;
		private final Runnable frame = new Runnable() {
			@Override
			public void run() {
				renderer.onDrawFrame(null);
				scheduleFrame();
			}
		};

		/**
		 * Only the renderer is kept here, and frames run on the main looper with null GL
		 * arguments; the engine's wallpaper draws on its own GL thread and uses the multisampling
		 * flag to choose a multisampled GL config.
		 */
		public WallpaperEngine(SharedPreferences preferences, Context context, rajawali.h.c renderer,
				boolean multisampling) {
			this.renderer = renderer;
			renderer.h = this;
		}

		private void scheduleFrame() {
			handler.removeCallbacks(frame);
			if (visible && surfaced) {
				handler.postDelayed(frame, 1000 / renderer.j());
			}
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			renderer.onSurfaceCreated(null, null);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			renderer.onSurfaceChanged(null, width, height);
			surfaced = true;
			scheduleFrame();
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			this.visible = visible;
			renderer.a(visible);
			scheduleFrame();
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			renderer.a(event);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			surfaced = false;
			scheduleFrame();
			renderer.i();
			super.onSurfaceDestroyed(holder);
		}

		@Override
		public void onDestroy() {
			visible = false;
			scheduleFrame();
			super.onDestroy();
		}
	}
}
