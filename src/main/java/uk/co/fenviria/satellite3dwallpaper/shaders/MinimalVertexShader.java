/*
 * a(), which the constructor runs, assigns f from g.a on the minimal_vertex_shader resource and
 * then calls a(false).
 */
package uk.co.fenviria.satellite3dwallpaper.shaders;

import rajawali.d.c.e;
import rajawali.k.g;
import uk.co.fenviria.satellite3dwallpaper.R;

public class MinimalVertexShader extends e {
    public MinimalVertexShader() {
        a();
    }

    @Override
    public void a() {
        f = g.a(R.raw.minimal_vertex_shader);
        a(false);
    }
}
