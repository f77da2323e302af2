/*
 * Keeps a light position and uploads it as the three-float uniform uLightPos after the parent's
 * b() runs. a(int) stores the uniform's location. setLightPosition copies the a, b and c fields of
 * an a_2 as floats. lightPos stays all zero until it is set.
 */
package uk.co.fenviria.satellite3dwallpaper.shaders;

import android.opengl.GLES20;

import rajawali.e.a.a_2;
import rajawali.k.g;
import uk.co.fenviria.satellite3dwallpaper.R;

public class EarthShader extends rajawali.d.c.c {
    private int lightPosHandle;
    private float[] lightPos;


    public EarthShader() {
        a();
    }

    @Override
    public void a() {
        // Calling a() again replaces lightPos with a zeroed array.
        lightPos = new float[3];
        f = g.a(R.raw.earth_frag_shader);
    }


    @Override
    public void a(int programHandle) {
        super.a(programHandle);
        lightPosHandle = a(programHandle, "uLightPos");
    }

    public void setLightPosition(a_2 p) {
        lightPos[0] = (float) p.a;
        lightPos[1] = (float) p.b;
        lightPos[2] = (float) p.c;
    }

    @Override
    public void b() {
        super.b();
        GLES20.glUniform3fv(lightPosHandle, 1, lightPos, 0);
    }
}
