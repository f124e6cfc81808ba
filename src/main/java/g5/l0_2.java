/*
 * Passes each of its four static calls unchanged to n0_2 and returns raw Set or HashSet results.
 */
package g5;

import java.util.HashSet;
import java.util.Set;

public final class l0_2 extends o0_2 {
    public static final Set b() {
        return n0_2.b();
    }

    public static final HashSet c(Object... elements) {
        return n0_2.c(elements);
    }
    public static final Set d(Object... elements) {
        return n0_2.d(elements);
    }
    public static final Set f(Object... elements) {
        return n0_2.f(elements);
    }
}
