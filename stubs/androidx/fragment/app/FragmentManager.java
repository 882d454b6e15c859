// Stand-in for AndroidX's FragmentManager: findFragmentByTag finds an added fragment by tag,
// executePendingTransactions runs the committed transactions.
package androidx.fragment.app;

import java.util.ArrayList;

public final class FragmentManager {
    public final FragmentActivity host;
    public final ArrayList<Fragment> added = new ArrayList<>();
    public final ArrayList<FragmentTransaction> pending = new ArrayList<>();

    public FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    public Fragment findFragmentByTag(String tag) {
        for (Fragment fragment : added) {
            // A null tag throws here, while AndroidX gives null. Among fragments sharing a tag,
            // this finds the earliest added, while AndroidX finds the latest.
            if (tag.equals(fragment.tag)) {
                return fragment;
            }
        }
        return null;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public boolean executePendingTransactions() {
        boolean ran = !pending.isEmpty();
        while (!pending.isEmpty()) {
            for (Fragment fragment : pending.remove(0).fragments) {
                // Added or attached alike, the fragment joins this activity and starts.
                if (!added.contains(fragment)) {
                    added.add(fragment);
                    fragment.manager = this;
                    fragment.onStart();
                }
            }
        }
        return ran;
    }
}
