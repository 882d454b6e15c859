// Stand-in for AndroidX's LinearLayoutManager: only keeps the orientation (VERTICAL or HORIZONTAL)
// that RecyclerView's stand-in lays its rows out in.
package androidx.recyclerview.widget;

import android.widget.LinearLayout;

public class LinearLayoutManager {
    public static final int VERTICAL = LinearLayout.VERTICAL;

    public int orientation;

    public LinearLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    public void setOrientation(int orientation) {
        // There is no check here, while AndroidX throws on anything but HORIZONTAL or VERTICAL.
        this.orientation = orientation;
    }
}
