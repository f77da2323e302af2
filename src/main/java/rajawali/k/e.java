/*
 * Callback that c uses to receive the object found at a picked pixel.
 */
package rajawali.k;

import rajawali.g_2;

public interface e {
    void a(g_2 obj);
}
