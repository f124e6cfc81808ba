/*
 * Static facade in which every method passes its arguments unchanged, in order, to a same-named
 * static method and returns that result with no logic of its own. Most go to x_2, the superclass;
 * b and c go to o_2; d, g, h, i, j, k, l, o and p go to p_2; q goes to q_2; r and s go to t_2; t,
 * u, w and x go to u_2. Collection results are raw List or Set, so callers need casts.
 */
package g5;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public final class n_2 extends x_2 {
    /**
     * The x_2. qualifier must stay explicit: n_2 extends x_2 and this A hides x_2.A, so an
     * unqualified call would call itself and recurse without end.
     */
    public static final List A(Iterable iterable, int count) {
        return x_2.A(iterable, count);
    }
    public static final List B(List list, int count) {
        return x_2.B(list, count);
    }
    public static final List E(Iterable iterable) {
        return x_2.E(iterable);
    }

    public static final Object G(Iterable iterable) {
        return x_2.G(iterable);
    }

    public static final Object H(List list) {
        return x_2.H(list);
    }

    public static final Object I(Iterable iterable) {
        return x_2.I(iterable);
    }

    public static final Object J(List list) {
        return x_2.J(list);
    }

    /**
     * Declares no checked exceptions, so callers need no IOException handling here, unlike the N
     * to S methods of g_2.
     */
    public static final Appendable M(Iterable iterable, Appendable appendable, CharSequence firstSequence, CharSequence secondSequence, CharSequence thirdSequence, int count, CharSequence fourthSequence, q5.l_2 function, int flags, Object marker) {
        return x_2.M(iterable, appendable, firstSequence, secondSequence, thirdSequence, count, fourthSequence, function, flags, marker);
    }
    /**
     * Same parameters as M without the Appendable, returning a String.
     */
    public static final String O(Iterable iterable, CharSequence firstSequence, CharSequence secondSequence, CharSequence thirdSequence, int count, CharSequence fourthSequence, q5.l_2 function, int flags, Object marker) {
        return x_2.O(iterable, firstSequence, secondSequence, thirdSequence, count, fourthSequence, function, flags, marker);
    }
    public static final Object Q(List list) {
        return x_2.Q(list);
    }
    public static final Object R(List list) {
        return x_2.R(list);
    }

    public static final Comparable S(Iterable iterable) {
        return x_2.S(iterable);
    }
    public static final List T(Iterable iterable, Iterable otherIterable) {
        return x_2.T(iterable, otherIterable);
    }

    public static final List U(Collection collection, Iterable iterable) {
        return x_2.U(collection, iterable);
    }

    public static final List V(Collection collection, Object element) {
        return x_2.V(collection, element);
    }

    /**
     * The second argument is a u5.c_2, forwarded as is.
     */
    public static final Object W(Collection collection, u5.c_2 source) {
        return x_2.W(collection, source);
    }

    public static final Object X(Iterable iterable) {
        return x_2.X(iterable);
    }
    /**
     * Takes a w5.f_2, the type g_2.w returns.
     */
    public static final List Z(List list, w5.f_2 bounds) {
        return x_2.Z(list, bounds);
    }

    public static final List a0(Iterable iterable, Comparator comparator) {
        return x_2.a0(iterable, comparator);
    }
    public static final List b(Object element) {
        return o_2.b(element);
    }
    public static final List b0(Iterable iterable, int count) {
        return x_2.b0(iterable, count);
    }
    public static final List c(Iterable iterable) {
        return o_2.c(iterable);
    }
    public static final byte[] c0(Collection collection) {
        return x_2.c0(collection);
    }

    public static final ArrayList d(Object... elements) {
        return p_2.d(elements);
    }
    public static final int[] e0(Collection collection) {
        return x_2.e0(collection);
    }

    public static final List f0(Iterable iterable) {
        return x_2.f0(iterable);
    }

    /**
     * List, value, two indices, flags and marker are forwarded positionally, so their order must
     * match p_2.g.
     */
    public static final int g(List list, Comparable value, int firstIndex, int secondIndex, int flags, Object marker) {
        return p_2.g(list, value, firstIndex, secondIndex, flags, marker);
    }

    public static final List h() {
        return p_2.h();
    }

    public static final List h0(Collection collection) {
        return x_2.h0(collection);
    }

    public static final int i(List list) {
        return p_2.i(list);
    }

    public static final Set i0(Iterable iterable) {
        return x_2.i0(iterable);
    }

    public static final List j(Object... elements) {
        return p_2.j(elements);
    }

    public static final Set j0(Iterable iterable) {
        return x_2.j0(iterable);
    }
    public static final List k(Object... elements) {
        return p_2.k(elements);
    }
    /**
     * Two counts and a boolean pass through in order; swapping the counts changes the call.
     */
    public static final List k0(Iterable iterable, int firstCount, int secondCount, boolean enabled) {
        return x_2.k0(iterable, firstCount, secondCount, enabled);
    }
    public static final List l(Object... elements) {
        return p_2.l(elements);
    }
    public static final List l0(Iterable iterable, Iterable otherIterable) {
        return x_2.l0(iterable, otherIterable);
    }

    /**
     * Takes and returns nothing, like p; all of its effect lies in p_2.o.
     */
    public static final void o() {
        p_2.o();
    }

    public static final void p() {
        p_2.p();
    }

    public static final int q(Iterable iterable, int value) {
        return q_2.q(iterable, value);
    }


    /**
     * r and s are void; any result is a side effect inside t_2.
     */
    public static final void r(List list) {
        t_2.r(list);
    }
    public static final void s(List list, Comparator comparator) {
        t_2.s(list, comparator);
    }
    public static final boolean t(Collection collection, Iterable iterable) {
        return u_2.t(collection, iterable);
    }

    public static final boolean u(Collection collection, Object[] elements) {
        return u_2.u(collection, elements);
    }

    public static final Object w(List list) {
        return u_2.w(list);
    }

    /**
     * Takes a q5.l_2 function, the same parameter type M and O accept.
     */
    public static final boolean x(Iterable iterable, q5.l_2 function) {
        return u_2.x(iterable, function);
    }

    /**
     * Returns a y5.d_2 from x_2.y.
     */
    public static final y5.d_2 y(Iterable iterable) {
        return x_2.y(iterable);
    }

    public static final boolean z(Iterable iterable, Object element) {
        return x_2.z(iterable, element);
    }
}
