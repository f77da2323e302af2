// Stand-in for the 3D engine's vertex shader base (rajawali.d.c.e).
package rajawali.d.c;

public class e extends a {
}
