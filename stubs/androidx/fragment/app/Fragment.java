// Stand-in for AndroidX's Fragment, reduced to what the stand-in fragment manager drives: a
// fragment is added under a tag and started; it can take itself out again.
package androidx.fragment.app;

public abstract class Fragment {
    public String tag;
    public FragmentManager manager;

    /** Called when a transaction adds or attaches this fragment to its activity. */
    public abstract void onStart();

    /**
     * AndroidX's Fragment has no remove(); this drops it from the manager's added list directly.
     */
    public final void remove() {
        manager.added.remove(this);
    }
}
