// Stand-in for the 3D engine's animation base (rajawali.a.a_2), the type that listeners receive.
package rajawali.a;

public abstract class a_2 {
}
