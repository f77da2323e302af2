// Stand-in for the 3D engine's renderer base (rajawali.h.c). It runs the life cycle as on a phone:
// the first surface change after creation or i() builds the scene through f(), and each frame
// advances the animations and runs the shader hooks of each object's material. Nothing is drawn.
package rajawali.h;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import rajawali.c_2;
import rajawali.g_2;

public class c implements GLSurfaceView.Renderer {
	protected Context b_3;
	public WallpaperService.Engine h;
	protected rajawali.d.d.i j = rajawali.d.d.i.b();
	protected rajawali.d.c_2 k_2 = rajawali.d.c_2.b();
	protected int d_3;
	protected int e;
	protected int f_3;
	protected int g_3;

	private rajawali.i.a_2 scene = new rajawali.i.a_2();
	private final c_2 camera = new c_2();
	private final List<d> renderTargets = new ArrayList<d>();
	private int frameRate = 60;
	private boolean sceneBuilt;
	private long lastFrameTime;
	private long frameCount;

	public c(Context context) {
		b_3 = context;
		rajawali.k.g.context = context;
	}

	public Context l() {
		return b_3;
	}

	public rajawali.i.a_2 a() {
		return scene;
	}

	public c_2 c() {
		return camera;
	}

	public int m() {
		return d_3;
	}

	public int n() {
		return e;
	}

	public void a(int fps) {
		frameRate = fps;
	}

	public int j() {
		return frameRate;
	}

	public void a(d target) {
		renderTargets.add(target);
	}

	/** Builds the scene. */
	public void f() {
	}

	public void a(MotionEvent event) {
	}

	public void a(boolean visible) {
	}

	/** The surface was destroyed: the next surface builds a new scene. */
	public void i() {
		sceneBuilt = false;
		scene = new rajawali.i.a_2();
		lastFrameTime = 0;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		d_3 = f_3 = width;
		e = g_3 = height;
		GLES20.glViewport(0, 0, width, height);
		camera.setProjection(width, height);
		if (!sceneBuilt) {
			sceneBuilt = true;
			f();
		}
	}

	/**
	 * Nothing is cleared or drawn in this stub, unlike the engine's renderer, which renders the
	 * scene every frame; here only animations advance and material hooks run.
	 */
	@Override
	public void onDrawFrame(GL10 gl) {
		long now = SystemClock.uptimeMillis();
		scene.update(lastFrameTime == 0 ? 0 : now - lastFrameTime);
		lastFrameTime = now;
		for (g_2 object : scene.getObjects()) {
			draw(object);
		}
		Log.d("Rajawali", "frame " + ++frameCount + " at " + now + " ms");
	}

	private void draw(g_2 object) {
		if (object.getMaterial() != null) {
			object.getMaterial().draw();
		}
		for (g_2 child : object.getChildren()) {
			draw(child);
		}
	}
}
