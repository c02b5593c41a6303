// Stand-in for SmartRefreshLayout 1.x's api.OnTwoLevelListener (af.d_2 by the minified package's
// letter order): asked when the user releases a pull past the second-floor mark of a
// TwoLevelHeader; true opens the second floor.
package af;

public interface d_2 {
    boolean a(j_2 refreshLayout);
}
