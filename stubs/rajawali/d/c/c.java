// Stand-in for the 3D engine's fragment shader base (rajawali.d.c.c).
package rajawali.d.c;

public class c extends a {
}
