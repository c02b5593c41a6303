// Stand-in for SmartRefreshLayout 1.x's api.RefreshFooter (af.f_2 by the minified package's letter
// order): the pull-up (or, horizontally, pull-left) footer of a SmartRefreshLayout.
package af;

public interface f_2 extends h_2 {
    /** Shows or clears the "no more data" state; true if the footer shows it. */
    default boolean setNoMoreData(boolean noMoreData) {
        return false;
    }
}
