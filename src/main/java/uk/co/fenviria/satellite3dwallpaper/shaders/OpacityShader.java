/*
 * Sends one float, set through setOpacity, to the uniform uOpacity after the parent's b(). a(int)
 * looks up its location. opacity is 0 until it is set.
 */
package uk.co.fenviria.satellite3dwallpaper.shaders;

import android.opengl.GLES20;

import rajawali.d.c.c;
import rajawali.k.g;
import uk.co.fenviria.satellite3dwallpaper.R;

public class OpacityShader extends c {
    private int opacityHandle;
    private float opacity;

    public OpacityShader() {
        a();
    }

    @Override
    public void a() {
        f = g.a(R.raw.opacity_frag_shader);
    }

    @Override
    public void a(int programHandle) {
        super.a(programHandle);
        opacityHandle = a(programHandle, "uOpacity");
    }

    @Override
    public void b() {
        super.b();
        GLES20.glUniform1f(opacityHandle, opacity);
    }

    public void setOpacity(float o) {
        opacity = o;
    }
}
