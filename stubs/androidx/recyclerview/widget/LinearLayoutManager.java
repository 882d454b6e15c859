// Stand-in for AndroidX's LinearLayoutManager: only keeps the orientation (1 vertical, 0
// horizontal) that RecyclerView's stand-in lays its rows out in; V0 sets it.
package androidx.recyclerview.widget;

public class LinearLayoutManager {
    public int orientation;

    public LinearLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    public void V0(int orientation) {
        this.orientation = orientation;
    }
}
