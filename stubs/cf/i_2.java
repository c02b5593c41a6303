// Stand-in for SmartRefreshLayout 1.x's listener.OnRefreshListener (a minified name in package cf;
// the app passes method references).
package cf;

public interface i_2 {
    void a(af.j_2 refreshLayout);
}
