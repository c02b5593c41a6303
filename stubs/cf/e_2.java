// Stand-in for SmartRefreshLayout 1.x's listener.OnLoadMoreListener (cf.e_2 by the minified
// package's letter order; the app passes lambdas and method references).
package cf;

public interface e_2 {
    void a(af.j_2 refreshLayout);
}
