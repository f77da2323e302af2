// Stand-in for the 3D engine's transform animation (rajawali.a.b): the scene advances it every frame.
package rajawali.a;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import rajawali.c_2;

public abstract class b extends a_2 {
	protected c_2 target;
	private long duration;
	private long elapsed;
	private boolean playing;
	private boolean started;
	private Interpolator interpolator = new LinearInterpolator();
	private c listener;

	public boolean j() {
		return playing;
	}

	public void b() {
		playing = false;
	}

	public void a(long millis) {
		duration = millis;
	}

	public void a(c_2 camera) {
		target = camera;
	}

	public void a(Interpolator value) {
		interpolator = value;
	}

	public void a(c value) {
		listener = value;
	}

	public void g() {
		elapsed = 0;
		started = false;
		playing = true;
	}

	/** Applies the interpolated fraction to the target; 0 is the value at the start. */
	protected abstract void apply(double fraction);

	/** Called by the scene with the time since the last frame. */
	public void update(long deltaMillis) {
		if (!playing) {
			return;
		}
		if (!started) {
			started = true;
			begin();
			if (listener != null) listener.c(this);
		}
		elapsed += deltaMillis;
		float fraction = duration <= 0 ? 1 : Math.min(1f, (float) elapsed / duration);
		double interpolated = interpolator.getInterpolation(fraction);
		apply(interpolated);
		if (listener != null) listener.a(this, interpolated);
		if (fraction >= 1) {
			playing = false;
			if (listener != null) listener.a(this);
		}
	}

	/** Takes the target's starting value. */
	protected abstract void begin();
}
