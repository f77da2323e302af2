// Stand-in for the 3D engine's scene-graph member type (rajawali.j.b), named by rajawali.j.a_2.
package rajawali.j;

public interface b {
}
