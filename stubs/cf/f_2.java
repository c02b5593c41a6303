// Stand-in for SmartRefreshLayout 1.x's listener.OnMultiPurposeListener (cf.f_2 by the minified
// package's letter order), with the minified member names the app overrides.
package cf;

public interface f_2 {
    /** onLoadMore */
    void j(af.j_2 refreshLayout);

    /** onRefresh */
    void l(af.j_2 refreshLayout);

    /** onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight) */
    void k(af.g_2 header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight);

    /** onStateChanged */
    void b(af.j_2 refreshLayout, bf.b_2 oldState, bf.b_2 newState);
}
