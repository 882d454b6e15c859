// Stand-in for AndroidX's FragmentTransaction (obfuscated g0_2): a list of operations, a_2 being
// one (command, fragment); f is doAddOp (tag the fragment, add the operation), b is addOp.
package androidx.fragment.app;

import java.util.ArrayList;

public abstract class g0_2 {
    public final ArrayList<a_2> ops = new ArrayList<>();

    public final void f(int containerViewId, Fragment fragment, String tag, int command) {
        fragment.tag = tag;
        b(new a_2(command, fragment));
    }

    public final void b(a_2 op) {
        ops.add(op);
    }

    public static final class a_2 {
        public final int a;
        public final Fragment b;

        public a_2(int command, Fragment fragment) {
            this.a = command;
            this.b = fragment;
        }
    }
}
