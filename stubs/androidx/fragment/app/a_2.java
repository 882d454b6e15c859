// Stand-in for AndroidX's BackStackRecord (obfuscated androidx.fragment.app.a_2): a transaction
// of one fragment manager; d (commitInternal) queues it for the manager's x.
package androidx.fragment.app;

public final class a_2 extends g0_2 {
    public final y_2 manager;

    public a_2(y_2 manager) {
        this.manager = manager;
    }

    public void d(boolean allowStateLoss) {
        manager.pending.add(this);
    }
}
