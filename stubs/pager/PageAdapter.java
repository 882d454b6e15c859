// Stand-in for the view pager library's adapter: says how many pages there are and makes the view
// of one page.
package pager;

import android.view.View;
import android.view.ViewGroup;

public abstract class PageAdapter {
    public abstract int getCount();

    public abstract View createPage(ViewGroup container, int position);
}
