// Stand-in for swipetoloadlayout's OnLoadMoreListener (com.aspsine.swipetoloadlayout, minified b_2
// with its method d() in the app's code).
package com.aspsine.swipetoloadlayout;

public interface b_2 {
    /** onLoadMore */
    void d();
}
