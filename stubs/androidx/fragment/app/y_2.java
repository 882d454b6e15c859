// Stand-in for AndroidX's FragmentManager (obfuscated y_2): D finds an added fragment by tag,
// x runs the committed transactions (execPendingActions), E runs any still waiting
// (forcePostponedTransactions; nothing is postponed here).
package androidx.fragment.app;

import java.util.ArrayList;

public final class y_2 {
    public final q_2 host;
    public final ArrayList<Fragment> added = new ArrayList<>();
    public final ArrayList<g0_2> pending = new ArrayList<>();

    public y_2(q_2 host) {
        this.host = host;
    }

    public Fragment D(String tag) {
        for (Fragment fragment : added) {
            if (tag.equals(fragment.tag)) {
                return fragment;
            }
        }
        return null;
    }

    public boolean x(boolean allowStateLoss) {
        boolean ran = !pending.isEmpty();
        while (!pending.isEmpty()) {
            for (g0_2.a_2 op : pending.remove(0).ops) {
                // 1 is add, 7 is attach: either way the fragment joins this activity and starts.
                if ((op.a == 1 || op.a == 7) && !added.contains(op.b)) {
                    added.add(op.b);
                    op.b.manager = this;
                    op.b.onStart();
                }
            }
        }
        return ran;
    }

    public void E() {
        x(true);
    }
}
