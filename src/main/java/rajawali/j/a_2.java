/*
 * Interface with a two-value NONE/OCTREE enum and methods that take an object collection, a single
 * object, or a frustum with three corner values.
 */
package rajawali.j;

import java.util.Collection;

import rajawali.c_2;

public interface a_2 {

	enum a_3 {
		NONE, OCTREE;
	}

	void a(Collection<b> objects);

	void a(c_2 frustum, rajawali.e.b localFrustumTL, rajawali.e.b localFrustumTR, rajawali.e.b localFrustumBL);

	void a(b object);

	void b(b object);

	void c(b object);
}
