// Stand-in for SmartRefreshLayout 1.x's api.RefreshInternal, under the minified name the app's code
// uses for its package (af = com.scwang.smartrefresh.layout.api): the part common to headers and
// footers. SmartRefreshLayout calls onMoving while the header or footer is pulled and onFinish when
// the refresh or load ends.
package af;

import android.view.View;

public interface h_2 {
    View getView();

    default void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    default void onStateChanged(j_2 refreshLayout, bf.b_2 oldState, bf.b_2 newState) {
    }

    /** Returns how long (ms) the finished state stays before the header or footer closes. */
    default int onFinish(j_2 refreshLayout, boolean success) {
        return 0;
    }
}
