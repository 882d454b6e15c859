// Stand-in for AndroidX's FragmentTransaction: the fragments one transaction adds or attaches to
// its fragment manager; commit queues it for the manager's executePendingTransactions.
package androidx.fragment.app;

import java.util.ArrayList;

public final class FragmentTransaction {
    public final FragmentManager manager;
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        fragment.tag = tag;
        fragments.add(fragment);
        return this;
    }

    public FragmentTransaction attach(Fragment fragment) {
        fragments.add(fragment);
        return this;
    }

    public int commit() {
        manager.pending.add(this);
        // This always returns 0, while AndroidX returns a negative number for a transaction not
        // put on the back stack.
        return 0;
    }
}
