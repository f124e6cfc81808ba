/*
 * Forwards each static call unchanged to g0_2 (a and b) or h0_2 (all others) and returns the
 * result as is. Map and HashMap are raw types, so callers get unchecked maps.
 */
package g5;

import java.util.HashMap;
import java.util.Map;

public final class e0_2 extends j0_2 {
    public static final int a(int value) {
        return g0_2.a(value);
    }

    public static final Map b(f5.o_2 item) {
        return g0_2.b(item);
    }

    public static final Map d() {
        return h0_2.d();
    }

    public static final HashMap e(f5.o_2... items) {
        return h0_2.e(items);
    }

    public static final Map f(f5.o_2... items) {
        return h0_2.f(items);
    }
    public static final Map g(f5.o_2... items) {
        return h0_2.g(items);
    }
    public static final Map k(Iterable iterable) {
        return h0_2.k(iterable);
    }
    public static final Map m(Map map) {
        return h0_2.m(map);
    }
    public static final Map o(Map map) {
        return h0_2.o(map);
    }
}
