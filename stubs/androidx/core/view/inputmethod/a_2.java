// Stand-in for an R8-merged lambda (obfuscated as a_2); kind 20 is Firebase's component factory
// that answers a fixed value.
package androidx.core.view.inputmethod;

public final class a_2 {
    public final Object a;
    public final int b;

    public a_2(Object value, int kind) {
        a = value;
        b = kind;
    }
}
