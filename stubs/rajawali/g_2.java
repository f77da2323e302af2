// Stand-in for the 3D engine's object (rajawali.g_2): keeps what is set on it; nothing is drawn.
package rajawali;

import java.util.ArrayList;
import java.util.List;

import rajawali.d.b_2;
import rajawali.e.a.a_2;
import rajawali.e.d;

public class g_2 {
	private a_2 position = new a_2();
	private d orientation = new d();
	private double rotationX;
	private double rotationY;
	private double scale = 1;
	private b_2 material;
	private List<g_2> children = new ArrayList<g_2>();
	private boolean transparent;
	private boolean blending;
	private boolean depthTest = true;
	private int blendSource;
	private int blendDestination;

	public a_2 a() {
		return position;
	}

	public void a(a_2 p) {
		position.a(p.a, p.b, p.c);
	}

	public void a(double x, double y, double z) {
		position.a(x, y, z);
	}

	public void b(g_2 child) {
		children.add(child);
	}

	public void c(g_2 child) {
		children.remove(child);
	}

	public List<g_2> getChildren() {
		return children;
	}

	/** Rotation about x, in degrees. */
	public void b(double degrees) {
		rotationX = degrees;
	}

	/** Rotation about y, in degrees. */
	public void c(double degrees) {
		rotationY = degrees;
	}

	public void b(d q) {
		orientation = q.e();
	}

	public void d(double s) {
		scale = s;
	}

	public void a(b_2 m) {
		material = m;
	}

	public b_2 getMaterial() {
		return material;
	}

	public void c(boolean value) {
		transparent = value;
	}

	public void f(boolean value) {
		blending = value;
	}

	public void g(boolean value) {
		depthTest = value;
	}

	public void a(int source, int destination) {
		blendSource = source;
		blendDestination = destination;
	}

	/** A copy that shares the material and the geometry. */
	public g_2 o() {
		g_2 copy = new g_2();
		copy.position = position.d();
		copy.orientation = orientation.e();
		copy.rotationX = rotationX;
		copy.rotationY = rotationY;
		copy.scale = scale;
		copy.material = material;
		copy.transparent = transparent;
		copy.blending = blending;
		copy.depthTest = depthTest;
		copy.blendSource = blendSource;
		copy.blendDestination = blendDestination;
		return copy;
	}
}
