// Stand-in for SmartRefreshLayout 1.x's api.RefreshHeader (minified af.g_2 in the app's code): the
// pull-down header of a SmartRefreshLayout.
package af;

public interface g_2 extends h_2 {
}
