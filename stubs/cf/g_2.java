// Stand-in for SmartRefreshLayout 1.x's listener.SimpleMultiPurposeListener (minified cf.g_2 in
// the app's code): an OnMultiPurposeListener whose callbacks do nothing until overridden.
package cf;

public class g_2 implements f_2 {
    @Override
    public void j(af.j_2 refreshLayout) {
    }

    @Override
    public void l(af.j_2 refreshLayout) {
    }

    @Override
    public void k(af.g_2 header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
    }

    @Override
    public void b(af.j_2 refreshLayout, bf.b_2 oldState, bf.b_2 newState) {
    }
}
