// Stand-in for SmartRefreshLayout 1.x's api.RefreshLayout (minified af.j_2 in the app's code): what
// listeners get of the layout. Members keep the minified names the app calls on the layout.
package af;

import android.view.ViewGroup;

public interface j_2 {
    ViewGroup getLayout();

    bf.b_2 getState();

    /** finishRefresh(boolean success) */
    j_2 Q(boolean success);

    /** finishRefresh() */
    j_2 u();

    /** finishRefresh() (the second form the app calls) */
    j_2 v();

    /** finishLoadMore() */
    j_2 d();

    /** setNoMoreData(boolean) */
    j_2 a(boolean noMoreData);
}
