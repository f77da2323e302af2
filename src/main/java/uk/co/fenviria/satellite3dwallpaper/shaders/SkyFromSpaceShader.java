/*
 * Supplies the same set of uniforms as GroundFromSpaceShader, with two differences: a smaller
 * outer radius and the sky_from_space_vert resource. The constructor fixes the constants, then a()
 * assigns f and allocates the position and wavelength arrays. a(int) records each uniform location
 * by name, and b() uploads all values after the parent's b(). setCameraPosition and
 * setLightPosition only store floats, which reach the program at the next b().
 */
package uk.co.fenviria.satellite3dwallpaper.shaders;

import android.opengl.GLES20;

import rajawali.d.c.e;
import rajawali.e.a.a_2;
import rajawali.k.g;
import uk.co.fenviria.satellite3dwallpaper.R;

public class SkyFromSpaceShader extends e {
    private int lightPosHandle;
    private int cameraPosHandle;
    private int innerRadiusHandle;
    private int outerRadiusHandle;
    private int outerRadius2Handle;
    private int scaleDepthHandle;
    private int scaleHandle;
    private int scaleOverScaleDepthHandle;
    private int kmESunHandle;
    private int krESunHandle;
    private int invWavelengthHandle;
    private int cameraHeight2Handle;

    private float[] lightPos;
    private float[] cameraPos;
    private float cameraHeight;
    private float innerRadius;
    private float outerRadius;
    private float outerRadius2;
    private float scaleDepth;
    private float sunIntensity;
    private float kmESun;
    private float krESun;
    private float[] wavelengths;

    public SkyFromSpaceShader() {
        innerRadius = 0.50f;
        outerRadius = 0.5125f;
        // 0.5125 squared gives 0.26265625.
        outerRadius2 = outerRadius * outerRadius;
        scaleDepth = 0.15f;
        sunIntensity = 20.f;
        kmESun = 0.0010f * sunIntensity;
        // These become 0.02 and 0.05 for a sunIntensity of 20.
        krESun = 0.0025f * sunIntensity;

        a();
    }

    @Override
    public void a() {
        f = g.a(R.raw.sky_from_space_vert);
        lightPos = new float[3];
        cameraPos = new float[3];
        wavelengths = new float[]{5.602f, 9.473f, 19.644f};
    }

    @Override
    public void a(int programHandle) {
        super.a(programHandle);

        lightPosHandle = a(programHandle, "uLightPos");
        cameraPosHandle = a(programHandle, "uCameraPos");
        innerRadiusHandle = a(programHandle, "fInnerRadius");
        outerRadiusHandle = a(programHandle, "fOuterRadius");
        outerRadius2Handle = a(programHandle, "fOuterRadius2");
        scaleDepthHandle = a(programHandle, "fScaleDepth");
        scaleHandle = a(programHandle, "fScale");
        scaleOverScaleDepthHandle = a(programHandle, "fScaleOverScaleDepth");
        kmESunHandle = a(programHandle, "fKmESun");
        krESunHandle = a(programHandle, "fKrESun");
        invWavelengthHandle = a(programHandle, "v3InvWavelength");
        cameraHeight2Handle = a(programHandle, "fCameraHeight2");
    }

    public void setCameraPosition(a_2 p) {
        cameraPos[0] = (float) p.a;
        cameraPos[1] = (float) p.b;
        cameraPos[2] = (float) p.c;
        // Holds the result of p.c() as given. It is uploaded under fCameraHeight2.
        cameraHeight = (float) p.c();
    }

    @Override
    public void b() {
        super.b();
        GLES20.glUniform3fv(lightPosHandle, 1, lightPos, 0);
        GLES20.glUniform3fv(cameraPosHandle, 1, cameraPos, 0);
        GLES20.glUniform1f(innerRadiusHandle, innerRadius);
        GLES20.glUniform1f(outerRadiusHandle, outerRadius);
        GLES20.glUniform1f(outerRadius2Handle, outerRadius2);
        GLES20.glUniform1f(scaleDepthHandle, scaleDepth);
        // 1 / (0.5125 - 0.5) = 1 / 0.0125 = 80, recomputed on each call.
        GLES20.glUniform1f(scaleHandle, 1 / (outerRadius - innerRadius));
        // 1 / (0.15 * 0.0125) = 1 / 0.001875, about 533.33.
        GLES20.glUniform1f(scaleOverScaleDepthHandle, 1 / (scaleDepth * (outerRadius - innerRadius)));
        GLES20.glUniform1f(kmESunHandle, kmESun);
        GLES20.glUniform1f(krESunHandle, krESun);
        GLES20.glUniform3fv(invWavelengthHandle, 1, wavelengths, 0);
        GLES20.glUniform1f(cameraHeight2Handle, cameraHeight);
    }

    /**
     * Stores the position as floats. lightPos is all zero until this runs.
     */
    public void setLightPosition(a_2 p) {
        lightPos[0] = (float) p.a;
        lightPos[1] = (float) p.b;
        lightPos[2] = (float) p.c;
    }
}
