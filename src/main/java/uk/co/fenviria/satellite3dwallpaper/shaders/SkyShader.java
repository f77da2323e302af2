/*
 * In a(), assigns f from g.a on the sky_frag resource. The a(int) and b() overrides only call the
 * parent.
 */
package uk.co.fenviria.satellite3dwallpaper.shaders;

import rajawali.d.c.c;
import rajawali.k.g;
import uk.co.fenviria.satellite3dwallpaper.R;

public class SkyShader extends c {
    public SkyShader() {
        a();
    }

    @Override
    public void a() {
        f = g.a(R.raw.sky_frag);
    }

    @Override
    public void a(int programHandle) {
        super.a(programHandle);
    }

    @Override
    public void b() {
        super.b();
    }
}
