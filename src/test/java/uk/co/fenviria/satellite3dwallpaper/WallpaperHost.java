/*
 * Builds a Satellite3DWallpaper service and engine under Robolectric, then feeds the engine
 * lifecycle calls, touch events and looper time, so tests can drive SatelliteRenderer as a device
 * would. run() advances the main looper's clock, and that is what makes frames come. touch() runs
 * 10 ms after every event. field() reads private state by name.
 */
package uk.co.fenviria.satellite3dwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;

import rajawali.e.d;

/**
 * Plays the part of Android's wallpaper host: makes the service and its engine as Android does, gives
 * the engine a surface, shows it and passes touches on.
 */
public class WallpaperHost {
	public final Satellite3DWallpaper service;
	public final WallpaperService.Engine engine;
	public final SatelliteRenderer renderer;

	public WallpaperHost(int width, int height) {
		ShadowWallpaperEngine.preview = false;
		service = Robolectric.buildService(Satellite3DWallpaper.class).create().get();
		engine = service.onCreateEngine();
		renderer = field(service, "renderer");
		// The lifecycle calls follow Android's order: create, surface created, surface size, then
		// visible.
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, width, height);
		engine.onVisibilityChanged(true);
	}

	/** Runs the main looper, and so the frames, for the given time. */
	public void run(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** A touch of one or two fingers, at pairs of x and y. */
	public void touch(int action, float... xy) {
		// The integer division drops an odd trailing value. Pointer ids run from 0 to count - 1.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		long now = SystemClock.uptimeMillis();
		// downTime equals eventTime for every event, moves included. The trailing zeros and ones
		// are meta state, button state, x and y precision, device, edge flags, source and flags.
		MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		engine.onTouchEvent(event);
		// The event is recycled straight after dispatch, so the engine must not keep it.
		event.recycle();
		run(10);
	}

	/** A finger put down at (500, y) and drawn 50 px to the right, still down. */
	public void drag(float y) {
		touch(MotionEvent.ACTION_DOWN, 500, y);
		touch(MotionEvent.ACTION_MOVE, 510, y);
		touch(MotionEvent.ACTION_MOVE, 530, y);
		touch(MotionEvent.ACTION_MOVE, 550, y);
	}

	/** The camera's orientation. */
	public d orientation() {
		d q = new d();
		renderer.c().a(q);
		return q;
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		try {
			Class<?> type = owner.getClass();
			// Walks up the superclasses because a field may be declared on a parent class. At the
			// top of the chain NoSuchFieldException is rethrown, and the outer catch turns it into
			// an AssertionError.
			while (true) {
				try {
					Field field = type.getDeclaredField(name);
					field.setAccessible(true);
					return (T) field.get(owner);
				} catch (NoSuchFieldException e) {
					type = type.getSuperclass();
					if (type == null) {
						throw e;
					}
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
