// Stand-in for AndroidX's RecyclerView: a LinearLayout that creates and binds one row view per
// adapter item when the adapter is set (no recycling, no scrolling of its own).
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {

    public RecyclerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        setOrientation(layoutManager.orientation);
    }

    public void setAdapter(d_2 adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.a(); i++) {
            z_2 holder = adapter.d(this);
            adapter.c(holder, i);
            addView(holder.itemView);
        }
    }

    /** The adapter: a() is the item count, d() creates a row holder, c() binds it to an item. */
    public abstract static class d_2 {
        public abstract int a();

        public abstract z_2 d(RecyclerView parent);

        public abstract void c(z_2 holder, int position);
    }

    /** The row holder. */
    public abstract static class z_2 {
        public final View itemView;

        public z_2(View itemView) {
            this.itemView = itemView;
        }
    }
}
