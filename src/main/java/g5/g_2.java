/*
 * Static facade in which every method passes its arguments unchanged, in the same order, to the
 * same-named static method of k_2 or j_2 and returns that result without checks or conversion. The
 * ones named c, d, e, f, g, h, i, j, k, l, n, o, p and q go to j_2; all others, including c0, d0,
 * e0 and k0, go to k_2. Behaviour and exceptions are therefore exactly those of the target
 * methods.
 */
package g5;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;

public final class g_2 extends k_2 {
    /**
     * The k_2. qualifier matters: g_2 extends k_2, so this static N hides k_2.N, and an
     * unqualified call would invoke g_2.N itself and recurse until the stack overflows. N through
     * S declare IOException, so callers must catch or rethrow it, unlike every other method here.
     */
    public static String N(double[] array, CharSequence firstSequence, CharSequence secondSequence, CharSequence thirdSequence, int count, CharSequence fourthSequence, q5.l_2 function, int flags, Object marker) throws IOException {
        return k_2.N(array, firstSequence, secondSequence, thirdSequence, count, fourthSequence, function, flags, marker);
    }
    /**
     * N, O, P, Q, R and S share one parameter list and differ only in the array element type, so
     * the caller picks the method by the array's type.
     */
    public static String O(float[] array, CharSequence firstSequence, CharSequence secondSequence, CharSequence thirdSequence, int count, CharSequence fourthSequence, q5.l_2 function, int flags, Object marker) throws IOException {
        return k_2.O(array, firstSequence, secondSequence, thirdSequence, count, fourthSequence, function, flags, marker);
    }
    public static String P(int[] array, CharSequence firstSequence, CharSequence secondSequence, CharSequence thirdSequence, int count, CharSequence fourthSequence, q5.l_2 function, int flags, Object marker) throws IOException {
        return k_2.P(array, firstSequence, secondSequence, thirdSequence, count, fourthSequence, function, flags, marker);
    }
    public static String Q(long[] array, CharSequence firstSequence, CharSequence secondSequence, CharSequence thirdSequence, int count, CharSequence fourthSequence, q5.l_2 function, int flags, Object marker) throws IOException {
        return k_2.Q(array, firstSequence, secondSequence, thirdSequence, count, fourthSequence, function, flags, marker);
    }

    public static String R(Object[] array, CharSequence firstSequence, CharSequence secondSequence, CharSequence thirdSequence, int count, CharSequence fourthSequence, q5.l_2 function, int flags, Object marker) throws IOException {
        return k_2.R(array, firstSequence, secondSequence, thirdSequence, count, fourthSequence, function, flags, marker);
    }

    public static String S(short[] array, CharSequence firstSequence, CharSequence secondSequence, CharSequence thirdSequence, int count, CharSequence fourthSequence, q5.l_2 function, int flags, Object marker) throws IOException {
        return k_2.S(array, firstSequence, secondSequence, thirdSequence, count, fourthSequence, function, flags, marker);
    }

    /**
     * Returns a primitive char, not a boxed value.
     */
    public static final char T(char[] array) {
        return k_2.T(array);
    }

    public static final Object U(Object[] array) {
        return k_2.U(array);
    }

    /**
     * Declared to return HashSet rather than Set, so callers may use HashSet-specific members.
     */
    public static final HashSet X(Object[] array) {
        return k_2.X(array);
    }

    /**
     * Y, Z, a0, b0, c0 and e0 take primitive arrays; the results are raw List, so element reads
     * need casts.
     */
    public static final List Y(byte[] array) {
        return k_2.Y(array);
    }
    public static final List Z(double[] array) {
        return k_2.Z(array);
    }
    public static final List a0(float[] array) {
        return k_2.a0(array);
    }
    public static final List b0(int[] array) {
        return k_2.b0(array);
    }
    /**
     * Goes to j_2, while its neighbours c0 and d0 go to k_2; the target is fixed per method, not
     * by the name prefix.
     */
    public static final List c(Object[] array) {
        return j_2.c(array);
    }

    public static final List c0(long[] array) {
        return k_2.c0(array);
    }
    /**
     * The three int indices are forwarded positionally, so their order must match the parameters
     * of j_2.d.
     */
    public static final byte[] d(byte[] array, byte[] otherArray, int firstIndex, int secondIndex, int thirdIndex) {
        return j_2.d(array, otherArray, firstIndex, secondIndex, thirdIndex);
    }

    public static final List d0(Object[] array) {
        return k_2.d0(array);
    }

    public static final int[] e(int[] array, int[] otherArray, int firstIndex, int secondIndex, int thirdIndex) {
        return j_2.e(array, otherArray, firstIndex, secondIndex, thirdIndex);
    }

    public static final List e0(short[] array) {
        return k_2.e0(array);
    }

    public static final long[] f(long[] array, long[] otherArray, int firstIndex, int secondIndex, int thirdIndex) {
        return j_2.f(array, otherArray, firstIndex, secondIndex, thirdIndex);
    }

    public static final Object[] g(Object[] array, Object[] otherArray, int firstIndex, int secondIndex, int thirdIndex) {
        return j_2.g(array, otherArray, firstIndex, secondIndex, thirdIndex);
    }

    /**
     * Also forwards flags and marker untouched; h, i and j add these two to the parameters of d, e
     * and g.
     */
    public static final byte[] h(byte[] array, byte[] otherArray, int firstIndex, int secondIndex, int thirdIndex, int flags, Object marker) {
        return j_2.h(array, otherArray, firstIndex, secondIndex, thirdIndex, flags, marker);
    }

    public static final int[] i(int[] array, int[] otherArray, int firstIndex, int secondIndex, int thirdIndex, int flags, Object marker) {
        return j_2.i(array, otherArray, firstIndex, secondIndex, thirdIndex, flags, marker);
    }

    public static final Object[] j(Object[] array, Object[] otherArray, int firstIndex, int secondIndex, int thirdIndex, int flags, Object marker) {
        return j_2.j(array, otherArray, firstIndex, secondIndex, thirdIndex, flags, marker);
    }

    public static final byte[] k(byte[] array, int firstIndex, int secondIndex) {
        return j_2.k(array, firstIndex, secondIndex);
    }

    public static final List k0(Object[] array) {
        return k_2.k0(array);
    }

    public static final Object[] l(Object[] array, int firstIndex, int secondIndex) {
        return j_2.l(array, firstIndex, secondIndex);
    }

    /**
     * Void, like o, p and q: these forward to void j_2 methods and hand nothing back.
     */
    public static final void n(Object[] array, Object value, int firstIndex, int secondIndex) {
        j_2.n(array, value, firstIndex, secondIndex);
    }

    public static final void o(int[] array, int value, int firstIndex, int secondIndex, int flags, Object marker) {
        j_2.o(array, value, firstIndex, secondIndex, flags, marker);
    }

    public static final void p(Object[] array, Object value, int firstIndex, int secondIndex, int flags, Object marker) {
        j_2.p(array, value, firstIndex, secondIndex, flags, marker);
    }

    public static final void q(Object[] array) {
        j_2.q(array);
    }

    /**
     * Returns a primitive boolean straight from k_2.s.
     */
    public static final boolean s(Object[] array, Object value) {
        return k_2.s(array, value);
    }

    public static final List t(Object[] array, int count) {
        return k_2.t(array, count);
    }

    public static final List u(Object[] array) {
        return k_2.u(array);
    }


    /**
     * The result type w5.f_2 is the same type n_2.Z accepts as its second argument.
     */
    public static final w5.f_2 w(Object[] array) {
        return k_2.w(array);
    }

    /**
     * x and y return a primitive int straight from k_2.
     */
    public static final int x(int[] array) {
        return k_2.x(array);
    }
    public static final int y(Object[] array) {
        return k_2.y(array);
    }
    public static final Object z(Object[] array, int index) {
        return k_2.z(array, index);
    }
}
